package app.love.main.rongim.dialog;

import com.kongzue.dialogx.dialogs.CustomDialog;

/**
 * A dialog waiting in DialogQueue, made at createTime and due at showTime.
 */
public class DialogTask {
    public final long createTime;
    public final long showTime;
    public final CustomDialog dialog;

    public DialogTask(long createTime, long showTime, CustomDialog dialog) {
        this.createTime = createTime;
        this.showTime = showTime;
        this.dialog = dialog;
    }
}
