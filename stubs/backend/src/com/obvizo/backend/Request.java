// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A request to the backend and its answer: the path, the parameters of the query and of a form
 * body (a name given several times keeps all its values), the headers, and the answer to send.
 */
public final class Request {

    private final Backend mBackend;
    private final HttpExchange mExchange;
    private final Map<String, List<String>> mParams = new LinkedHashMap<String, List<String>>();
    private final byte[] mBody;

    Request(Backend backend, HttpExchange exchange) throws IOException {
        mBackend = backend;
        mExchange = exchange;
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        mBody = bytes.toByteArray();
        parseParams(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseParams(new String(mBody, StandardCharsets.UTF_8));
        }
    }

    /** Adds the pairs of "a=1&b=2" (also the form values the app sends unencoded, e.g. urls). */
    private void parseParams(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8);
            mParams.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
        }
    }

    public Backend backend() {
        return mBackend;
    }

    public String method() {
        return mExchange.getRequestMethod();
    }

    /** The path, e.g. "/apiv3/getItemByUrl/12/http://...". */
    public String path() {
        return mExchange.getRequestURI().getPath();
    }

    /** The first value of the parameter, null if absent. */
    public String param(String name) {
        List<String> values = mParams.get(name);
        return values == null ? null : values.get(0);
    }

    public List<String> params(String name) {
        List<String> values = mParams.get(name);
        return values == null ? new ArrayList<String>() : values;
    }

    /** Every parameter with its first value. */
    public Map<String, String> paramMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (Map.Entry<String, List<String>> e : mParams.entrySet()) {
            map.put(e.getKey(), e.getValue().get(0));
        }
        return map;
    }

    public String header(String name) {
        return mExchange.getRequestHeaders().getFirst(name);
    }

    public byte[] body() {
        return mBody;
    }

    public void setHeader(String name, String value) {
        mExchange.getResponseHeaders().set(name, value);
    }

    /** Sets Last-Modified (the date of the data file the answer comes from). */
    public void setLastModified(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        setHeader("Last-Modified", format.format(new Date(millis)));
    }

    public void respond(int status, String contentType, byte[] body) throws IOException {
        mExchange.getResponseHeaders().set("Content-Type", contentType);
        mExchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = mExchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public void respondJson(int status, Object json) throws IOException {
        respondText(status, "application/json; charset=UTF-8", Json.write(json));
    }

    public void respondText(int status, String contentType, String text) throws IOException {
        respond(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    /** The app's "stat" answer of an API: {"stat": "ok"} (200) or {"stat": "ko", "message"} (the status given). */
    public void respondStat(int status, String message) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("stat", status / 100 == 2 ? "ok" : "ko");
        if (message != null) {
            answer.put("message", message);
        }
        respondJson(status, answer);
    }
}
