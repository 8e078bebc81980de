/*
 * Builds every screen's window and view tree in a fixed order in onCreate. The subclass fills an
 * ActivityConfig, then the window flags and status-bar modes are applied. After that the content
 * view is assembled, views are bound, EventBus is registered if needed, and initView, initListener
 * and initData run in that order. The content stacks a hidden title bar above a frame holding the
 * screen's layout, with a LoadStateView overlay on top that the show methods switch. onDestroy
 * undoes the EventBus registration and the view binding.
 */
package app.base.core.ui;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import app.base.core.config.ActivityConfig;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.ycxfg.dasdfde.R;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's screens: the layout of getLayout() under a title bar, ButterKnife views,
 * EventBus for screens that subscribe, the loading/empty/retry states, then initView,
 * initListener and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ActivityConfig activityConfig;
    private View titleBar;
    private TextView titleText;
    private TextView rightText;
    private LoadStateView stateView;
    private Unbinder unbinder;
    /**
     * Remembers whether register ran, so onDestroy unregisters only what was registered.
     */
    private boolean eventBusRegistered;

    public abstract int getLayout();

    public abstract void initView();

    public void initListener() {
    }

    public void initData() {
    }

    public void updateActivityConfig(ActivityConfig config) {
    }

    /**
     * The tap on the error state.
     */
    public void onRetry() {
    }

    public void setToolbarRightTextClick() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityConfig = new ActivityConfig();
        // Must come first, since every step below reads the config it fills.
        updateActivityConfig(activityConfig);
        if (activityConfig.isForbidScreenshot()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (!activityConfig.isShowStatusBar()) {
            BarUtils.setStatusBarVisibility(this, false);
        }
        if (activityConfig.isTransparentStatusBar()) {
            BarUtils.transparentStatusBar(this);
        }
        if (activityConfig.isLightStatusBar()) {
            BarUtils.setStatusBarLightMode(this, true);
        }
        setContentView(createContentView());
        // Binding needs the views, so it must follow setContentView; the hooks after it can then
        // use the bound fields.
        unbinder = ButterKnife.bind(this);
        // Registers when the config asks for it, or when any class from the screen's own class up
        // to BaseActivity declares a @Subscribe method, so a subscribing screen need not set the
        // switch.
        if (activityConfig.isEventBusEnabled() || hasSubscriber(getClass(), BaseActivity.class)) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
        // The hooks run after binding and registration, so initView sees bound views and events
        // triggered from initData reach subscribed methods.
        initView();
        initListener();
        initData();
    }

    private View createContentView() {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setFitsSystemWindows(activityConfig.isFitsSystemWindows());

        titleBar = inflater.inflate(R.layout.base_title_bar, root, false);
        titleText = titleBar.findViewById(R.id.base_title_text);
        rightText = titleBar.findViewById(R.id.base_title_right);
        // The back arrow goes through onBackPressed, so a screen overriding onBackPressedSupport
        // also controls the arrow.
        titleBar.findViewById(R.id.base_title_back).setOnClickListener(v -> onBackPressed());
        rightText.setOnClickListener(v -> setToolbarRightTextClick());
        // Shown once the screen gives it a title; screens with a header of their own set none.
        titleBar.setVisibility(View.GONE);
        root.addView(titleBar);

        FrameLayout content = new FrameLayout(this);
        // The screen's layout is attached directly to the frame, beneath the state overlay added
        // next.
        inflater.inflate(getLayout(), content, true);
        stateView = new LoadStateView(inflater.inflate(R.layout.base_state_view, content, false), this::onRetry);
        content.addView(stateView.view);
        // Height 0 with weight 1 lets the content fill whatever height the title bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    public void setCenterTitle(CharSequence title) {
        titleText.setText(title);
        // The text is set either way; the bar appears only if showTitleBar is on.
        titleBar.setVisibility(activityConfig.isShowTitleBar() ? View.VISIBLE : View.GONE);
    }

    public void setToolbarRightText(CharSequence text) {
        rightText.setText(text);
        // Once shown, the right text stays visible; setting empty text does not hide it.
        rightText.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        stateView.show(LoadStateView.LOADING);
    }

    public void showContent() {
        stateView.show(LoadStateView.CONTENT);
    }

    public void showEmpty() {
        stateView.show(LoadStateView.EMPTY);
    }

    public void showRetry() {
        stateView.show(LoadStateView.ERROR);
    }

    /**
     * Requests bound to this are dropped when the screen is destroyed.
     */
    public LifecycleOwner bindUntilDestroy() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Routes through onBackPressedSupport, so a subclass can intercept back by overriding that
        // method and calling super only when leaving.
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }
        // ButterKnife releases its view references here, before super.onDestroy.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Runs granted once the microphone and camera may be used, as an audio or video call needs.
     */
    public static void runWithPermissions(Context context, Runnable granted) {
        // granted runs only when both permissions are granted; on denial nothing happens.
        PermissionUtils.permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        granted.run();
                    }

                    @Override
                    public void onDenied() {
                    }
                })
                .request();
    }

    static boolean hasSubscriber(Class<?> cls, Class<?> base) {
        // Walks from cls up to, but not into, base, and stops only on reaching base, so cls must
        // be base or a subclass of it. getDeclaredMethods includes private methods, and a cls
        // equal to base returns false at once.
        for (Class<?> c = cls; c != base; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
