/*
 * Creates one shared factory on first use, with double-checked locking on the volatile instance
 * field. It builds CommonDialog objects that all use the MyDialogStyle theme. The create methods
 * differ only in gravity: the two-argument forms center the dialog, and createGravityDialog
 * forwards to createDialog with the given gravity.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import com.ycxfg.dasdfde.R;

public class DialogFactory {

    public static volatile DialogFactory instance;

    public static DialogFactory getInstance() {
        // The outer check skips the lock once instance is set. volatile ensures that a thread
        // seeing a non-null value also sees a fully built factory.
        if (instance == null) {
            synchronized (DialogFactory.class) {
                if (instance == null) {
                    instance = new DialogFactory();
                }
            }
        }
        return instance;
    }

    public CommonDialog createCenterDialog(Context context, int layoutResID) {
        return new CommonDialog(context, layoutResID, R.style.MyDialogStyle, Gravity.CENTER);
    }

    public CommonDialog createDialog(Context context, int layoutResID, int gravity) {
        return new CommonDialog(context, layoutResID, R.style.MyDialogStyle, gravity);
    }

    public CommonDialog createDialog(Context context, int layoutResID) {
        return createCenterDialog(context, layoutResID);
    }

    public CommonDialog createGravityDialog(Context context, int layoutResID, int gravity) {
        return createDialog(context, layoutResID, gravity);
    }

}
