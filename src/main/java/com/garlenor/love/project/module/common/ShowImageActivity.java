/*
 * Full-screen image viewer. initView reads a "position" int and a "picUrls" string list from the
 * launching intent. It pages through the URLs with one zoomable PhotoView per page and keeps a
 * "current/total" counter in tvCount in step with the pager. Tapping an image or the back icon
 * closes the screen, and the status bar is set to transparent when the window attaches. picUrls
 * and currentPosition are the state that the pager adapter and the page listener share. The view
 * fields are filled by ShowImageActivity_ViewBinding.
 */
package com.garlenor.love.project.module.common;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import app.base.core.config.ActivityConfig;
import app.base.core.ui.BaseActivity;
import com.luck.picture.lib.photoview.PhotoView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;

import io.rong.callkit.R;

import java.util.List;

public class ShowImageActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    public FixBugViewpager mViewPager;
    @BindView(com.ycxfg.dasdfde.R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    /**
     * Set once from the intent extras and read by both the adapter and the counter text.
     */
    public List<String> picUrls;
    /**
     * Index of the shown page. It starts at the intent value, or 0 if the extra is absent, and
     * then follows onPageSelected.
     */
    public int currentPosition;

    @Override
    public int getLayout() {
        return com.ycxfg.dasdfde.R.layout.activity_show_image;
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        config.setNeedTitleBar(false);
    }

    @Override
    public void initView() {
        if (ivBack != null) {
            // Moves the back icon down by the status bar height so the bar does not cover it,
            // since this screen has no title bar.
            BarUtils.addMarginTopEqualStatusBarHeight(ivBack);
        }


        final Intent intent = getIntent();
        currentPosition = intent.getIntExtra("position", 0);
        picUrls = intent.getStringArrayListExtra("picUrls");
        // With no URLs the adapter and the page listener are never set up, so the pager stays
        // empty and tvCount keeps its layout text.
        if (picUrls == null || picUrls.size() == 0) {
            return;
        }
        try {
            mViewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return picUrls != null ? picUrls.size() : 0;
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    // Each page gets a new PhotoView, and destroyItem removes it again. A page
                    // that leaves the pager's kept range is rebuilt and its image loaded again
                    // when it returns.
                    final PhotoView photoView = new PhotoView(ShowImageActivity.this);

                    String url = picUrls.get(position);
                    Glide.with(ShowImageActivity.this).load(url).into(photoView);
                    container.addView(photoView);
                    photoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            finish();

                        }
                    });
                    return photoView;
                }

                @Override
                public int getItemPosition(@NonNull Object object) {
                    // POSITION_NONE makes the pager drop and rebuild every page whenever the
                    // adapter reports a change, rather than reusing the old views.
                    return POSITION_NONE;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }
            });


            // Passing false jumps straight to the start page with no scroll animation.
            mViewPager.setCurrentItem(currentPosition, false);
            // The int addition runs first, left to right, so position 2 of 5 URLs shows "3/5", not
            // "21/5".
            tvCount.setText(currentPosition + 1 + "/" + picUrls.size());
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(final int position) {
                    super.onPageSelected(position);
                    currentPosition = position;
                    // Uses the same 1-based text as the initial counter.
                    tvCount.setText(currentPosition + 1 + "/" + picUrls.size());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every window attach and sets the status bar colour to transparent.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
    }

    @OnClick({R.id.iv_back})
    public void onClickViewed(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
