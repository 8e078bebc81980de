package app.base.core.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import base.widget.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.frame.base.options.FragmentOptions;
import com.ycxfg.dasdfde.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments: the layout of getLayoutId()/getLayout() with ButterKnife views,
 * EventBus for fragments that subscribe, the loading/empty/error states; initView and initData
 * once the view exists, the first load on the first resume, the reload hooks on a retry tap.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity hostActivity;
    protected LoadingDialog loadingDialog;
    private LoadStateView stateView;
    private Unbinder unbinder;
    private boolean eventBusRegistered;
    private boolean loaded;

    public int getLayoutId() {
        return 0;
    }

    public int getLayout() {
        return 0;
    }

    public abstract void initView();

    public void initData() {
    }

    public void applyOptions(FragmentOptions options) {
    }

    public void setupStatusBar(FragmentOptions options) {
    }

    /**
     * The first load, on the first resume.
     */
    public void loadData() {
    }

    public void onLoadData() {
    }

    public void onReload() {
    }

    /**
     * The tap on the error state.
     */
    public void onRetry() {
    }

    public void reload() {
    }

    public void reloadData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        hostActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentOptions options = new FragmentOptions();
        applyOptions(options);
        setupStatusBar(options);
        if (options.isEventBusEnabled() || BaseActivity.hasSubscriber(getClass(), BaseFragment.class)) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layout = getLayoutId();
        if (layout == 0) {
            layout = getLayout();
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        View content = inflater.inflate(layout, root, true);
        stateView = new LoadStateView(inflater.inflate(R.layout.base_state_view, root, false), this::retry);
        root.addView(stateView.view);
        loadingDialog = new LoadingDialog(requireActivity());
        unbinder = ButterKnife.bind(this, content);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        // A fragment with an initData of its own makes its first load there (MineLikeFragment
        // loads in initData through a method of its own also named loadData); the first-resume
        // hooks are the first load of the others.
        if (loadsInInitData()) {
            loaded = true;
        }
    }

    private boolean loadsInInitData() {
        try {
            return getClass().getMethod("initData").getDeclaringClass() != BaseFragment.class;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            loadData();
            onLoadData();
            onReload();
        }
    }

    private void retry() {
        onRetry();
        reload();
        reloadData();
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

    public void showError() {
        stateView.show(LoadStateView.ERROR);
    }

    public void showEmptyState() {
        showEmpty();
    }

    public void showErrorState() {
        showError();
    }

    public void onLoadFailed() {
        showError();
    }

    public void showNoMore() {
        showEmpty();
    }

    /**
     * Ends the loading state; an empty or error state stays.
     */
    public void hideLoading() {
        if (stateView.getState() == LoadStateView.LOADING) {
            showContent();
        }
    }

    public void finishLoading() {
        hideLoading();
    }

    /**
     * A list starting again from its first page shows the loading state until it arrives.
     */
    public void resetPaging() {
        showLoading();
    }

    /**
     * Requests bound to this are dropped when the fragment is destroyed.
     */
    public LifecycleOwner bindUntilDestroy() {
        return this;
    }

    public LifecycleOwner bindToLifecycle() {
        return bindUntilDestroy();
    }

    public LifecycleOwner lifecycleProvider() {
        return bindUntilDestroy();
    }

    public LifecycleOwner getLifecycleTag() {
        return bindUntilDestroy();
    }

    public LifecycleOwner getRequestTag() {
        return bindUntilDestroy();
    }

    @Override
    public void onDestroy() {
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
