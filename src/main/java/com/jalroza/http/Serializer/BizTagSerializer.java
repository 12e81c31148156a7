/*
 * Maps BizTag to and from its ordinal for Gson: serialize writes the constant's ordinal as a JSON
 * number, and deserialize indexes BizTag.values() with the incoming int.
 */
package com.jalroza.http.Serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.jalroza.global.BizTag;

import java.lang.reflect.Type;

public class BizTagSerializer implements JsonSerializer<BizTag>, JsonDeserializer<BizTag> {
    @Override
    public BizTag deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // An int at or above the constant count yields null. For example, with three constants, 2
        // gives the third and 3 gives null.
        if (json.getAsInt() < BizTag.values().length) {
            return BizTag.values()[json.getAsInt()];
        }
        return null;
    }

    @Override
    public JsonElement serialize(BizTag src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.ordinal());
    }
}
