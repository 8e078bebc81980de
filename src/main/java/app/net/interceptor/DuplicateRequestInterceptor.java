package app.net.interceptor;

import app.rongim.AppFlavor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * While a request with the same key string is in flight, a second one is rejected: its call is
 * cancelled and IOException("cancel") is thrown.
 */
public final class DuplicateRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String key = chain.request().url().toString();
        long time = System.currentTimeMillis();
        boolean added = false;
        try {
            added = AppFlavor.requestMap.putIfAbsent(key, time) == null;
            if (!added) {
                chain.call().cancel();
                throw new IOException("cancel");
            } else {
                return chain.proceed(chain.request().newBuilder().build());
            }
        } catch (IOException e) {
            throw e;
        } finally {
            // Runs on success and on every failure. The key is dropped only by the call that stored
            // it; a rejected duplicate leaves the in-flight call's key in place.
            if (added) {
                AppFlavor.requestMap.remove(key);
            }
        }
    }
}
