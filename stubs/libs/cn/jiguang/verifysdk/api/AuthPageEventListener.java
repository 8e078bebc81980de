// Stand-in for JVerification's (cn.jiguang.verifysdk) auth page event callback.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
