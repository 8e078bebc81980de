/*
 * Binds two photo adapters into a three-column grid and checks the trailing add-photo cell: it
 * shows the add icon, hides the audit or delete marker, and passes taps to the item-child click
 * listener. The second test removes a photo through that listener and lays the grid out again to
 * check that the placeholder stays last. showInGrid and relayout measure and lay out a fixed 1080
 * by 4000 area so every cell has a view holder.
 */
package com.garlenor.love.project.module.mine.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblevel.app.ui.data.ImgInfoData;
import com.oblevel.app.ui.data.UserDetailPhotoData;
import com.ycxfg.dasdfde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridAdapterTest {

    @Test
    public void placeholderShowsTheAddIconAndItsTapReachesTheScreen() {
        // The entry flagged true is expected to show the audit mark, and the one flagged false is
        // drawn as the add cell.
        List<ImgInfoData> images = new ArrayList<>(Arrays.asList(
                new ImgInfoData("https://img.example/1.jpg", true), new ImgInfoData("xxx", false)));
        ImagePhotoAdapter adapter = new ImagePhotoAdapter(images);
        // Holds the view id and position of the last child tap; both stay -1 until a tap happens.
        int[] tapped = {-1, -1};
        adapter.setOnItemChildClickListener((a, view, position) -> {
            tapped[0] = view.getId();
            tapped[1] = position;
        });
        RecyclerView grid = showInGrid(adapter);

        ImageView add = cell(grid, 1).findViewById(R.id.iv_pic);
        // The shadow records which resource a drawable was created from, so the add icon is
        // identified by its id.
        assertEquals(R.drawable.icon_add_photo, shadowOf(add.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, cell(grid, 1).findViewById(R.id.iv_audit).getVisibility());
        assertEquals(View.VISIBLE, cell(grid, 0).findViewById(R.id.iv_audit).getVisibility());

        add.performClick();
        assertEquals(R.id.iv_pic, tapped[0]);
        assertEquals(1, tapped[1]);
    }

    @Test
    public void deleteTapRemovesThatPhotoAndKeepsThePlaceholder() {
        // As the assertions below expect, type 1 entries are real photos with a delete button, and
        // the type 2 entry is the add placeholder.
        List<UserDetailPhotoData> photos = new ArrayList<>(Arrays.asList(
                new UserDetailPhotoData("https://img.example/1.jpg", 1),
                new UserDetailPhotoData("https://img.example/2.jpg", 1),
                new UserDetailPhotoData("", 2)));
        SupplyPhotoAdapter adapter = new SupplyPhotoAdapter(photos);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                // The listener, not the adapter, removes the tapped entry, as a screen using the
                // adapter would.
                a.remove(position);
            }
        });
        RecyclerView grid = showInGrid(adapter);

        assertEquals(View.VISIBLE, cell(grid, 0).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.GONE, cell(grid, 2).findViewById(R.id.iv_delete).getVisibility());
        ImageView add = cell(grid, 2).findViewById(R.id.iv);
        assertEquals(R.drawable.icon_add_photo, shadowOf(add.getDrawable()).getCreatedFromResId());

        cell(grid, 0).findViewById(R.id.iv_delete).performClick();
        // Removal only notifies the adapter; a new measure and layout rebinds the cells so the
        // view holders reflect the shorter list.
        relayout(grid);

        assertEquals(2, adapter.getItemCount());
        assertEquals("https://img.example/2.jpg", adapter.getData().get(0).getUrl());
        assertEquals(2, adapter.getData().get(1).getType());
        // After the removal the placeholder moved from position 2 to 1 and still has no delete
        // button.
        assertEquals(View.GONE, cell(grid, 1).findViewById(R.id.iv_delete).getVisibility());
    }

    private static RecyclerView showInGrid(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        relayout(grid);
        return grid;
    }

    private static void relayout(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
    }

    private static View cell(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
