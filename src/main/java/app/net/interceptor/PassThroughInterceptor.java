package app.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 啥都不做, 直接继续请求
 */
public class PassThroughInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Passes chain.request() to chain.proceed() without any change.
        return chain.proceed(chain.request());
    }
}
