package lib.base.core.http.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import base.http.callback.CallBack;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * A request being built: its parameters (a form, or a JSON body), the screen it is bound to, its tag.
 */
public abstract class HttpRequest<R extends HttpRequest<R>> {
    protected final String apiName;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected String json;
    protected Lifecycle lifecycle;
    protected Object tag;

    protected HttpRequest(String apiName) {
        this.apiName = apiName;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R params(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return self();
    }

    public R setParams(Map<String, ?> map) {
        return params(map);
    }

    public R formParams(Map<String, ?> map) {
        return params(map);
    }

    public R upJson(String json) {
        this.json = json;
        return self();
    }

    /**
     * Callbacks of a request bound to a screen are dropped, and the call cancelled, once the screen
     * is destroyed. Takes the screen (a LifecycleOwner) or its Lifecycle.
     */
    public R bindLifecycle(Object owner) {
        if (owner instanceof LifecycleOwner) {
            lifecycle = ((LifecycleOwner) owner).getLifecycle();
        } else if (owner instanceof Lifecycle) {
            lifecycle = (Lifecycle) owner;
        }
        return self();
    }

    public R setLifecycle(Object owner) {
        return bindLifecycle(owner);
    }

    public R compose(Object owner) {
        return bindLifecycle(owner);
    }

    public R tag(Object tag) {
        this.tag = tag;
        return bindLifecycle(tag);
    }

    public R setTag(Object tag) {
        return tag(tag);
    }

    public abstract <T> Disposable execute(CallBack<T> callBack);

    public <T> Disposable enqueue(CallBack<T> callBack) {
        return execute(callBack);
    }
}
