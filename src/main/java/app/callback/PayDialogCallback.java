package app.callback;

/**
 * The two buttons of a CommonDialogs choice dialog. Callers name them in three ways: confirm and
 * cancel, right and left, second and first. The right, second button is the positive one.
 */
public interface PayDialogCallback {

    default void onConfirm() {
        onRightClick();
    }

    default void onCancel() {
        onLeftClick();
    }

    default void onRightClick() {
        onSecondButtonClick();
    }

    default void onLeftClick() {
        onFirstButtonClick();
    }

    default void onSecondButtonClick() {
    }

    default void onFirstButtonClick() {
    }
}
