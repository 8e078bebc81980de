/*
 * Gson factory that turns JSON null into empty defaults ("" or zero) when reading the boxed
 * String, Integer, Double, Float and Long types. create picks a new inner adapter by exact raw
 * type. Each adapter's read handles the null case itself and otherwise delegates to the matching
 * JsonReader method, while write hands the value straight to JsonWriter.
 */
package com.elderix.libbase.http.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

public class NullTypeToEmptyAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The match uses ==, so only the exact boxed classes qualify; a primitive int field has
        // raw type int.class and is left to Gson's own adapters.
        Class<? super T> rawType = type.getRawType();
        if (rawType == String.class) {
            return (TypeAdapter<T>) new StringAdapter();
        } else if (rawType == Integer.class) {
            return (TypeAdapter<T>) new IntegerAdapter();
        } else if (rawType == Double.class) {
            return (TypeAdapter<T>) new DoubleAdapter();
        } else if (rawType == Float.class) {
            return (TypeAdapter<T>) new FloatAdapter();
        } else if (rawType == Long.class) {
            return (TypeAdapter<T>) new LongAdapter();
        }
        // Returning null tells Gson this factory does not handle the type, so Gson tries the next
        // factory.
        return null;
    }

    public class StringAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            // nextNull must consume the null token before returning, or the reader stays on it and
            // the next read fails.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            String data;
            try {
                data = reader.nextString();
            } catch (Exception e) {
                // Non-string value: re-serialize the parsed element as JSON text
                JsonParser jp = new JsonParser();
                // parse consumes the whole element, so an object {"a":1} comes back as the text
                // {"a":1}.
                data = new Gson().toJson(jp.parse(reader));
            }
            return data;
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            // JsonWriter writes a null String as JSON null, so nulls are replaced only on read.
            writer.value(value);
        }
    }

    public class IntegerAdapter extends TypeAdapter<Integer> {
        @Override
        public Integer read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0;
            }
            // nextInt also parses numeric strings such as "7", but throws NumberFormatException
            // for 1.5, which has no exact int form.
            return reader.nextInt();
        }

        @Override
        public void write(JsonWriter writer, Integer value) throws IOException {
            writer.value(value);
        }
    }

    public class DoubleAdapter extends TypeAdapter<Double> {
        @Override
        public Double read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0.0d;
            }
            return reader.nextDouble();
        }

        @Override
        public void write(JsonWriter writer, Double value) throws IOException {
            writer.value(value);
        }
    }

    public class FloatAdapter extends TypeAdapter<Float> {
        @Override
        public Float read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0.0f;
            }
            // The double is turned into decimal text and parsed as a float, e.g. 2.5 -> "2.5" ->
            // 2.5f; values past float range become Infinity.
            return Float.parseFloat(reader.nextDouble() + "");
        }

        @Override
        public void write(JsonWriter writer, Float value) throws IOException {
            writer.value(value);
        }
    }

    public class LongAdapter extends TypeAdapter<Long> {
        @Override
        public Long read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0L;
            }
            return reader.nextLong();
        }

        @Override
        public void write(JsonWriter writer, Long value) throws IOException {
            writer.value(value);
        }
    }
}
