/*
 * Posts a file as the single "file" part of a multipart form, streaming it through ProgressBody so
 * the callback hears of each chunk as it is written. OkHttp runs the call on its own threads, and
 * the progress, error and result callbacks are all posted to the main thread through MAIN. A reply
 * that parses as a JSON object becomes onResult with its Code, Data and ErrMsg fields. Any other
 * reply goes to onError with the HTTP status and the raw text.
 */
package app.biz.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.biz.core.callback.UploadCallback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * The second upload step: sends the file to the target the first step gave, as a multipart form.
 */
public class UploadUtils {

    /**
     * Handler shared by the network callback and ProgressBody, so UploadCallback methods run on
     * the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * One client serves every upload, so all calls share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void uploadFile(Context context, String url, File file, UploadCallback callback) {
        RequestBody fileBody = new ProgressBody(file, callback);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // -1 marks a transport failure, where no HTTP status exists.
                MAIN.post(() -> callback.onError(-1, e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // string() reads the whole body into memory before parsing, so the raw text is
                // still at hand for onError if parsing fails.
                String text = response.body().string();
                JsonObject answer;
                try {
                    answer = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    MAIN.post(() -> callback.onError(response.code(), text));
                    return;
                }
                int code = answer.get("Code").getAsInt();
                JsonElement data = answer.get("Data");
                // A missing Data field or a JSON null gives a null ossId; anything else is read as
                // a string.
                String ossId = data == null || data.isJsonNull() ? null : data.getAsString();
                String msg = answer.has("ErrMsg") ? answer.get("ErrMsg").getAsString() : "";
                MAIN.post(() -> callback.onResult(code, ossId, msg));
            }
        });
    }

    /**
     * Body that copies the file into the sink in 8 KB chunks and posts progress after each chunk.
     */
    private static class ProgressBody extends RequestBody {
        private final File file;
        private final UploadCallback callback;

        ProgressBody(File file, UploadCallback callback) {
            this.file = file;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            long total = file.length();
            long current = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    current += read;
                    // Final copy of the running count for the lambda, because current keeps
                    // changing.
                    long sent = current;
                    // Uses integer division, so 8192 of 20000 bytes gives "40%". The zero check
                    // keeps the division from failing when the length was read as 0.
                    String percent = (total == 0 ? 100 : sent * 100 / total) + "%";
                    MAIN.post(() -> callback.onProgress(sent, total, percent));
                }
            }
        }
    }
}
