package app.net.interceptor;

import app.rongim.AppFlavor;

import java.io.IOException;
import java.util.Map;

import o.c0;
import o.u;

/**
 * While a request with the same key string is in flight, a second one is rejected: its call is
 * cancelled and IOException("cancel") is thrown.
 */
public final class DuplicateRequestInterceptor implements u {
    @Override
    public c0 a(u.a chain) throws IOException {
        String key = chain.T().j().toString();
        long time = System.currentTimeMillis();
        try {
            Map requestMap = AppFlavor.requestMap;
            if ((!requestMap.isEmpty()) && AppFlavor.requestMap.containsKey(key)) {
                chain.call().cancel();
                throw new IOException("cancel");
            } else {
                AppFlavor.requestMap.put(key, time);
                c0 response = chain.c(chain.T().h().b());
                return response;
            }
        } catch (IOException e) {
            throw e;
        } finally {
            // Runs on success and on every failure. The key is dropped only when this call's
            // timestamp is among the stored values.
            if (AppFlavor.requestMap.containsKey(key) && AppFlavor.requestMap.containsValue(time)) {
                AppFlavor.requestMap.remove(key);
            }
        }
    }
}
