/*
 * Pairs a server-described automatic push with the user's local opt-out choice.
 */
package com.obvizo.v2.core.data.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An automatic push the user may opt out of: {"id", "section_id", "title", "active" (1 or 0)}. It is
 * enabled unless the user opted out.
 */
public class GBPushSetting {

    private final String id;
    private final String sectionId;
    private final String title;
    private final boolean active;
    /**
     * The user's choice is kept apart from the server's active flag and is never read from the
     * JSON; only setIsEnabled changes it.
     */
    private boolean isEnabled = true;

    public GBPushSetting(JSONObject json) throws JSONException {
        // A missing id throws JSONException, and no setting is built.
        id = json.getString("id");
        sectionId = json.optString("section_id", "");
        title = json.optString("title", "");
        // Only the number 1 counts as active; a missing value reads as 0.
        active = json.optInt("active") == 1;
    }

    public String getId() {
        return id;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
