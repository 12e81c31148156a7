/*
 * Gson deserializer for Long that turns a blank string or the string "null" into 0L. It has an
 * effect only when registered for Long on a GsonBuilder.
 */
package com.jalroza.http.Serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 服务器把数字字段返回为""或"null"时按0解析
 */
public class LongDefaultSerializer implements JsonDeserializer<Long> {
    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
            // Whitespace is trimmed first, so "  " also yields 0L.
            String s = json.getAsString().trim();
            if (s.isEmpty() || "null".equals(s)) {
                return 0L;
            }
        }
        // Numeric strings such as "9000000000" parse to a long. Strings that do not parse, such as
        // "1.5" or "abc", raise JsonSyntaxException and fail the parse.
        try {
            return json.getAsLong();
        } catch (NumberFormatException | UnsupportedOperationException | IllegalStateException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
