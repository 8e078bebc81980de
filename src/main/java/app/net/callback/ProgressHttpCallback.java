/*
 * Shows a LoadingDialog when a request starts and dismisses it on completion. When built with an
 * Activity, it creates a fresh dialog on each start unless that activity is destroyed. When built
 * with a LoadingDialog, it reuses the given dialog.
 */
package app.net.callback;

import android.app.Activity;

import base.widget.LoadingDialog;

public abstract class ProgressHttpCallback<T> extends HttpCallback<T> {

    public Activity mContext;

    public ProgressHttpCallback(Activity context) {
        mContext = context;
    }

    public LoadingDialog mProgressDialog;

    /**
     * Shows and dismisses the given dialog instead of making one.
     */
    public ProgressHttpCallback(LoadingDialog loadingDialog) {
        mProgressDialog = loadingDialog;
    }

    @Override
    public void onStart() {
        showProgress();
    }

    @Override
    public void onComplete() {
        dismissProgress();
    }

    private void showProgress() {
        // Any dialog still showing from an earlier start is closed first, so dialogs don't stack.
        hideDialogLoading();
        // A null context means the LoadingDialog constructor was used, so mProgressDialog must be
        // non-null here.
        if (mContext == null) {
            mProgressDialog.show();
            return;
        }
        //showProgressDialog
        if (!mContext.isDestroyed()) {
            mProgressDialog = new LoadingDialog(mContext);
            mProgressDialog.show();
        }
    }

    private void dismissProgress() {
        hideDialogLoading();
    }

    public void hideDialogLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
