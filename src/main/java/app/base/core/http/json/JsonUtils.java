/*
 * Provides one shared Gson so that every parse in the app, including HttpPostRequest's reading of
 * responses, uses the same null and Timestamp adapters.
 */
package app.base.core.http.json;

import com.elderix.libbase.http.json.NullTypeToEmptyAdapterFactory;
import com.elderix.libbase.http.json.TimestampAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.sql.Timestamp;

/**
 * The app's one Gson: JSON null reads as "" or 0, timestamps as epoch milliseconds.
 */
public class JsonUtils {
    /**
     * Gson instances are thread-safe, so this single static one can serve network threads and the
     * main thread alike.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new NullTypeToEmptyAdapterFactory())
            .registerTypeAdapter(Timestamp.class, new TimestampAdapter())
            .create();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * Use this overload for generic types such as a TypeToken's type, which a Class cannot
     * express.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
