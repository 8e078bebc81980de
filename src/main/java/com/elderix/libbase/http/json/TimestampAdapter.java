/*
 * Gson serializer and deserializer that carry a Timestamp as epoch milliseconds.
 */
package com.elderix.libbase.http.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Timestamp;

public class TimestampAdapter implements JsonSerializer<Timestamp>, JsonDeserializer<Timestamp> {
    @Override
    public Timestamp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null) {
            return null;
        }
        try {
            // getAsLong also parses string primitives, so the "1500" that serialize writes reads
            // back as 1500 ms; a value that cannot be read as a long gives null instead of an
            // exception.
            return new Timestamp(json.getAsLong());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public JsonElement serialize(Timestamp src, Type typeOfSrc, JsonSerializationContext context) {
        // A null Timestamp is written as an empty JSON string.
        String data = "";
        if (src != null) {
            data = src.getTime() + "";
        }
        return new JsonPrimitive(data);
    }
}
