// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The community APIs, on the members, messages, comments and automatic pushes of community.json,
 * grown with what the app sends. Answers are {"stat": "ok", ...} or {"stat": "ko", "error"}.
 * <ul>
 * <li>/apiv3/user/ACTION (form webzine_id, and user_id + token for a session): login(login,
 * password), create(displayName, login, password[, description, location, attributes, photo])
 * and socialLogin(service, socialId, email, displayName, urlPhoto) answer a session {"token",
 * "user"}; isAvailable(login); completeSocial, update, settings(login, allowUser), password
 * (oldPassword, newPassword) answer {"user"}; forgotPassword(login), logout, delete, geoloc
 * (latitude, longitude); GET me; GET get?id= (a public profile); GET list?sort=recents|nearby|name
 * &geoloc=LAT,LNG[&group=][&query=][&name=][&description=][&location=][&ATTRIBUTE=] (advanced search)
 * ({"users": [...]}, the distance in m when located); GET
 * photo/ID (the photo sent).</li>
 * <li>/apiv3/chat/ACTION (a session): conversations, users?ids=A,B|query=, messages?with=ID (which
 * marks them read), send(to, text).</li>
 * <li>/apiv3/comments/ITEM ({"items": [comment]}, oldest first) and
 * /apiv3/comments/ITEM/post?name=&email=&content= (the email is encoded twice by the app).</li>
 * <li>/pushapi/listAutoPush/, /pushapi/optedOutAutoPush/?token= and POST /pushapi/optOutAutoPush/
 * (token, push_id, enabled 1|0).</li>
 * </ul>
 */
class CommunityEndpoint implements Endpoint {

    static final String COMMENTS = "comments";
    static final String PASSWORD_RESETS = "passwordResets";

    private static final String USER = "/apiv3/user/";
    private static final String CHAT = "/apiv3/chat/";
    private static final String COMMENT = "/apiv3/comments/";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    private Map<String, Map<String, Object>> mUsers;
    private final Map<String, String> mSessions = new HashMap<String, String>();
    private final Map<String, byte[]> mPhotos = new HashMap<String, byte[]>();
    private List<Map<String, Object>> mMessages;
    private Map<String, Object> mComments;
    private List<Object> mAutoPushes;
    private final Map<String, Set<String>> mOptedOut = new HashMap<String, Set<String>>();

    @Override
    public String[] paths() {
        return new String[]{USER, CHAT, COMMENT, "/pushapi/listAutoPush", "/pushapi/optedOutAutoPush", "/pushapi/optOutAutoPush"};
    }

    @SuppressWarnings("unchecked")
    private void load(Backend backend) throws IOException {
        if (mUsers != null) {
            return;
        }
        Map<String, Object> data = backend.dataJson("community.json");
        mUsers = new LinkedHashMap<String, Map<String, Object>>();
        for (Object user : (List<Object>) data.get("users")) {
            mUsers.put(String.valueOf(((Map<String, Object>) user).get("id")), (Map<String, Object>) user);
        }
        mMessages = (List<Map<String, Object>>) data.get("messages");
        mComments = (Map<String, Object>) data.get("comments");
        mAutoPushes = (List<Object>) data.get("autoPushes");
    }

    @Override
    public synchronized void handle(Request request) throws IOException {
        load(request.backend());
        String path = request.path();
        if (path.startsWith(USER)) {
            user(request, path.substring(USER.length()));
        } else if (path.startsWith(CHAT)) {
            Map<String, Object> me = session(request);
            if (me == null) {
                ko(request, 401, "Please log in");
            } else {
                chat(request, path.substring(CHAT.length()), me);
            }
        } else if (path.startsWith(COMMENT)) {
            comments(request, path.substring(COMMENT.length()).split("/"));
        } else {
            pushSettings(request, path);
        }
    }

