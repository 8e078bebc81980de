package app.callback;

/**
 * Passed to the CommonDialogs confirm dialogs: runs on the confirm button.
 */
public interface DismissCallback {
    void onDismiss();
}
