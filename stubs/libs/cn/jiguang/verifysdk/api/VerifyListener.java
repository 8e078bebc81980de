// Stand-in for JVerification's (cn.jiguang.verifysdk) one-key login result callback.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    /** code 6000: content is the login token; 6001 no number to verify; 6002 the user cancelled. */
    void onResult(int code, String content, String operator);
}
