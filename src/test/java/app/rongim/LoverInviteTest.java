package app.rongim;

import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoverInviteTest {
    private BackendServer backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** 10002 invites 10001, whose app shows the invitation pushed by the server; 10001 accepts it. */
    @Test
    public void acceptingTheInvitationOpensTheLoverSpace() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        Robolectric.buildActivity(TestActivity.class).setup();

        BackendState.User inviter = backend.getState().users.get("10002");
        backend.getState().startSession(inviter);
        Map<String, String> params = new HashMap<>();
        params.put("to_uid", "10001");
        ImTestSupport.postAs(backend, inviter, "InviteOpenLoverSpace", params);

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView accept = dialog.findViewById(R.id.tv_submit);
        assertEquals("接受邀请", accept.getText().toString());
        accept.performClick();

        waitFor(() -> "接受成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.getState().loverSince.containsKey(BackendState.pair("10001", "10002")));
    }
}
