package com.oblevel.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.ycxfg.dasdfde.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two widgets the app offers its layouts, on a screen as a layout would put them. */
@RunWith(RobolectricTestRunner.class)
public class MarqueeWidgetsTest {

    /** 200 ms after it is made, the image starts its translate animation. */
    @Test
    public void autoImageViewStartsItsTranslateAnimation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoImageView view = new AutoImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fhSrc, "@mipmap/ic_launch").build());
        assertNull(view.imageView.getAnimation());
        activity.setContentView(view);
        assertEquals(R.mipmap.ic_launch, shadowOf(view.imageView.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(view.imageView.getAnimation() instanceof TranslateAnimation);
        assertEquals(8000, view.imageView.getAnimation().getDuration());
    }

    /** Set to flip every 500 ms, the marquee shows its items in turn, from the first again after the last. */
    @Test
    public void easyLayoutScrollShowsItsItemsInTurn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EasyLayoutScroll scroll = new EasyLayoutScroll(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.elsInterval, "500").addAttribute(android.R.attr.autoStart, "true").build());
        List<View> items = new ArrayList<>();
        for (String text : new String[]{"a", "b", "c"}) {
            TextView item = new TextView(activity);
            item.setText(text);
            items.add(item);
        }
        scroll.setEasyViews(items);
        activity.setContentView(scroll);
        // A phone's window tells its views it is shown; Robolectric's does not.
        scroll.getRootView().dispatchWindowVisibilityChanged(View.VISIBLE);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            shown.add(scroll.getCurrentView().getTag());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(List.of(0, 1, 2, 0), shown);
    }
}
