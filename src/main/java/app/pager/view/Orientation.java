/*
 * Carries the RecyclerView orientation constant for each paging direction; horizontal is the only
 * one.
 */
package app.pager.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The direction a HorizontalView pages in.
 */
public enum Orientation {
    HORIZONTAL(RecyclerView.HORIZONTAL);

    public final int recyclerViewOrientation;

    Orientation(int recyclerViewOrientation) {
        this.recyclerViewOrientation = recyclerViewOrientation;
    }
}
