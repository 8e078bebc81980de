package app.net.interceptor;

import java.io.IOException;

import o.c0;
import o.u;

/**
 * 啥都不做, 直接继续请求
 */
public class PassThroughInterceptor implements u {

    @Override
    public c0 a(u.a chain) throws IOException {
        // Passes chain.T() to chain.c() without any change.
        return chain.c(chain.T());
    }
}
