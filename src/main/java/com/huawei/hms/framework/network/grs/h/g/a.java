/*
 * Supplies TLS settings: one shared strict hostname verifier, and an SSL socket factory whose
 * trust store is loaded from an app asset.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class a {
    public static final HostnameVerifier a = new com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier();

    public static HostnameVerifier a() {
        return a;
    }

    public static SSLSocketFactory a(Context context) {
        try {
            // The asset name is GrsApp's brand prefix followed by grs_sp.bks, and the opened
            // stream is passed to SecureX509TrustManager as its key store.
            InputStream keyStore = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            SecureX509TrustManager trustManager = new SecureX509TrustManager(keyStore, "");
            return new SecureSSLSocketFactory(trustManager);
        } catch (IOException e) {
            // Checked failures are rethrown as AssertionError, so callers declare nothing, but a
            // missing asset or an unreadable store still ends the call with an Error.
            throw new AssertionError(e);
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
    }
}
