/*
 * Drives one overlay view that BaseActivity and BaseFragment place above their content. It shows a
 * spinner and a message for the loading, empty and error states, and hides itself for content.
 */
package app.base.core.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ycxfg.dasdfde.R;

/**
 * The loading, empty and error states drawn over a screen's content. A tap on the error state
 * retries.
 */
class LoadStateView {
    static final int CONTENT = 0;
    static final int LOADING = 1;
    static final int EMPTY = 2;
    static final int ERROR = 3;

    final View view;
    private final ProgressBar progress;
    private final TextView text;
    /**
     * Starts as CONTENT, but the overlay's visibility is left as inflated until the first show
     * call.
     */
    private int state = CONTENT;

    LoadStateView(View view, Runnable retry) {
        this.view = view;
        progress = view.findViewById(R.id.base_state_progress);
        text = view.findViewById(R.id.base_state_text);
        // The listener makes every visible state consume taps, but only the error state calls
        // retry.
        view.setOnClickListener(v -> {
            if (state == ERROR) {
                retry.run();
            }
        });
    }

    int getState() {
        return state;
    }

    void show(int state) {
        this.state = state;
        // CONTENT hides the whole overlay and leaves its last text in place.
        view.setVisibility(state == CONTENT ? View.GONE : View.VISIBLE);
        progress.setVisibility(state == LOADING ? View.VISIBLE : View.GONE);
        if (state == LOADING) {
            text.setText("加载中...");
        } else if (state == EMPTY) {
            text.setText("暂无数据");
        } else if (state == ERROR) {
            text.setText("加载失败，点击重试");
        }
    }
}
