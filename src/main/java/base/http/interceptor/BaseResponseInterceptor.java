package base.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hands each response with its body text to handleResponse; the body stays readable for the caller.
 */
public abstract class BaseResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String bodyStr = response.peekBody(Long.MAX_VALUE).string();
        return handleResponse(chain, request, response, bodyStr);
    }

    public abstract Response handleResponse(Chain chain, Request request, Response response,
                                            String bodyStr) throws IOException;
}
