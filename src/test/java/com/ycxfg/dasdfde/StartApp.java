/*
 * Runs the app interactively under Robolectric. run starts a local BackendServer with 100 ms
 * latency, points ApiClient at it, sets the SIM number, launches LoginQuickActivity and then reads
 * steps from standard input line by line. After every step, settle advances the main looper in
 * step with wall time and waits for pending HTTP calls, while open and close keep the stack of
 * ActivityControllers in line with started and finished activities. print then dumps the visible
 * view tree and any new toast. find, roots, shown, covered and modal limit which views a step can
 * reach, and stack and starts are always added to and removed from together, so their indexes
 * match.
 */
package com.ycxfg.dasdfde;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.oblevel.app.ui.login.LoginQuickActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.base.core.http.ApiClient;
import app.rongim.AppFlavor;
import backend.BackendServer;

/**
 * The start command: the backend stand-in, then the app under Robolectric from its launcher. Steps
 * come on standard input, one a line (README); the screen is printed after each. Only what a user sees can
 * be touched: views inside the window's width (not a pager's other pages), not under a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Screens in start order, the last one on top; top() and every view lookup go through it.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** How each screen on the stack was started (null for the launcher's). */
    private final List<IntentForResult> starts = new ArrayList<>();
    /**
     * Count of toasts already printed, compared with ShadowToast's running count so that each
     * toast is printed once.
     */
    private int toastsShown;
    /**
     * Wall time up to which the main looper has been advanced; settle moves the looper on by the
     * time passed since then.
     */
    private long clock = System.currentTimeMillis();

    public static void main(String[] args) {
        // JUnitCore runs the single @Test, so a plain command line still gets Robolectric's
        // runner; the exit code is 1 on any failure.
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        BackendServer server = new BackendServer(0);
        server.latencyMillis = 100;
        server.start();
        // The app's HTTP client is pointed at the port the server reports, before any screen makes
        // a call.
        ApiClient.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
        // Integer.getInteger reads the system property flavor and falls back to 1 when it is unset
        // or not a number.
        AppFlavor.flavor = Integer.getInteger("flavor", 1);
        // The phone's SIM: the number the carriers' one-key login confirms.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setLine1Number(System.getProperty("phone", "13912345678"));
        // The launcher screen has no starting intent, so its starts entry is null, which close()
        // treats as expecting no result.
        stack.add(Robolectric.buildActivity(LoginQuickActivity.class).setup());
        starts.add(null);
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // The loop ends at end of input or once the last screen has closed.
        for (String line; (line = in.readLine()) != null && !stack.isEmpty(); ) {
            // The line is split into at most three parts, so the third keeps its spaces: "type
            // name hello world" gives type, name and "hello world".
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            // A failing step is printed and the session goes on; settle and print run either way.
            try {
                step(words);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle();
            print();
        }
        server.stop();
    }

    private void step(String[] words) throws Exception {
        switch (words[0]) {
            case "tap":
            case "press":
                boolean tap = words[0].equals("tap");
                // Two words after the command are joined with one space, so text such as "Sign up"
                // can be tapped by its text.
                View view = find(words.length > 2 ? words[1] + " " + words[2] : words[1]);
                // A finger on a view that takes no touch presses the view around it that does.
                for (View v = view; !(tap ? v.isClickable() : v.isLongClickable()) && v.getParent() instanceof View; ) {
                    v = (View) v.getParent();
                    view = tap ? v.isClickable() ? v : view : v.isLongClickable() ? v : view;
                }
                // A disabled view is reported and gets no click.
                if (!view.isEnabled()) {
                    System.out.println("! disabled");
                    break;
                }
                // The pressed state is held for the click, as a finger-down would hold it.
                view.setPressed(true);
                if (tap) {
                    view.performClick();
                } else {
                    view.performLongClick();
                }
                view.setPressed(false);
                break;
            case "type":
                View field = find(words[1]);
                field.requestFocus();
                // Robolectric's activity keeps its own focus; it is what the window's focus is.
                shadowOf(top()).setCurrentFocus(top().getWindow().getDecorView().findFocus());
                ((EditText) field).setText(words.length > 2 ? words[2] : "");
                break;
            case "item":
                // Form: item <list id> [<position> [<child id>]]. Without a position, item 0 is
                // used; otherwise the rest splits on spaces into the position and an optional
                // child id name.
                String[] rest = words.length > 2 ? words[2].split("\\s+") : new String[]{"0"};
                RecyclerView list = (RecyclerView) find(words[1]);
                int position = Integer.parseInt(rest[0]);
                list.scrollToPosition(position);
                // The list is measured and laid out at 1080 by 1920 so the scrolled-to position
                // gets a bound view holder; findViewHolderForAdapterPosition only sees holders
                // present after a layout pass.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                View item = list.findViewHolderForAdapterPosition(position).itemView;
                (rest.length > 1 ? item.findViewById(id(rest[1])) : item).performClick();
                break;
            case "js":
                js(words[1], words.length > 2 ? words[2].split("\\s+") : new String[0]);
                break;
            case "pick":
                // What the picker hands back when the user picks that file and presses done.
                LocalMedia media = new LocalMedia();
                media.setPath(new File(words[1]).getAbsolutePath());
                media.setRealPath(media.getPath());
                // The mime type comes from the file extension: photo.jpg gives image/jpg.
                media.setMimeType("image/" + words[1].substring(words[1].lastIndexOf('.') + 1));
                // onResult is called by reflection on the top screen, which has to be a
                // PictureBaseActivity; on any other screen the cast fails and the step prints the
                // exception.
                ReflectionHelpers.callInstanceMethod(PictureBaseActivity.class, (PictureBaseActivity) top(), "onResult",
                        ClassParameter.from(List.class, new ArrayList<>(Collections.singletonList(media))));
                break;
            case "wait":
                // Sleeps in real time; settle afterwards advances the looper by the same span, so
                // timers in the app come due.
                Thread.sleep(Long.parseLong(words[1]) * 1000);
                break;
            case "back":
                // The back key goes to the topmost window that takes keys: a dialog or popup, else the screen.
                for (View window : roots()) {
                    if (window == top().getWindow().getDecorView()) {
                        top().onBackPressed();
                    } else if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags
                            & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
                        continue;
                    } else {
                        // A full key press, down then up, is sent to the window.
                        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    }
                    break;
                }
                break;
            // Does nothing; the screen is printed after every step anyway.
            case "screen":
                break;
            default:
                System.out.println("! steps: tap <id>, press <id>, type <id> <text>, item <list id> <position> [<child id>],"
                        + " js <method> [<args>], pick <image file>, wait <seconds>, back, screen");
        }
    }

    /** What a page's button does: calls a method of the JavaScript object the screen gave the page. */
    private void js(String name, Object[] args) throws Exception {
        // The first WebView shown in any window, topmost window first, is the target.
        View web = null;
        for (View root : roots()) {
            web = web != null ? web : shown(root, v -> v instanceof WebView);
        }
        // The shadow keeps the objects given to addJavascriptInterface in this map, which is read
        // by reflection.
        Map<String, Object> objects = ReflectionHelpers.getField(shadowOf((WebView) web), "javascriptInterfaces");
        for (Object object : objects.values()) {
            for (Method method : object.getClass().getMethods()) {
                // Matched by name, argument count and @JavascriptInterface. The arguments are the
                // step line's strings, so a method with other parameter types throws when invoked.
                if (method.getName().equals(name) && method.getParameterCount() == args.length
                        && method.isAnnotationPresent(JavascriptInterface.class)) {
                    method.setAccessible(true);
                    method.invoke(object, args);
                    return;
                }
            }
        }
        System.out.println("! the page has no " + name + " with " + args.length + " arguments");
    }

    /** Runs the main looper, opens started screens and closes finished ones, until all is quiet. */
    private void settle() throws InterruptedException {
        // Loops every 20 ms until 400 ms pass with nothing busy, or 10 s in all. For example, a
        // request taking 100 ms keeps busy true for those rounds, and then 400 quiet milliseconds
        // end the loop.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 400) {
            boolean busy = true;
            try {
                // The app's clock keeps up with the user's; each frame moves what scrolls (a pager turning a page).
                long now = System.currentTimeMillis();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
                clock = now;
                for (View root : roots()) {
                    frame(root);
                }
                // The non-short-circuit | makes open() and close() both run every round, even
                // while calls are still running.
                busy = ApiClient.getClient().dispatcher().runningCallsCount() > 0 | open() | close();
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    /**
     * Calls computeScroll on every view in the tree, depth first, as a draw pass would, so
     * scroller-driven movement advances.
     */
    private static void frame(View view) {
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            frame(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Opens a started screen over the top one; answers a permission request as a user allowing it. */
    private boolean open() throws Exception {
        // Only the top screen's started intents are taken, one per call; returning true keeps
        // settle looping, so the next one is taken in a later round.
        IntentForResult next = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
        if (next == null) {
            return false;
        }
        Intent intent = next.intent;
        // Permission requests are granted at once, and the result goes back with every entry 0,
        // which is PERMISSION_GRANTED.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            System.out.println("! allowed " + String.join(" ", names));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent(intent)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
        } else if (intent.getComponent() == null) {
            System.out.println("! intent " + intent.toUri(0));
        } else {
            try {
                // The named class is built with the intent itself, so its extras reach the new
                // screen. The screen below is paused before and stopped after, in Android's order.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                below.pause();
                stack.add(Robolectric.buildActivity(type, intent).setup());
                starts.add(next);
                below.stop();
            } catch (ClassNotFoundException e) {
                System.out.println("! no screen " + intent.getComponent().getClassName());
            }
        }
        return true;
    }

    /** Closes finished screens; a top one's result goes to the screen below, which then resumes. */
    private boolean close() {
        // Walks from the top down, so removing an entry does not shift the indexes still to be
        // visited.
        boolean closed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(i);
                IntentForResult start = starts.remove(i);
                // After the removal, i == stack.size() means the finished screen was on top; a
                // finished screen lower down is only destroyed, with no lifecycle calls to its
                // neighbours.
                if (i == stack.size()) {
                    done.pause();
                    // A result goes back only for screens started for a result (requestCode >= 0,
                    // while startActivity uses -1), and never for the launcher, whose start is
                    // null.
                    if (i > 0 && start != null && start.requestCode >= 0) {
                        shadowOf(top()).receiveResult(start.intent, shadowOf(activity).getResultCode(),
                                shadowOf(activity).getResultIntent());
                    }
                    if (i > 0) {
                        // The screen now on top is restarted and resumed before the finished one
                        // stops, as Android orders it.
                        stack.get(i - 1).restart().resume();
                    }
                    done.stop();
                }
                done.destroy();
                closed = true;
            }
        }
        return closed;
    }

    /**
     * Throws on an empty stack; callers that run after the app may have closed check
     * stack.isEmpty() first.
     */
    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * getIdentifier returns 0 for an unknown name, which find() takes as a reason to match by text
     * instead.
     */
    private int id(String name) {
        return top().getResources().getIdentifier(name, "id", top().getPackageName());
    }

    /**
     * A view by its id name; a view without an id (an outside SDK's page) by its text; then, for each
     * /position after it, its child at that position among those on screen, for each /id, the view
     * with that id inside it.
     */
    private View find(String path) {
        // Example: "list/2/avatar" finds the view with id list, then its third child on screen,
        // then the view with id avatar inside that child.
        String[] names = path.split("/");
        for (View root : roots()) {
            View view = root;
            for (int i = 0; view != null && i < names.length; i++) {
                String name = names[i];
                int id = id(name);
                // The first name is always looked up by id or text, even when it is all digits;
                // later all-digit names pick a child.
                if (i == 0 || !name.matches("\\d+")) {
                    view = shown(view, v -> id != 0 ? v.getId() == id
                            : v instanceof TextView && name.contentEquals(((TextView) v).getText()));
                    continue;
                }
                List<View> children = new ArrayList<>();
                for (int c = 0; view instanceof ViewGroup && c < ((ViewGroup) view).getChildCount(); c++) {
                    View child = ((ViewGroup) view).getChildAt(c);
                    if (child.isShown() && onScreen(child)) {
                        children.add(child);
                    }
                }
                // An index past the visible children gives null, and the search moves on to the
                // next window.
                view = Integer.parseInt(name) < children.size() ? children.get(Integer.parseInt(name)) : null;
            }
            // A match under something that takes touches is skipped; if its window is modal, no
            // lower window is searched.
            if (view != null && !covered(view)) {
                return view;
            }
            if (modal(root)) {
                break;
            }
        }
        throw new IllegalArgumentException("no view " + path + " on the screen");
    }

    /** Whether a window takes all touches, as a dialog does: the windows under it can't be reached. */
    private static boolean modal(View root) {
        // A window with neither FLAG_NOT_TOUCH_MODAL nor FLAG_NOT_FOCUSABLE keeps touches outside
        // its bounds, so nothing below it counts as reachable.
        return root.getLayoutParams() instanceof WindowManager.LayoutParams && (((WindowManager.LayoutParams) root.getLayoutParams()).flags
                & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
    }

    /** Whether a view drawn over this one (a dialog's cover, say) takes a touch at its middle. */
    private static boolean covered(View view) {
        // Only the view's centre is tested: a view at (100, 200) sized 80 by 40 is tested at (140,
        // 220), against every later sibling of the view and of each ancestor, since those are
        // drawn above it.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                if (takes(parent.getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean takes(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return false;
        }
        // Children are searched only when the view is not clickable itself; a clickable view takes
        // the touch whatever its children are.
        for (int i = 0; !view.isClickable() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (takes(((ViewGroup) view).getChildAt(i), x, y)) {
                return true;
            }
        }
        return view.isClickable();
    }

    /** Whether the view lies inside the window's width (a pager's other pages lie beside it). */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int width = view.getRootView().getWidth();
        // A window width of 0 means it is not laid out yet, so everything counts as on screen. A
        // zero-width view is treated as one pixel wide. In a 1080-wide window, a pager page at x
        // 1080 is off screen and one at x 0 is on.
        return width == 0 || at[0] < width && at[0] + Math.max(view.getWidth(), 1) > 0;
    }

    /** The first shown view that matches; of several lists with one id, the one on screen. */
    private static View shown(View view, java.util.function.Predicate<View> match) {
        // A hidden or off-screen view prunes its whole subtree, so a twin with the same id on
        // another pager page is never reached.
        if (!view.isShown() || !onScreen(view)) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Unwraps ContextWrapper layers, such as a dialog's themed context, down to the activity, or
     * returns null when the context is not an activity.
     */
    private static Activity activityOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The windows over the screen (dialogs, popups), topmost first, then the screen itself. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // WindowManagerGlobal's private mViews list is read by reflection; it holds windows in the
        // order they were added, so inserting each at 0 puts the newest first.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View window : windows) {
            // Only shown windows of the top screen count, so a dialog of a screen below is neither
            // printed nor searched.
            if (window.isShown() && !stack.isEmpty() && activityOf(window.getContext()) == top()
                    && window != top().getWindow().getDecorView()) {
                roots.add(0, window);
            }
        }
        if (!stack.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private void print() {
        if (stack.isEmpty()) {
            System.out.println("== the app has closed");
            return;
        }
        System.out.println("== " + top().getClass().getSimpleName());
        for (View root : roots()) {
            print(root, "  ");
        }
        // Compared with the count already printed, so only a toast shown since the last print is
        // reported.
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            String text = ShadowToast.getTextOfLatestToast();
            // getTextOfLatestToast gives null for a toast with a custom view; its text is then
            // gathered from that view's TextViews.
            System.out.println("  toast: " + (text != null ? text : text(ShadowToast.getLatestToast().getView())));
        }
    }

    /** utilcode's toasts carry their text in a view of their own. */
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

    private void print(View view, String indent) {
        if (!view.isShown() || !onScreen(view)) {
            return;
        }
        // Only ids in the app's package range (high byte 0x7f) are printed by their resource name;
        // framework ids are not.
        String name = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ')
                : view instanceof WebView ? "" + shadowOf((WebView) view).getLastLoadedUrl() : "";
        // Checked or selected views are marked with [x].
        if (view instanceof Checkable && ((Checkable) view).isChecked() || view.isSelected()) {
            text += " [x]";
        }
        // A view is printed only with an app id name or non-blank text. Children of a named view
        // are indented two more spaces, and unnamed wrappers add no indent.
        if (name != null || !text.trim().isEmpty()) {
            System.out.println(indent + (name != null ? name : view.getClass().getSimpleName()) + ": " + text.trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + (name != null ? "  " : ""));
            }
        }
    }
}
