package app.rongim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.core.http.ApiClient;
import app.data.session.DaoSessionManager;
import app.data.session.UserPrefs;
import com.garlenor.love.project.module.news.ConversationActivity;
import backend.BackendServer;
import backend.BackendState;

import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * What the chat tests share: the backend stand-in in this process with the app pointed at it, the
 * IM set up as the application does, a user logged in, and waiting for answers and pushes.
 */
public final class ImTestSupport {

    private ImTestSupport() {
    }

    public static BackendServer startBackend() throws IOException {
        BackendServer backend = new BackendServer(0).start();
        ApiClient.baseUrl = "http://127.0.0.1:" + backend.getPort() + "/";
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        DaoSessionManager.init(app);
        RongIMUtils.init(app);
        RongIMUtils.registerUserInfoProvider();
        return backend;
    }

    /**
     * Logs uid in as the login screens do: a backend session, its token and uid saved, the IM
     * connected with its IM token.
     */
    public static BackendState.User login(BackendServer backend, String uid) {
        BackendState.User user = backend.getState().users.get(uid);
        backend.getState().startSession(user);
        UserPrefs.getInstance().setToken(user.token);
        UserPrefs.getInstance().setUserId(uid);
        connect(user);
        return user;
    }

    /** The logged-in user opens the private chat with other, as a tap on them does. */
    public static ActivityController<ConversationActivity> openChat(String other) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("targetId", other)
                .putExtra("ConversationType", "private");
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup();
    }

    /** uid signed in on another device: a backend session of its own, not this app's. */
    public static BackendState.User otherDevice(BackendServer backend, String uid) {
        BackendState.User user = backend.getState().users.get(uid);
        backend.getState().startSession(user);
        return user;
    }

    public static void connect(BackendState.User user) {
        RongIMUtils.saveToken(user.imToken);
        RongIMUtils.connect(user.imToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down (refresh) or up (load more, onto the app's footer), again as each pull ends, until done. */
    public static void pull(SmartRefreshLayout layout, boolean up, BooleanSupplier done) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (!done.getAsBoolean() && !(up ? layout.autoLoadMore() : layout.autoRefresh())) {
                return false;
            }
            return done.getAsBoolean();
        });
    }

    /** Runs the main thread until the condition holds, the backend answering meanwhile. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Another user's own request to the backend (that user's app, elsewhere): the answer's JSON. */
    public static String postAs(BackendServer backend, BackendState.User user, String name, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/" + name).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Authorization", user.token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The view under root showing exactly text, laid out first so that lists have their rows; null if none. */
    public static TextView findText(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast shown; utilcode's toasts carry it in a view of their own. */
    public static String latestToast() {
        return text(ShadowToast.getLatestToast().getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
