/*
 * Replacement (small, working) for an unknown JSON library (com.json.core): a JSON array over
 * org.json. An element that is not an object reads as an empty JsonObject.
 */
package com.json.core;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArray {

    private final JSONArray json;

    public JsonArray() {
        this(new JSONArray());
    }

    public JsonArray(JSONArray json) {
        this.json = json == null ? new JSONArray() : json;
    }

    /** Parses text; throws IllegalArgumentException when it is not a JSON array. */
    public JsonArray(String text) {
        try {
            this.json = new JSONArray(text);
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("not a JSON array: " + text, e);
        }
    }

    public int size() {
        return json.length();
    }

    public JsonObject getObject(int index) {
        return new JsonObject(json.optJSONObject(index));
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
