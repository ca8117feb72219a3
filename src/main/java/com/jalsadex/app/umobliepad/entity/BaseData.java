/*
 * Gives every entity JSON conversion through Gson. toJson writes the object's own fields, the two
 * static readers build an instance or a generic list from JSON text, and toJsonArray writes a
 * list. Each call makes a fresh Gson, so no state is shared between calls.
 */
package com.jalsadex.app.umobliepad.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Base of the entities: turns them into JSON and back with Gson, field by field.
 */
public class BaseData {

    /**
     * This object as a JSON object string.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Reads a JSON object string into an instance of cls; callers cast the result.
     */
    public static Object jsonStrToObject(String json, Class<?> cls) {
        return new Gson().fromJson(json, cls);
    }

    /**
     * Reads a JSON array string into the list type the token names; callers cast the result.
     */
    public static Object jsonStrToList(String json, TypeToken<?> typeToken) {
        // The TypeToken carries the element type that a plain Class cannot, so a list of users
        // comes back with User elements rather than maps.
        return new Gson().fromJson(json, typeToken.getType());
    }

    /**
     * The list as a JSON array string.
     */
    public static String toJsonArray(List<?> list) {
        return new Gson().toJson(list);
    }
}
