/*
 * Flips through child views like a vertical ticker. XML attributes set the flip interval, the
 * animation duration and whether fading is added. Each switch then slides the new child up from
 * below while the old one slides out the top. setEasyViews replaces the children and tags each
 * with its position. Flipping relies on ViewFlipper's own timer, which nothing here starts. Any
 * move gesture is intercepted, so children get taps but not drags.
 */
package com.oblevel.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.ycxfg.dasdfde.R;

import java.util.List;

public class EasyLayoutScroll extends ViewFlipper {
    /**
     * 切换间隔，单位ms
     */
    public int interval = 1000;
    /**
     * 切入切出动画持续时间，单位ms
     */
    public int duration = 2000;
    /**
     * 是否支持渐入渐出
     */
    public boolean fadeEnabled = true;

    /**
     * 添加子View时使用的索引，起始值为0
     */
    public int currentIndex = 0;

    public EasyLayoutScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray config = context.obtainStyledAttributes(attrs, R.styleable.EasyLayoutScroll, defStyle, 0);
        // The interval is applied to the flipper at once. Duration and fade are only stored, then
        // read by setupAnimations. Changing those public fields later has no effect until
        // setupAnimations runs again.
        interval = config.getInteger(R.styleable.EasyLayoutScroll_elsInterval, interval);
        setFlipInterval(interval);
        duration = config.getInteger(R.styleable.EasyLayoutScroll_elsDuration, duration);
        fadeEnabled = config.getBoolean(R.styleable.EasyLayoutScroll_elsFadeEnabled, fadeEnabled);
        config.recycle();
        // 初始化动画
        setupAnimations();
    }

    /**
     * 设置动画
     */
    public final void setupAnimations() {
        // Every animation gets the same duration, so slide and fade finish together.
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(duration);
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(duration);

        // 从下方切入
        TranslateAnimation slideIn = new TranslateAnimation(
                //fromXType
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                //toXType
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                //fromYType
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                //toYType
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        // 向上方切出
        TranslateAnimation slideOut = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f);

        // RELATIVE_TO_SELF 1 means one full height of the animated view. For a 40 px child, the
        // incoming view moves from y=40 to 0 and the outgoing one from 0 to -40.
        slideIn.setDuration(duration);
        slideOut.setDuration(duration);

        // Passing false lets each animation keep its own interpolator instead of a shared one.
        AnimationSet in = new AnimationSet(false);
        in.addAnimation(slideIn);
        AnimationSet out = new AnimationSet(false);
        out.addAnimation(slideOut);

        // With fading off, the sets hold only the slides, so views move in fully opaque.
        if (fadeEnabled){
            in.addAnimation(fadeIn);
            out.addAnimation(fadeOut);
        }

        // 设置切入切出动画
        this.setInAnimation(in);
        this.setOutAnimation(out);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {

                break;
            }
            // Claiming the move makes later events of that gesture go to this view, and the child
            // under the finger gets a cancel.
            case MotionEvent.ACTION_MOVE: {
                // 滑动时拦截触摸事件
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {

                break;
            }
        }

        return false;
    }

    /**
     * 设置要显示的View列表
     *
     * @param views 要加入的子View
     */
    public void setEasyViews(List<View> views) {
        // The index is reset even for null or empty input, but in that case the old children stay
        // in place. After a full load it equals the list size.
        currentIndex = 0;
        if (views != null && views.size() > 0) {
            // 移除所有子View
            this.removeAllViews();
            // 加入所有View
            for (; currentIndex < views.size(); currentIndex++) {
                final View child = views.get(currentIndex);

                // The tag is the view's position in the list, so the third view gets 2. This lets
                // code holding the view read its position back through getTag.
                child.setTag(Integer.valueOf(currentIndex));

                // A view that already has a parent makes addView throw IllegalStateException.
                addView(child);
            }

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }

    public interface OnItemClickListener {
    }
}
