package app.base.core.http;

import app.base.core.http.post.HttpPostRequest;
import app.net.interceptor.DuplicateRequestInterceptor;
import app.net.interceptor.PassThroughInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.base.core.http.request.HttpRequest;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Makes the app's backend requests. Every request is a POST to {@code <baseUrl>/<name>}.
 */
public class ApiClient {
    /**
     * The backend's address: this machine unless the system property api.base.url says otherwise.
     */
    public static String baseUrl = System.getProperty("api.base.url", "http://127.0.0.1:8080/");

    private static final List<Interceptor> appInterceptors = new ArrayList<>();
    private static OkHttpClient client;

    /**
     * The app's own response handling (the session checks), run after the duplicate-request guard.
     */
    public static synchronized void addInterceptor(Interceptor interceptor) {
        appInterceptors.add(interceptor);
        client = null;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new DuplicateRequestInterceptor());
            for (Interceptor interceptor : appInterceptors) {
                builder.addInterceptor(interceptor);
            }
            client = builder.addInterceptor(new PassThroughInterceptor()).build();
        }
        return client;
    }

    /**
     * The name is an API method ("GetUserInfo") or a path ("/v1/user/close_account").
     */
    public static String url(String name) {
        String base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        return base + (name.startsWith("/") ? name.substring(1) : name);
    }

    @SuppressWarnings("unchecked")
    public static <R extends HttpRequest<R>> R post(String apiName) {
        return (R) new HttpPostRequest(apiName);
    }

    public static <R extends HttpRequest<R>> R createRequest(String apiName) {
        return post(apiName);
    }

    public static <R extends HttpRequest<R>> R create(String apiName) {
        return post(apiName);
    }

    public static <R extends HttpRequest<R>> R request(String apiName) {
        return post(apiName);
    }
}
