// Stands in for Android-PickerView's OptionsPickerView (not served): the custom layout at the
// bottom of the activity's content over a dimmed backdrop (a tap on the backdrop closes it when
// cancelable). Its first wheel lists the options; returnData() hands the chosen rows to the
// select listener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> {

    private final PickerOptions options;
    private final ViewGroup decorView;
    private final FrameLayout rootView;
    private final WheelView[] wheels = new WheelView[3];

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
        decorView = ((Activity) options.context).findViewById(android.R.id.content);
        rootView = new FrameLayout(options.context);
        rootView.setBackgroundColor(Color.parseColor("#60000000"));
        rootView.setClickable(true);
        if (options.cancelable) {
            rootView.setOnClickListener(v -> dismiss());
        }
        FrameLayout contentContainer = new FrameLayout(options.context);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        View content = LayoutInflater.from(options.context).inflate(options.layoutRes, contentContainer);
        options.customListener.customLayout(content);
        View optionsPicker = content.findViewById(R.id.optionspicker);
        int[] ids = {R.id.options1, R.id.options2, R.id.options3};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = optionsPicker.findViewById(ids[i]);
            wheels[i].setTextSize(options.textSizeContent);
            wheels[i].setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheels[i].setItemsVisibleCount(options.itemsVisibleCount);
            wheels[i].setTextColorCenter(options.textColorCenter);
            wheels[i].setDividerColor(options.dividerColor);
        }
    }

    /**
     * One list of options: the first wheel shows it, the other two are hidden.
     */
    public void setPicker(List<T> optionsItems) {
        wheels[0].setItems(optionsItems);
        wheels[0].setCurrentItem(0);
        wheels[1].setVisibility(View.GONE);
        wheels[2].setVisibility(View.GONE);
    }

    public void show() {
        if (rootView.getParent() == null) {
            decorView.addView(rootView, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    public void dismiss() {
        decorView.removeView(rootView);
    }

    public void returnData() {
        options.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(),
                wheels[2].getCurrentItem(), null);
    }
}
