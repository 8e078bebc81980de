package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing one layout, placed at the given gravity. A bottom dialog spans the screen
 * width.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int layoutResID, int themeResId, int gravity) {
        super(context, themeResId);
        setContentView(layoutResID);
        Window window = getWindow();
        window.setGravity(gravity);
        if (gravity == Gravity.BOTTOM) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }
}
