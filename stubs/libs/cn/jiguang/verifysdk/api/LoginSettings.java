// Stand-in for JVerification's (cn.jiguang.verifysdk) settings of one loginAuth call.
package cn.jiguang.verifysdk.api;

public class LoginSettings {
    boolean autoFinish;
    AuthPageEventListener listener;

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void setTimeout(int timeout) {
    }

    public void setAuthPageEventListener(AuthPageEventListener listener) {
        this.listener = listener;
    }
}
