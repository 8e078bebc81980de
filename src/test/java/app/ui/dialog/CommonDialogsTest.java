/*
 * Checks CommonDialogs.showChoiceDialog on a plain activity. The latest shown dialog must carry
 * the given title, content and button texts. A tap on the confirm button must call only onConfirm
 * and close the dialog.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import app.callback.PayDialogCallback;

import com.ycxfg.dasdfde.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {

    @Test
    public void choiceDialogShowsItsTextsAndTheConfirmButtonCallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records the callbacks in the order they fire, so the test can check both which callback
        // ran and that it ran once.
        List<String> clicks = new ArrayList<>();

        CommonDialogs.showChoiceDialog(activity, "温馨提示", "是否前往绑定", "取消", "去绑定", new PayDialogCallback() {
            @Override
            public void onConfirm() {
                clicks.add("confirm");
            }

            @Override
            public void onCancel() {
                clicks.add("cancel");
            }
        });

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", text(dialog, R.id.tv_title));
        assertEquals("是否前往绑定", text(dialog, R.id.tv_content));
        assertEquals("取消", text(dialog, R.id.tv_cancel));
        assertEquals("去绑定", text(dialog, R.id.tv_confirm));

        dialog.findViewById(R.id.tv_confirm).performClick();

        // Only "confirm" is present, so the tap did not also fire onCancel.
        assertEquals(List.of("confirm"), clicks);
        // The dialog is dismissed as part of the confirm tap, with no extra looper run.
        assertFalse(dialog.isShowing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
