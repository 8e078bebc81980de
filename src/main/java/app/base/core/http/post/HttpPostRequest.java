/*
 * Sends one API call through the shared OkHttp client and turns its JSON answer into an ApiResult
 * typed by the callback's own generic argument. execute builds the request (JSON body or form
 * params, token header, sig in the query) and ties cancellation to the bound lifecycle and to the
 * returned Disposable. OkHttp's thread reads the body, and every outcome is posted to the main
 * thread through deliver. When the duplicate-request guard cancels a call, its callback is parked
 * in TURNED_AWAY under the URL and later replayed with the in-flight call's response or failure.
 */
package app.base.core.http.post;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import app.base.core.http.ApiClient;
import app.base.core.http.json.JsonUtils;
import app.data.session.UserPrefs;
import app.rongim.AppFlavor;

import base.http.callback.CallBack;
import base.http.exception.ApiException;

import com.elderix.libbase.http.model.ApiResult;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import lib.base.core.http.request.HttpRequest;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * POSTs to {@code <base>/<name>} with the saved token, and hands the {Code, ErrMsg, ErrExtMsg, Data}
 * answer to the callback on the main thread.
 */
public class HttpPostRequest extends HttpRequest<HttpPostRequest> {
    /**
     * Outcomes are posted here so callbacks and lifecycle checks run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Data is first read as a raw JsonElement so parse can choose how to convert it for each
     * callback.
     */
    private static final Type RAW_RESULT = new TypeToken<ApiResult<JsonElement>>() {
    }.getType();
    /**
     * Calls the duplicate-request guard turned away, by its key (the URL), waiting for the answer of
     * the identical call in flight: two screens asking for the same data at once both get it.
     */
    private static final Map<String, List<Callback>> TURNED_AWAY = new HashMap<>();

