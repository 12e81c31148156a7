/*
 * Maps ItemType to and from its ordinal for Gson: serialize writes the constant's ordinal as a
 * JSON number, and deserialize indexes ItemType.values() with the incoming int.
 */
package com.jalroza.http.Serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.jalroza.global.ItemType;

import java.lang.reflect.Type;

public class EnumSerializer implements JsonSerializer<ItemType>, JsonDeserializer<ItemType> {
    @Override
    public ItemType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // An int at or above the constant count yields null. For example, with four constants, 3
        // gives the last and 4 gives null.
        if (json.getAsInt() < ItemType.values().length) {
            return ItemType.values()[json.getAsInt()];
        }
        return null;
    }

    @Override
    public JsonElement serialize(ItemType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.ordinal());
    }
}
