package app.base.core.http;

import app.base.core.http.post.HttpPostRequest;
import app.net.interceptor.DuplicateRequestInterceptor;
import app.net.interceptor.PassThroughInterceptor;
import app.net.interceptor.SessionExpiredHandler;

import java.util.concurrent.TimeUnit;

import lib.base.core.http.request.HttpRequest;
import okhttp3.OkHttpClient;

/**
 * Makes the app's backend requests. Every request is a POST to {@code <baseUrl>/<name>}.
 */
public class ApiClient {
    /**
     * The backend's address: this machine unless the system property api.base.url says otherwise.
     */
    public static String baseUrl = System.getProperty("api.base.url", "http://127.0.0.1:8080/");

    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new DuplicateRequestInterceptor())
                    .addInterceptor(new SessionExpiredHandler())
                    .addInterceptor(new PassThroughInterceptor())
                    .build();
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
