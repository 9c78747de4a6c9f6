/*
 * Shared base of the loyalty API objects; it reads the "id" string once so every subclass exposes
 * it the same way, and it stays null when missing.
 */
package com.obvizo.v2.core.data.models.loyalty;

import org.json.JSONObject;

import java.io.Serializable;

/** An object of the loyalty API (gift, reward...), known by its "id". */
public abstract class GBBaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;

    protected GBBaseModel(JSONObject json) {
        id = json.optString("id", null);
    }

    public String getId() {
        return id;
    }
}
