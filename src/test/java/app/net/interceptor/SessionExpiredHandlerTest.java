/*
 * Checks that a session replaced by a newer login is ended in the app when its next request fails.
 * The test saves the first session's token and uid in UserPrefs, then the backend starts a second
 * session for the same user. Saving a new signature in EditSignActivity sends a request, and its
 * answer clears the token and uid while the activity stays open. Each test gets its own backend on
 * a free port, and teardown waits for ApiClient's in-flight calls before stopping it.
 */
package app.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.base.core.http.ApiClient;
import app.data.session.UserPrefs;

import backend.BackendServer;
import backend.BackendState;

import com.oblevel.app.ui.mine.EditSignActivity;
import com.ycxfg.dasdfde.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiredHandlerTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port; getPort then gives the real one for ApiClient's
        // base URL.
        server = new BackendServer(0);
        server.start();
        ApiClient.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @After
    public void stopBackend() throws Exception {
        // A 4005 answering a call still in flight would end the next test's session.
        await(() -> ApiClient.getClient().dispatcher().runningCallsCount() == 0);
        server.stop();
    }

    /**
     * Polls for at most 5 seconds, running the main looper and sleeping 10 ms between checks. It
     * idles once more at the end so callbacks posted as the condition became true still run. It
     * does not fail on timeout; the caller's assertions catch that.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginElsewhereEndsTheSession() throws Exception {
        // Uses whichever user the map's iteration yields first.
        BackendState.User user = server.getState().users.values().iterator().next();
        server.getState().startSession(user);
        UserPrefs.getInstance().setToken(user.token);
        UserPrefs.getInstance().setUid(user.uid);
        // The second session starts after the app saved the first one's token. It stands for a
        // login elsewhere, so the app's saved token is expected to be refused.
        server.getState().startSession(user);

        EditSignActivity activity = Robolectric.buildActivity(EditSignActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.edit_sign)).setText("new words");
        // The title bar's right action saves the signature, which sends the request whose answer
        // ends the session.
        activity.findViewById(R.id.base_title_right).performClick();
        await(() -> UserPrefs.getInstance().getToken().isEmpty() && UserPrefs.getInstance().getUserId().isEmpty());

        assertEquals("", UserPrefs.getInstance().getToken());
        assertEquals("", UserPrefs.getInstance().getUserId());
        // Ending the session clears the stored credentials but leaves the current screen running.
        assertTrue(!activity.isFinishing());
    }
}
