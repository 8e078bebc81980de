/*
 * Spreads a 5 dp gap between columns so each cell gives up the same total width, and puts the gap
 * above every row except the first.
 */
package app.data.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Equal gaps between the cells of a grid, none along its outer edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing = SizeUtils.dp2px(5f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column is taken as position modulo spanCount, which matches the layout only when
        // every item takes one span.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With 3 columns and 15 px spacing, the left/right offsets are 0/10, 5/5 and 10/0. Each
        // cell loses 10 px, and every inner gap is 15 px.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.top = position >= spanCount ? spacing : 0;
    }
}