    public HttpPostRequest(String apiName) {
        super(apiName);
    }

    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        Type dataType = dataType(callBack.getClass());
        Call call = ApiClient.getClient().newCall(buildRequest());
        // The full URL, including any ?sig= query, is the key both here and in TURNED_AWAY.
        String key = call.request().url().toString();
        // Captured once, so the observer added and later removed belongs to the same lifecycle.
        Lifecycle bound = lifecycle;
        // Destroying the bound owner cancels the call; the failure that follows is then dropped in
        // deliver because the state is DESTROYED.
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                call.cancel();
            }
        };
        if (bound != null) {
            bound.addObserver(observer);
        }
        // Disposing cancels the call and also makes deliver skip the outcome, so a disposed caller
        // gets neither onError nor onComplete.
        Disposable disposable = Disposables.fromAction(call::cancel);
        // Runs synchronously on the calling thread, before any network work.
        callBack.onStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call c, @NonNull IOException e) {
                // Cancelled by the guard, not by this caller: the identical call in flight answers.
                if (c.isCanceled() && !disposable.isDisposed() && waitFor(key, this)) {
                    return;
                }
                // Callbacks parked on this key get the same failure; the list is removed, so each
                // is notified once.
                for (Callback waiting : turnedAway(key)) {
                    waiting.onFailure(c, e);
                }
                deliver(() -> {
                    // A cancelled call reports no error, but onComplete still runs unless deliver
                    // drops it.
                    if (!c.isCanceled()) {
                        callBack.onError(new ApiException("-1", e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call c, @NonNull Response response) throws IOException {
                // A body can be read only once, so it is read into a String here and each parked
                // callback gets a fresh copy in a new ResponseBody.
                String body = response.body() == null ? "" : response.body().string();
                for (Callback waiting : turnedAway(key)) {
                    // Parked callbacks run their own status check and parse with their own data
                    // type before delivering to their own CallBack.
                    waiting.onResponse(c, response.newBuilder().body(ResponseBody.create(null, body)).build());
                }
                // An HTTP error status becomes an ApiException coded with that status, for example
                // "500", and the body is not parsed.
                if (!response.isSuccessful()) {
                    deliver(() -> callBack.onError(new ApiException(String.valueOf(response.code()), response.message())));
                    return;
                }
                ApiResult<T> result;
                // Malformed JSON makes Gson throw, and an empty body makes it return null, so
                // reading Code throws; both are reported with code "-2".
                try {
                    result = parse(body, dataType);
                } catch (RuntimeException e) {
                    deliver(() -> callBack.onError(new ApiException("-2", e.getMessage())));
                    return;
                }
                // A non-zero backend Code still arrives through onSuccess; checking it is left to
                // the callback.
                deliver(() -> callBack.onSuccess(result));
            }

            // On the main thread, releases the lifecycle observer, then drops the outcome if the
            // owner is destroyed or the caller disposed; otherwise it runs the outcome followed by
            // onComplete.
            private void deliver(Runnable outcome) {
                MAIN.post(() -> {
                    if (bound != null) {
                        bound.removeObserver(observer);
                        if (bound.getCurrentState() == Lifecycle.State.DESTROYED) {
                            return;
                        }
                    }
                    if (disposable.isDisposed()) {
                        return;
                    }
                    outcome.run();
                    callBack.onComplete();
                });
            }
        });
        return disposable;
    }

    /**
     * Whether callback waits for the answer of the call with key, still in flight.
     */
    private static boolean waitFor(String key, Callback callback) {
        synchronized (TURNED_AWAY) {
            // Parks the callback only while AppFlavor.requestMap holds the key; otherwise it
            // returns false and the cancelled call ends as a normal failure.
            if (!AppFlavor.requestMap.containsKey(key)) {
                return false;
            }
            TURNED_AWAY.computeIfAbsent(key, k -> new ArrayList<>()).add(callback);
            return true;
        }
    }

    private static List<Callback> turnedAway(String key) {
        synchronized (TURNED_AWAY) {
            // Removing the list hands it to a single caller, so a parked callback is replayed at
            // most once.
            List<Callback> waiting = TURNED_AWAY.remove(key);
            return waiting == null ? Collections.emptyList() : waiting;
        }
    }

    private Request buildRequest() {
        RequestBody body;
        // A JSON body takes precedence; the params are then neither sent nor used for the sig
        // query.
        if (json != null) {
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        }
        // The duplicate-request guard keys on the URL: the signature in it, which covers every
        // param, tells two requests to one endpoint apart.
        String sig = json == null ? params.get("sig") : null;
        // For example, apiName "GetUserInfo" with sig "abc" posts to <base>/GetUserInfo?sig=abc.
        Request.Builder builder = new Request.Builder().url(ApiClient.url(apiName) + (sig == null ? "" : "?sig=" + sig)).post(body);
        builder.header("Authorization", UserPrefs.getInstance().getToken());
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.build();
    }

    /**
     * Data read as the callback's type; a String callback gets an object or list as its JSON text.
     */
    static <T> ApiResult<T> parse(String body, Type dataType) {
        ApiResult<JsonElement> raw = JsonUtils.fromJson(body, RAW_RESULT);
        ApiResult<T> result = new ApiResult<>();
        result.Code = raw.Code;
        result.ErrMsg = raw.ErrMsg;
        result.ErrExtMsg = raw.ErrExtMsg;
        JsonElement data = raw.Data;
        // A missing or JSON-null Data leaves result.Data unset, while Code and both messages are
        // still copied.
        if (data != null && !data.isJsonNull()) {
            // For a String callback, an object or array becomes its compact JSON text, for example
            // {"a":1}; a primitive goes through Gson as its string value.
            if (dataType == String.class && !data.isJsonPrimitive()) {
                result.Data = (T) data.toString();
            } else {
                // Uses the shared Gson, so its null-to-empty adapter also applies inside Data.
                result.Data = JsonUtils.getGson().fromJson(data, dataType);
            }
        }
        return result;
    }

    /**
     * The T of the callback's CallBack<T>, read from the class the caller wrote.
     */
    private static Type dataType(Class<?> type) {
        // Walks from the callback's class up to CallBack and takes the first concrete type
        // argument. For an anonymous subclass of HttpCallback<String>, the generic superclass
        // HttpCallback<String> yields String.class. A type variable such as T in a generic
        // subclass is passed over, and the walk continues to the parent.
        for (Class<?> c = type; c != null && c != CallBack.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof Class || argument instanceof ParameterizedType) {
                    return argument;
                }
            }
        }
        // With no concrete argument found, Data is read as Object, so Gson produces maps, lists,
        // strings or doubles.
        return Object.class;
    }
}
