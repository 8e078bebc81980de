/*
 * Robolectric tests run against a local backend. Before each test, a BackendServer is started and
 * ApiClient.baseUrl is pointed at it; after each test, it is stopped. Callbacks meant for the main
 * thread run only when the test idles the main looper, so await loops idling and sleeping until a
 * condition holds. The tests cover the edit-sign screen's round trip, the dropping of an answer
 * after its screen is destroyed, what the request signature covers, and two identical requests
 * sharing one answer.
 */
package app.base.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.data.session.UserPrefs;
import app.net.callback.HttpCallback;
import app.rongim.RequestParamsUtils;

import backend.BackendServer;
import backend.BackendState;

import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.mine.EditSignActivity;
import com.sun.net.httpserver.HttpServer;
import com.ycxfg.dasdfde.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // 0 is passed as the port and the real one is read back with getPort, so tests do not need
        // a fixed free port.
        server = new BackendServer(0);
        server.start();
        // baseUrl is static, so it is set again before every test, ahead of any request.
        ApiClient.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // await gives up after 5000 ms without failing; the caller's assertions then report what
        // was not reached.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling runs the tasks queued on the main thread so far. The sleep gives the server
            // and network threads time to move on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs tasks posted just as the condition became true or the time ran out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BackendState.User signIn() {
        // Signs in whichever user the backend's state yields first, so the state needs at least
        // one user.
        BackendState.User user = server.getState().users.values().iterator().next();
        server.getState().startSession(user);
        // The session the server started and the app's UserPrefs get the same token and uid.
        UserPrefs.getInstance().setToken(user.token);
        UserPrefs.getInstance().setUid(user.uid);
        return user;
    }

    private ActivityController<EditSignActivity> editSign() {
        // The screen starts with "old words" as its intro, so a successful save must replace it.
        Intent intent = new Intent().putExtra("intro", "old words");
        return Robolectric.buildActivity(EditSignActivity.class, intent).setup();
    }

    @Test
    public void savedSignReachesTheBackendAndReturnsToTheCaller() throws Exception {
        BackendState.User user = signIn();
        EditSignActivity activity = editSign().get();
        ((EditText) activity.findViewById(R.id.edit_sign)).setText("new words");
        // The title bar's right button triggers the save. The test then waits for the screen to
        // finish and checks three things: result code 8, the intro handed back to the caller, and
        // the Desc field stored by the backend.
        activity.findViewById(R.id.base_title_right).performClick();

        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(8, shadowOf(activity).getResultCode());
        assertEquals("new words", shadowOf(activity).getResultIntent().getStringExtra("intro"));
        assertEquals("new words", user.profile.get("Desc").getAsString());
    }

    @Test
    public void answerOfADestroyedScreenIsDropped() throws Exception {
        signIn();
        ActivityController<EditSignActivity> controller = editSign();
        ((EditText) controller.get().findViewById(R.id.edit_sign)).setText("new words");
        controller.get().findViewById(R.id.base_title_right).performClick();
        // The screen is destroyed before its answer can be handled, so the callback bound to its
        // lifecycle must not set a result.
        controller.pause().stop().destroy();

        // The sleep gives the request time to be answered. await(() -> false) then idles for the
        // full 5 seconds, so any late callback would have run before the check that the result
        // code is still 0 (RESULT_CANCELED).
        Thread.sleep(500);
        await(() -> false);
        assertEquals(0, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void signatureCoversEveryOtherParameterAndTheMethodName() {
        Map<String, String> params = RequestParamsUtils.getBaseParams(null);
        params.put("fields", "{}");
        String sig = RequestParamsUtils.sign(params, "UpdateUserInfo");
        // Because sig is now in the map, the next assert shows that sign leaves an existing sig
        // out. The asserts after it show that changing the method name or any other value changes
        // the signature.
        params.put("sig", sig);

        assertEquals(sig, RequestParamsUtils.sign(params, "UpdateUserInfo"));
        assertTrue(!sig.equals(RequestParamsUtils.sign(params, "GetUserInfo")));
        params.put("fields", "{\"Desc\":\"x\"}");
        assertTrue(!sig.equals(RequestParamsUtils.sign(params, "UpdateUserInfo")));
    }

    /** An identical request while the first is in flight is turned away by the guard, and answered by the first. */
    @Test
    public void secondRequestWhileTheFirstIsInFlightGetsItsAnswer() throws Exception {
        // release holds the slow server's handler until the test lets it answer. received counts
        // the requests that reached the server.
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger received = new AtomicInteger();
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", exchange -> {
            received.incrementAndGet();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // This is a Code 0 answer whose Data has Name "A", which recorder turns into "<name>
            // A".
            byte[] body = "{\"Code\":0,\"ErrMsg\":\"\",\"ErrExtMsg\":\"\",\"Data\":{\"Name\":\"A\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        slow.start();
        ApiClient.baseUrl = "http://127.0.0.1:" + slow.getAddress().getPort() + "/";
        List<String> outcomes = new ArrayList<>();
        try {
            Map<String, String> params = RequestParamsUtils.getBaseParams(null);
            ApiClient.post("GetUserInfo").params(params).execute(recorder(outcomes, "first"));
            // The test waits until the server holds the first request, so the second is sent while
            // the first is in flight.
            await(() -> received.get() == 1);
            ApiClient.post("GetUserInfo").params(params).execute(recorder(outcomes, "second"));
            // The second call has ended at the guard, the first still runs.
            await(() -> ApiClient.getClient().dispatcher().runningCallsCount() == 1);
            // No callback has run yet: the second call has neither failed nor received an answer
            // of its own.
            assertEquals(List.of(), outcomes);
            release.countDown();
            await(() -> outcomes.contains("first done"));
        } finally {
            slow.stop(0);
        }

        // The server saw only one request. Its single answer reached the second caller first, then
        // the first, each followed by that caller's onComplete.
        assertEquals(1, received.get());
        assertEquals(List.of("second A", "second done", "first A", "first done"), outcomes);
    }

    /**
     * Records each callback as text, such as "first A", "first error <code>" or "first done", so
     * the order of calls can be compared as one list.
     */
    private static HttpCallback<UserData> recorder(List<String> outcomes, String name) {
        return new HttpCallback<UserData>() {
            @Override
            public void onHttpSuccess(UserData data) {
                outcomes.add(name + " " + data.getName());
            }

            @Override
            public void onHttpError(String code, String msg) {
                outcomes.add(name + " error " + code);
            }

            @Override
            public void onComplete() {
                outcomes.add(name + " done");
            }
        };
    }
}
