/*
 * A tab strip whose tabs all use an inflated custom layout: a text view plus an indicator view
 * sized from XML attributes. addTab wraps every tab in that layout before the base class adds it.
 * The layout registers itself as its own selection listener, so selected tabs get the selected
 * text size in bold and unselected tabs go back to the normal size. The indicator's background is
 * a state list, so it is visible only in the selected state.
 */
package com.garlenor.love.project.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.ycxfg.dasdfde.R;

/**
 * 拓展自定义布局的 TabLayout，选项卡的内容以及指示器均为拓展的布局文件。
 */
public class ExtendTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {
    /**
     * Indicator size and margins are in pixels. A width or height of 0 leaves the indicator at
     * match-constraint sizing in its ConstraintLayout.
     */
    public final int indicatorHeight;
    public final int indicatorMarginLeft;
    public final int indicatorMarginRight;
    public int indicatorColor;
    /**
     * Resource id of a drawable for the indicator. When it is 0, indicatorColor is used instead.
     */
    public int indicatorDrawableId;
    public float normalTextSize;
    public float selectedTextSize;
    /**
     * Text size taken from the tab layout itself, captured only when normalTextSize is unset.
     */
    public float defaultTextSize;
    public final int tabPaddingStart;
    public final int tabPaddingEnd;
    public final int indicatorWidth;

    public ExtendTabLayout(Context context, AttributeSet attrs) {
        // Delegates with the tabStyle attribute as the default style, so the theme's tab styling
        // still applies.
        this(context, attrs, io.rong.imkit.R.attr.tabStyle);
    }

    public ExtendTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every value defaults to 0, which later code reads as "not set".
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ExtendTabLayout);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.ExtendTabLayout_etlIndicatorHeight, 0);
        indicatorColor = typedArray.getColor(R.styleable.ExtendTabLayout_etlLineColor, 0);
        indicatorMarginLeft = typedArray.getDimensionPixelSize(R.styleable.ExtendTabLayout_etlIndicatorMarginStart, 0);
        indicatorMarginRight = typedArray.getDimensionPixelSize(R.styleable.ExtendTabLayout_etlIndicatorMarginEnd, 0);
        normalTextSize = typedArray.getDimensionPixelSize(R.styleable.ExtendTabLayout_etlUnselectedTextSize, 0);
        indicatorDrawableId = typedArray.getResourceId(R.styleable.ExtendTabLayout_etlIndicatorDrawable, 0);
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.ExtendTabLayout_etlLineWidth, 0);
        tabPaddingStart = typedArray.getDimensionPixelSize(R.styleable.ExtendTabLayout_etlItemPaddingStart, 0);
        tabPaddingEnd = typedArray.getDimensionPixelSize(R.styleable.ExtendTabLayout_etlItemPaddingEnd, 0);
        selectedTextSize = typedArray.getDimensionPixelSize(R.styleable.ExtendTabLayout_etlSelectedTextSize, 0);
        typedArray.recycle();
        // Registering in the constructor means selection changes reach this class without callers
        // having to add it.
        super.addOnTabSelectedListener(this);
    }

    /**
     * 指定 tab 的文本大小与字体风格。
     *
     * @param tab   tab 对象
     * @param scale 文本大小（px）
     * @param style 字体风格，1 为选中，2 为未选中
     */
    public final void applyTabTextStyle(TabLayout.Tab tab, float scale, int style) {
        // Without a custom view there is no text view to style.
        View tabItemView = tab.getCustomView();
        if (null == tabItemView) {
            return;
        }

        TextView tvContent = tabItemView.findViewById(R.id.layout_extend_tab_tv_content);
        if (null != tvContent) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale);
        }

        //选中tab则字体为bold粗体，否则为DEFAULT中等字体
        if (style == 1 && null != tvContent) {
            tvContent.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            tvContent.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }

    /**
     * 创建指示器的背景，兼容 selector 形式。
     *
     * @return 指示器背景
     */
    public final StateListDrawable createIndicatorBackground() {
        StateListDrawable background = new StateListDrawable();
        // The drawable resource takes priority over the color. With neither set, the selected
        // state shows a ColorDrawable of color 0, which is fully transparent.
        Drawable drawable = indicatorDrawableId == 0 ? new ColorDrawable(indicatorColor) :
                getResources().getDrawable(indicatorDrawableId);
        background.addState(new int[]{android.R.attr.state_selected}, drawable);
        // The empty state set matches every state, so unselected indicators draw an empty,
        // transparent drawable. Order matters because a state list uses the first matching entry,
        // so the selected entry must come first.
        background.addState(new int[]{}, new ColorDrawable());
        return background;
    }

    /**
     * 创建 Tab 视图。
     *
     * @param text   文本
     * @param parent 父布局
     * @return tab 视图
     */
    public final View createTabView(CharSequence text, View parent) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_extentd_tab,
                (LinearLayout) parent, false);
        TextView tvContent = layout.findViewById(R.id.layout_extend_tab_tv_content);
        tvContent.setText(text);
        // Uses the tab layout's own text color list, so its selected and normal colors carry over
        // to the custom view.
        tvContent.setTextColor(getTabTextColors());
        // With no normal size set, the layout's own size is kept so onTabUnselected can restore it.
        // Each new tab overwrites it.
        if (0 != normalTextSize) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        } else {
            defaultTextSize = tvContent.getTextSize();
        }
        tvContent.setPadding(tabPaddingStart, 0, tabPaddingEnd, 0);
        View indicator = layout.findViewById(R.id.layout_extend_tab_indicator);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) indicator.getLayoutParams();
        layoutParams.height = indicatorHeight;
        layoutParams.leftMargin = indicatorMarginLeft;
        layoutParams.rightMargin = indicatorMarginRight;
        layoutParams.width = indicatorWidth;
        indicator.setLayoutParams(layoutParams);
        indicator.setBackground(createIndicatorBackground());
        return layout;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // With no selected size configured, selection changes leave the text alone. The int cast
        // also treats sizes under 1 px as unset.
        if ((int) selectedTextSize == 0) return;
        applyTabTextStyle(tab, selectedTextSize, 1);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if ((int) selectedTextSize == 0) return;
        // Falls back to the size captured from the layout. For example, with a selected size of
        // 18px and no normal size, an unselected tab returns to the layout's original size.
        float scale = (int) normalTextSize != 0 ? normalTextSize : defaultTextSize;
        applyTabTextStyle(tab, scale, 2);
    }

    @Override
    public void addTab(TabLayout.Tab tab, int position, boolean add) {
        // Each tab gets its custom view before the base class adds it, so the selection styling
        // can find the text view.
        View tabItemView = createTabView(tab.getText(), tab.view);
        tab.setCustomView(tabItemView);
        super.addTab(tab, position, add);
    }
}