    private static void ko(Request request, int status, String error) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("stat", "ko");
        answer.put("error", error);
        request.respondJson(status, answer);
    }

    private static void ok(Request request, Object... pairs) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("stat", "ok");
        for (int i = 0; i < pairs.length; i += 2) {
            answer.put((String) pairs[i], pairs[i + 1]);
        }
        request.respondJson(200, answer);
    }

    private static String now() {
        return OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DATE);
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The user whose session the request names (user_id and token), null if none. */
    private Map<String, Object> session(Request request) {
        String userId = mSessions.get(request.param("token"));
        return userId != null && userId.equals(request.param("user_id")) ? mUsers.get(userId) : null;
    }

    private Map<String, Object> byLogin(String login) {
        for (Map<String, Object> user : mUsers.values()) {
            if (login != null && login.trim().equalsIgnoreCase(String.valueOf(user.get("login")))) {
                return user;
            }
        }
        return null;
    }

    /** The user as the app sees itself: everything but the password. */
    private static Map<String, Object> own(Map<String, Object> user) {
        Map<String, Object> copy = new LinkedHashMap<String, Object>(user);
        copy.put("hasPassword", user.get("password") != null);
        copy.remove("password");
        copy.remove("socialId");
        return copy;
    }

    /** The user as other members see them, with the distance (m) from the point when given. */
    private static Map<String, Object> pub(Map<String, Object> user, double[] from) {
        Map<String, Object> copy = new LinkedHashMap<String, Object>();
        for (String key : new String[]{"id", "displayName", "description", "location", "urlPhoto", "allowUser", "attributes",
                "socialAccounts", "latitude", "longitude", "date"}) {
            if (user.containsKey(key)) {
                copy.put(key, user.get(key));
            }
        }
        if (from != null && user.get("latitude") instanceof Number) {
            copy.put("distance", Math.round(distance(from, ((Number) user.get("latitude")).doubleValue(),
                    ((Number) user.get("longitude")).doubleValue())));
        }
        return copy;
    }

    private static double distance(double[] from, double lat, double lng) {
        double dLat = Math.toRadians(lat - from[0]);
        double dLng = Math.toRadians(lng - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private void openSession(Request request, Map<String, Object> user, Object... extra) throws IOException {
        String token = UUID.randomUUID().toString();
        mSessions.put(token, String.valueOf(user.get("id")));
        Object[] pairs = new Object[4 + extra.length];
        pairs[0] = "token";
        pairs[1] = token;
        pairs[2] = "user";
        pairs[3] = own(user);
        System.arraycopy(extra, 0, pairs, 4, extra.length);
        ok(request, pairs);
    }

    /** Sets the profile values the request holds (absent ones stay). */
    private void putProfile(Request request, Map<String, Object> user) {
        for (String key : new String[]{"displayName", "description", "location"}) {
            if (request.param(key) != null) {
                user.put(key, request.param(key));
            }
        }
        for (String key : new String[]{"attributes", "socialAccounts"}) {
            if (request.param(key) != null) {
                user.put(key, Json.parse(request.param(key)));
            }
        }
        if (!empty(request.param("photo"))) {
            mPhotos.put(String.valueOf(user.get("id")), Base64.getDecoder().decode(request.param("photo")));
            user.put("urlPhoto", request.backend().baseUrl() + USER + "photo/" + user.get("id"));
        }
    }

    private Map<String, Object> newUser(String login) {
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("id", "u" + (mUsers.size() + 1) + UUID.randomUUID().toString().substring(0, 4));
        user.put("login", login);
        user.put("email", login);
        user.put("allowUser", true);
        user.put("date", now());
        user.put("attributes", new LinkedHashMap<String, Object>());
        user.put("socialAccounts", new LinkedHashMap<String, Object>());
        user.put("groups", new ArrayList<Object>());
        mUsers.put(String.valueOf(user.get("id")), user);
        return user;
    }

    private void user(Request request, String action) throws IOException {
        if (action.startsWith("photo/")) {
            byte[] photo = mPhotos.get(action.substring("photo/".length()));
            if (photo == null) {
                ko(request, 404, "No photo");
            } else {
                request.respond(200, "image/jpeg", photo);
            }
            return;
        }
        String login = request.param("login");
        switch (action) {
            case "login": {
                Map<String, Object> user = byLogin(login);
                if (user == null || user.get("password") == null || !user.get("password").equals(request.param("password"))) {
                    ko(request, 401, "Wrong login or password");
                } else {
                    openSession(request, user);
                }
                return;
            }
            case "isAvailable":
            case "create": {
                if (empty(login) || byLogin(login) != null) {
                    ko(request, 409, "This login is already used");
                } else if (action.equals("isAvailable")) {
                    ok(request);
                } else if (empty(request.param("password")) || empty(request.param("displayName"))) {
                    ko(request, 400, "Name, login and password expected");
                } else {
                    Map<String, Object> user = newUser(login.trim());
                    user.put("password", request.param("password"));
                    putProfile(request, user);
                    openSession(request, user);
                }
                return;
            }
            case "socialLogin": {
                String socialId = request.param("service") + ":" + request.param("socialId");
                Map<String, Object> user = null;
                for (Map<String, Object> u : mUsers.values()) {
                    if (socialId.equals(u.get("socialId"))) {
                        user = u;
                    }
                }
                if (empty(request.param("socialId"))) {
                    ko(request, 400, "No social account");
                    return;
                }
                boolean created = user == null;
                if (created) {
                    user = newUser(empty(request.param("email")) ? socialId : request.param("email"));
                    user.put("socialId", socialId);
                    user.put("displayName", request.param("displayName"));
                    user.put("urlPhoto", request.param("urlPhoto"));
                }
                openSession(request, user, "needUpdate", created);
                return;
            }
            case "list":
                list(request);
                return;
            case "get": {
                Map<String, Object> user = mUsers.get(request.param("id"));
                if (user == null) {
                    ko(request, 404, "No such member");
                } else {
                    ok(request, "user", pub(user, null));
                }
                return;
            }
            case "forgotPassword":
                if (byLogin(login) == null) {
                    ko(request, 404, "No account for this login");
                } else {
                    request.backend().store().add(PASSWORD_RESETS, request.paramMap());
                    ok(request);
                }
                return;
            default:
                break;
        }
        Map<String, Object> me = session(request);
        if (me == null) {
            ko(request, 401, "Please log in");
            return;
        }
        switch (action) {
            case "me":
                ok(request, "user", own(me));
                break;
            case "completeSocial":
            case "update":
                putProfile(request, me);
                if (action.equals("completeSocial")) {
                    openSession(request, me);
                } else {
                    ok(request, "user", own(me));
                }
                break;
            case "settings":
                if (!empty(login) && byLogin(login) != null && byLogin(login) != me) {
                    ko(request, 409, "This login is already used");
                    return;
                }
                if (!empty(login)) {
                    me.put("login", login.trim());
                }
                if (request.param("allowUser") != null) {
                    me.put("allowUser", "1".equals(request.param("allowUser")));
                }
                ok(request, "user", own(me));
                break;
            case "password":
                if (me.get("password") != null && !me.get("password").equals(request.param("oldPassword"))) {
                    ko(request, 403, "Wrong password");
                } else if (empty(request.param("newPassword"))) {
                    ko(request, 400, "New password expected");
                } else {
                    me.put("password", request.param("newPassword"));
                    ok(request, "user", own(me));
                }
                break;
            case "geoloc":
                me.put("latitude", Double.valueOf(request.param("latitude")));
                me.put("longitude", Double.valueOf(request.param("longitude")));
                ok(request);
                break;
            case "logout":
            case "delete":
                mSessions.remove(request.param("token"));
                if (action.equals("delete")) {
                    mUsers.remove(String.valueOf(me.get("id")));
                    mSessions.values().remove(me.get("id"));
                }
                ok(request);
                break;
            default:
                ko(request, 404, "No action " + action);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void list(Request request) throws IOException {
        String[] geoloc = request.param("geoloc") == null ? new String[0] : request.param("geoloc").split(",");
        final double[] from = geoloc.length == 2 && !geoloc[0].isEmpty()
                ? new double[]{Double.parseDouble(geoloc[0]), Double.parseDouble(geoloc[1])} : null;
        String group = request.param("group");
        String query = request.param("query");
        Map<String, String> filters = filters(request);
        List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> user : mUsers.values()) {
            if ((empty(group) || ((List<Object>) user.get("groups")).contains(group))
                    && (empty(query) || String.valueOf(user.get("displayName")).toLowerCase().contains(query.toLowerCase()))
                    && matches(user, filters)) {
                users.add(pub(user, from));
            }
        }
        String sort = request.param("sort");
        if ("nearby".equals(sort) && from != null) {
            users.sort(Comparator.comparingLong(u -> u.get("distance") == null ? Long.MAX_VALUE : (Long) u.get("distance")));
        } else if ("name".equals(sort)) {
            users.sort(Comparator.comparing(u -> String.valueOf(u.get("displayName")).toLowerCase()));
        } else {
            users.sort(Comparator.comparing((Map<String, Object> u) -> String.valueOf(u.get("date"))).reversed());
        }
        ok(request, "users", users);
    }

    /**
     * The filters of the advanced search that the request sends: name, description, location or
     * an attribute of the members (e.g. job), by field.
     */
    @SuppressWarnings("unchecked")
    private Map<String, String> filters(Request request) {
        Set<String> fields = new HashSet<String>(Arrays.asList("name", "description", "location"));
        for (Map<String, Object> user : mUsers.values()) {
            fields.addAll(((Map<String, Object>) user.get("attributes")).keySet());
        }
        Map<String, String> filters = new HashMap<String, String>(request.paramMap());
        filters.keySet().retainAll(fields);
        filters.values().removeIf(CommunityEndpoint::empty);
        return filters;
    }

    /** Whether the user holds each filter's text in that field, ignoring case. */
    @SuppressWarnings("unchecked")
    private static boolean matches(Map<String, Object> user, Map<String, String> filters) {
        Map<String, Object> fields = new HashMap<String, Object>((Map<String, Object>) user.get("attributes"));
        fields.put("name", user.get("displayName"));
        fields.put("description", user.get("description"));
        fields.put("location", user.get("location"));
        for (Map.Entry<String, String> filter : filters.entrySet()) {
            if (!String.valueOf(fields.get(filter.getKey())).toLowerCase().contains(filter.getValue().toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    private Map<String, Object> chatUser(Map<String, Object> user) {
        Map<String, Object> chatUser = new LinkedHashMap<String, Object>();
        chatUser.put("userId", user.get("id"));
        chatUser.put("name", user.get("displayName"));
        chatUser.put("urlPhoto", user.get("urlPhoto"));
        return chatUser;
    }

    private void chat(Request request, String action, Map<String, Object> me) throws IOException {
        String myId = String.valueOf(me.get("id"));
        switch (action) {
            case "conversations": {
                Map<String, Map<String, Object>> byMember = new LinkedHashMap<String, Map<String, Object>>();
                for (Map<String, Object> message : mMessages) {
                    boolean mine = myId.equals(message.get("from"));
                    String other = String.valueOf(mine ? message.get("to") : message.get("from"));
                    if (!mine && !myId.equals(message.get("to"))) {
                        continue;
                    }
                    Map<String, Object> conversation = byMember.remove(other);
                    if (conversation == null) {
                        conversation = new LinkedHashMap<String, Object>();
                        conversation.put("id", myId.compareTo(other) < 0 ? myId + "-" + other : other + "-" + myId);
                        conversation.put("userId", other);
                        conversation.put("nbUnread", 0L);
                    }
                    conversation.put("lastMessage", message.get("text"));
                    conversation.put("date", message.get("date"));
                    if (!mine && !Boolean.TRUE.equals(message.get("read"))) {
                        conversation.put("nbUnread", (Long) conversation.get("nbUnread") + 1);
                    }
                    byMember.put(other, conversation);
                }
                List<Map<String, Object>> conversations = new ArrayList<Map<String, Object>>(byMember.values());
                Collections.reverse(conversations);
                ok(request, "conversations", conversations);
                break;
            }
            case "users": {
                List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
                String query = request.param("query");
                if (request.param("ids") != null) {
                    for (String id : request.param("ids").split(",")) {
                        if (mUsers.containsKey(id)) {
                            users.add(chatUser(mUsers.get(id)));
                        }
                    }
                } else {
                    for (Map<String, Object> user : mUsers.values()) {
                        if (user != me && !Boolean.FALSE.equals(user.get("allowUser"))
                                && (empty(query) || String.valueOf(user.get("displayName")).toLowerCase().contains(query.toLowerCase()))) {
                            users.add(chatUser(user));
                        }
                    }
                }
                ok(request, "users", users);
                break;
            }
            case "messages": {
                String with = request.param("with");
                List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> message : mMessages) {
                    if ((myId.equals(message.get("from")) && String.valueOf(with).equals(message.get("to")))
                            || (myId.equals(message.get("to")) && String.valueOf(with).equals(message.get("from")))) {
                        if (myId.equals(message.get("to"))) {
                            message.put("read", true);
                        }
                        Map<String, Object> shown = new LinkedHashMap<String, Object>(message);
                        shown.remove("read");
                        messages.add(shown);
                    }
                }
                ok(request, "messages", messages);
                break;
            }
            case "send": {
                Map<String, Object> to = mUsers.get(request.param("to"));
                if (to == null || to == me || Boolean.FALSE.equals(to.get("allowUser"))) {
                    ko(request, 403, "This member can't be contacted");
                } else if (empty(request.param("text"))) {
                    ko(request, 400, "Empty message");
                } else {
                    Map<String, Object> message = new LinkedHashMap<String, Object>();
                    message.put("from", myId);
                    message.put("to", to.get("id"));
                    message.put("text", request.param("text"));
                    message.put("date", now());
                    mMessages.add(message);
                    ok(request, "message", message);
                }
                break;
            }
            default:
                ko(request, 404, "No action " + action);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void comments(Request request, String[] parts) throws IOException {
        String itemId = parts[0];
        List<Object> comments = (List<Object>) mComments.get(itemId);
        if (comments == null) {
            comments = new ArrayList<Object>();
            mComments.put(itemId, comments);
        }
        if (parts.length == 1) {
            ok(request, "items", comments);
            return;
        }
        String name = request.param("name");
        String content = request.param("content");
        if (!"post".equals(parts[1]) || empty(name) || empty(content)) {
            ko(request, 400, "A name and a comment are expected");
            return;
        }
        Map<String, Object> comment = new LinkedHashMap<String, Object>();
        comment.put("type", "comment");
        comment.put("id", itemId + "-" + (comments.size() + 1));
        comment.put("author", name);
        comment.put("date", now());
        comment.put("content", content);
        comments.add(comment);
        Map<String, String> record = new LinkedHashMap<String, String>();
        record.put("item", itemId);
        record.put("author", name);
        record.put("email", URLDecoder.decode(String.valueOf(request.param("email")), StandardCharsets.UTF_8));
        record.put("content", content);
        request.backend().store().add(COMMENTS, record);
        ok(request);
    }

    private void pushSettings(Request request, String path) throws IOException {
        if (path.startsWith("/pushapi/listAutoPush")) {
            ok(request, "result", mAutoPushes);
            return;
        }
        String token = request.param("token");
        if (empty(token)) {
            ko(request, 400, "Device token expected");
            return;
        }
        Set<String> optedOut = mOptedOut.computeIfAbsent(token, t -> new HashSet<String>());
        if (path.startsWith("/pushapi/optedOutAutoPush")) {
            List<Object> ids = new ArrayList<Object>();
            for (String id : optedOut) {
                ids.add(id.matches("\\d+") ? (Object) Long.valueOf(id) : id);
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("excluded_autopushes", ids);
            ok(request, "result", result);
        } else if (!"POST".equals(request.method()) || empty(request.param("push_id"))) {
            ko(request, 400, "POST push_id and enabled expected");
        } else {
            if ("1".equals(request.param("enabled"))) {
                optedOut.remove(request.param("push_id"));
            } else {
                optedOut.add(request.param("push_id"));
            }
            ok(request);
        }
    }
}
