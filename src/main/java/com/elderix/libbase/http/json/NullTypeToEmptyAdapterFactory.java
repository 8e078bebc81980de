package com.elderix.libbase.http.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import i.q.c.f_2;
import i.q.c.q_2;
import i.q.c.w;
import i.q.c.x;

import java.io.IOException;

/**
 * Maps JSON null to "" or zero, but only for String and the boxed numeric classes.
 */
public class NullTypeToEmptyAdapterFactory implements x {
    @Override
    public <T> w<T> a(f_2 gson, i.q.c.a0.a<T> type) {
        Class<? super T> rawType = type.getRawType();
        if (rawType == String.class) {
            return (w<T>) new StringAdapter();
        } else if (rawType == Integer.class) {
            return (w<T>) new IntegerAdapter();
        } else if (rawType == Double.class) {
            return (w<T>) new DoubleAdapter();
        } else if (rawType == Float.class) {
            return (w<T>) new FloatAdapter();
        } else if (rawType == Long.class) {
            return (w<T>) new LongAdapter();
        }
        // Primitive classes such as int.class never match here, so those fields get no null
        // default from this factory.
        return null;
    }

    public class StringAdapter extends w<String> {
        @Override
        public String b(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                // nextNull consumes the token so the reader advances past the null.
                return "";
            }
            String data;
            try {
                // Numbers come back as their text; objects, arrays and booleans throw and take the
                // fallback below.
                data = reader.nextString();
            } catch (Exception e) {
                // Non-string value: re-serialize the parsed element as JSON text
                q_2 jp = new q_2();
                data = i.c0.a.i.j.a.b().r(jp.a(reader));
            }
            return data;
        }

        @Override
        public void d(JsonWriter writer, String value) throws IOException {
            // Writing keeps null as JSON null; the empty defaults apply only when reading.
            writer.value(value);
        }
    }

    public class IntegerAdapter extends w<Integer> {
        @Override
        public Integer b(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0;
            }
            // Only null gets the default; a value like 1.5 or one outside int range still throws.
            return reader.nextInt();
        }

        @Override
        public void d(JsonWriter writer, Integer value) throws IOException {
            writer.value(value);
        }
    }

    public class DoubleAdapter extends w<Double> {
        @Override
        public Double b(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0.0d;
            }
            return reader.nextDouble();
        }

        @Override
        public void d(JsonWriter writer, Double value) throws IOException {
            writer.value(value);
        }
    }

    public class FloatAdapter extends w<Float> {
        @Override
        public Float b(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0.0f;
            }
            // Read as a double and narrowed via its decimal text; values beyond float range, like
            // 1e300, become Infinity.
            return Float.parseFloat(reader.nextDouble() + "");
        }

        @Override
        public void d(JsonWriter writer, Float value) throws IOException {
            writer.value(value);
        }
    }

    public class LongAdapter extends w<Long> {
        @Override
        public Long b(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0L;
            }
            return reader.nextLong();
        }

        @Override
        public void d(JsonWriter writer, Long value) throws IOException {
            writer.value(value);
        }
    }
}
