/*
 * Replacement (small, working) for an unknown JSON library (com.json.core): a JSON object over
 * org.json. Missing or mistyped values read as 0 / an empty array, as the app's gift parsing
 * expects.
 */
package com.json.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject {

    private final JSONObject json;

    public JsonObject() {
        this(new JSONObject());
    }

    public JsonObject(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /** Parses text; throws IllegalArgumentException when it is not a JSON object. */
    public JsonObject(String text) {
        try {
            this.json = new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("not a JSON object: " + text, e);
        }
    }

    public int getInt(String key) {
        return json.optInt(key, 0);
    }

    public JsonArray getArray(String key) {
        JSONArray array = json.optJSONArray(key);
        return new JsonArray(array);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
