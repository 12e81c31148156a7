/*
 * Gson factory that supplies a String adapter. The adapter reads JSON null as "" and a boolean as
 * "true" or "false". For every other type the factory returns null, so Gson's defaults apply.
 */
package com.jalroza.http.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 解析时把String类型的null转成""
 */
public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <E> TypeAdapter<E> create(Gson gson, TypeToken<E> type) {
        // Only exactly String matches. Returning null tells Gson to try the next factory.
        if (type.getRawType() != String.class) {
            return null;
        }
        return (TypeAdapter<E>) new StringNullAdapter();
    }

    private static class StringNullAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            JsonToken token = reader.peek();
            if (token == JsonToken.NULL) {
                // The null token must be consumed before returning, or the reader would stay on it
                // and break parsing of the next field.
                reader.nextNull();
                return "";
            }
            if (token == JsonToken.BOOLEAN) {
                // nextString would throw on a boolean token, so the boolean is turned into text
                // first.
                return Boolean.toString(reader.nextBoolean());
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }
}
