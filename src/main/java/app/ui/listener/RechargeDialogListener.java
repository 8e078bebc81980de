package app.ui.listener;

/**
 * Hears the recharge sheet shown and dismissed.
 */
public interface RechargeDialogListener {
    void onDialogShow();

    void onDialogDismiss();
}
