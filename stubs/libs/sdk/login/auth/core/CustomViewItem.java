// Stands in for the quick-login SDK's CustomViewItem (sdk.login.auth.core), which no registry
// serves: a view the app adds to the authorization page, and what a tap on it does.
package sdk.login.auth.core;

import android.view.View;

public class CustomViewItem {
    private final View view;
    private final View.OnClickListener clickListener;

    public CustomViewItem(View view, View.OnClickListener clickListener) {
        this.view = view;
        this.clickListener = clickListener;
    }

    public View getView() {
        return view;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
