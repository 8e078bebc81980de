/*
 * A tab item view that inflates a label inside a root frame and takes its label text from an XML
 * attribute. setSelect switches it between a selected and an unselected look.
 */
package com.garlenor.love.project.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.ycxfg.dasdfde.R;

public class MyTabItem extends FrameLayout {
    public FrameLayout root;
    public TextView tvName;

    public MyTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The label comes from the mtiText attribute. If it is absent, the value is null and the label
     * shows empty.
     */
    public final void init(Context context, AttributeSet attrs) {
        // The attribute is read and the array recycled before inflating, since only the string is
        // needed.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyTabItem);
        String text = typedArray.getString(R.styleable.MyTabItem_mtiText);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.my_tab_item_view, this);
        tvName = findViewById(R.id.tv_name);
        root  = findViewById(R.id.root);
        tvName.setText(text);
    }

    public void setSelect(boolean isSelect){
        // Selected gives a white bold label on the tab_item_able background. Otherwise the label
        // uses the other color and regular weight, on the tab_item_enable background.
        if (isSelect){
            tvName.setTextColor(ColorUtils.getColor(R.color.white));
            tvName.getPaint().setFakeBoldText(true);
            root.setBackgroundResource(R.drawable.tab_item_able);
        }else{
            tvName.setTextColor(ColorUtils.getColor(R.color.color_B20F95));
            tvName.getPaint().setFakeBoldText(false);
            root.setBackgroundResource(R.drawable.tab_item_enable);
        }
    }

}
