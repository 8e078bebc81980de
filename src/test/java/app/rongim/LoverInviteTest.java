/*
 * Checks the invitation flow from the invitee's side. User 10001 is logged in with a TestActivity
 * in front, while 10002, signed in through its own backend session, posts InviteOpenLoverSpace
 * over HTTP. The test waits for the invitation dialog that the server's push brings up and accepts
 * it. Then it waits for the backend to record the pair and for a newer dialog announcing success.
 */
package app.rongim;

import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.oblevel.app.TestActivity;
import com.ycxfg.dasdfde.R;

import backend.BackendServer;
import backend.BackendState;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoverInviteTest {
    private BackendServer backend;
    private ActivityController<TestActivity> activity;

    @After
    public void tearDown() {
        activity.destroy();
        backend.stop();
    }

    /** 10002 invites 10001, whose app shows the invitation pushed by the server; 10001 accepts it. */
    @Test
    public void acceptingTheInvitationOpensTheLoverSpace() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        // Gives the app a running activity in which the pushed invitation dialog can appear.
        activity = Robolectric.buildActivity(TestActivity.class).setup();

        // The inviter gets its own session, so its request carries its own token, separate from
        // the app's.
        BackendState.User inviter = ImTestSupport.otherDevice(backend, "10002");
        Map<String, String> params = new HashMap<>();
        params.put("to_uid", "10001");
        ImTestSupport.postAs(backend, inviter, "InviteOpenLoverSpace", params);

        // The dialog appears only after the push reaches the app, so the test keeps running the
        // main looper until one is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView accept = dialog.findViewById(R.id.tv_submit);
        assertEquals("接受邀请", accept.getText().toString());
        accept.performClick();

        waitFor(() -> backend.getState().loverSince.containsKey(BackendState.pair("10001", "10002")));
        // The success notice is a different dialog from the invitation, so the test waits until
        // the latest dialog is no longer the one it accepted.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_top);
        assertEquals("恭喜！开通成功！", title.getText().toString());
    }
}
