package app.love.main.rongim.dialog.queue;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;

import app.love.main.rongim.dialog.DialogTask;

import java.util.Comparator;
import java.util.PriorityQueue;

/**
 * Shows queued dialogs one at a time, in the order of their showTime: the next one when the
 * shown one is dismissed. Used on the main thread.
 */
public class DialogQueue {
    private static final DialogQueue INSTANCE = new DialogQueue();
    private final PriorityQueue<DialogTask> tasks = new PriorityQueue<>(
            Comparator.comparingLong((DialogTask task) -> task.showTime).thenComparingLong(task -> task.createTime));
    private DialogTask showing;

    public static DialogQueue getInstance() {
        return INSTANCE;
    }

    public void enqueue(DialogTask task) {
        tasks.add(task);
        if (showing == null) {
            showNext();
        }
    }

    private void showNext() {
        showing = tasks.poll();
        if (showing == null) {
            return;
        }
        showing.dialog.setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
            @Override
            public void onDismiss(CustomDialog dialog) {
                showNext();
            }
        });
        showing.dialog.show();
    }
}
