/*
 * Ordered, serializable collection of request headers kept in a LinkedHashMap, with single and
 * bulk put and remove. Every put of an existing key moves that key to the end of the order.
 */
package com.elderix.libbase.http.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述: 请求头
 */
public class HttpHeaders implements Serializable {

    /**
     * Public, and getHeadersMap returns it live, so changes made from outside skip the null checks
     * in put.
     */
    public LinkedHashMap<String, String> mHeadersMap;

    public HttpHeaders() {
        init();
    }

    private void init() {
        mHeadersMap = new LinkedHashMap<String, String>();
    }

    public void clear() {
        mHeadersMap.clear();
    }

    public String get(String key) {
        return mHeadersMap.get(key);
    }

    public LinkedHashMap<String, String> getHeadersMap() {
        return mHeadersMap;
    }

    public boolean isEmpty() {
        return mHeadersMap.isEmpty();
    }

    public void put(String key, String value) {
        // A null key or value is ignored without being stored.
        if (key == null || value == null) {
            return;
        }
        // Removing first moves a replaced key to the end, because LinkedHashMap.put alone keeps
        // the old position; e.g. a, b followed by put(a) gives b, a.
        mHeadersMap.remove(key);
        mHeadersMap.put(key, value);

    }

    public String remove(String key) {
        return mHeadersMap.remove(key);
    }

    public int size() {
        return mHeadersMap.size();
    }

    @Override
    public String toString() {
        return "HttpHeaders{" +
                "headersMap=" + mHeadersMap +
                '}';
    }

    public void remove(HttpHeaders headers) {
        if (headers ==null){
            return;
        }
        if (headers.mHeadersMap == null || headers.mHeadersMap.isEmpty()) {
            return;
        }

        // Only keys are matched, so each entry is removed whatever its value.
        for (Map.Entry<String, String> entry : headers.mHeadersMap.entrySet()) {
            mHeadersMap.remove(entry.getKey());
        }
    }

    public void put(HttpHeaders headers) {
        if (headers ==null){
            return;
        }
        if (headers.mHeadersMap == null || headers.mHeadersMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.mHeadersMap.entrySet()) {
            mHeadersMap.remove(entry.getKey());
            mHeadersMap.put(entry.getKey(), entry.getValue());
        }
    }

}
