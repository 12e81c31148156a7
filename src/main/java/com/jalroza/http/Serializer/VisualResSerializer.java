/*
 * Maps VisualResType to and from its ordinal for Gson: serialize writes the constant's ordinal as
 * a JSON number, and deserialize indexes VisualResType.values() with the incoming int.
 */
package com.jalroza.http.Serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.jalroza.banner.VisualResType;

import java.lang.reflect.Type;

public class VisualResSerializer implements JsonSerializer<VisualResType>, JsonDeserializer<VisualResType> {
    @Override
    public VisualResType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // An int at or above the constant count yields null rather than a constant. For example,
        // with two constants, 1 gives the second and 2 gives null.
        if (json.getAsInt() < VisualResType.values().length) {
            return VisualResType.values()[json.getAsInt()];
        }
        return null;
    }

    @Override
    public JsonElement serialize(VisualResType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.ordinal());
    }
}
