// Stands in for Android-PickerView's WheelView (com.contrarywind:wheelview, not served): here a
// list of the options, as tall as the visible row count; a tap picks a row, which is drawn in the
// centre colour, the others in the outer colour, with divider lines between rows.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's WheelView is a single View drawn as a wheel, where the row stopped in the centre
 * is the pick. Here the rows scroll as a plain list, and scrolling never changes currentItem. Only
 * setCurrentItem or a tap on a row changes it, and no listener is told of the change.
 */
public class WheelView extends RecyclerView {

    private final Paint dividerPaint = new Paint();
    private List<?> items = new ArrayList<>();
    private int currentItem;
    private float textSize = 18;
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisibleCount = 9;
    private int textColorCenter;
    private int textColorOut = 0xFFA8A8A8;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new RowAdapter());
        addItemDecoration(new ItemDecoration() {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View row = parent.getChildAt(i);
                    canvas.drawLine(row.getLeft(), row.getBottom(), row.getRight(), row.getBottom(), dividerPaint);
                }
            }
        });
    }

    public void setItems(List<?> items) {
        this.items = items;
        getAdapter().notifyDataSetChanged();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        getAdapter().notifyDataSetChanged();
        // scrollToPosition only brings the row into view, possibly at the top or bottom edge, not
        // into the middle row where the library's wheel keeps the current item.
        scrollToPosition(currentItem);
    }

    /**
     * In sp.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    public void setItemsVisibleCount(int count) {
        this.itemsVisibleCount = count;
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
    }

    public void setDividerColor(int dividerColor) {
        dividerPaint.setColor(dividerColor);
    }

    private int rowHeight() {
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
        return (int) (textPx * lineSpacingMultiplier);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        setMeasuredDimension(getMeasuredWidth(), rowHeight() * itemsVisibleCount);
    }

    private class RowAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setGravity(Gravity.CENTER);
            row.setLayoutParams(new LayoutParams(-1, rowHeight()));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            Object item = items.get(position);
            row.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            row.setTextColor(position == currentItem ? textColorCenter : textColorOut);
            row.setOnClickListener(v -> setCurrentItem(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
