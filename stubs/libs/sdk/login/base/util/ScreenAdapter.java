// Stands in for the quick-login SDK's ScreenAdapter (sdk.login.base.util), which no registry serves:
// dp to pixels, the network state and the SIM's carrier name.
package sdk.login.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class ScreenAdapter {
    private final Context context;

    private ScreenAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ScreenAdapter getInstance(Context context) {
        return new ScreenAdapter(context);
    }

    public int toPixels(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The status bar's height in pixels as dp, to add to a top position given in dp. */
    public int adjustForStatusBar(Context context, int statusBarPixels) {
        return (int) (statusBarPixels / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public String getCarrierName() {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
    }
}
