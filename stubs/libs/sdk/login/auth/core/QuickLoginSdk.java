// Stands in for the quick-login SDK's entry point (sdk.login.auth.core), which no registry serves:
// the application context it was started with and the authorization page's PageConfig.
package sdk.login.auth.core;

import android.content.Context;

import sdk.login.ui.PageConfig;

public class QuickLoginSdk {
    private static final QuickLoginSdk INSTANCE = new QuickLoginSdk();
    private Context context;
    private final PageConfig config = new PageConfig();

    public static QuickLoginSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public PageConfig getConfig() {
        return config;
    }
}
