/*
 * Opens TestActivity in Robolectric and checks that the second clickable span in its text view
 * reads "提交真人认证" and that clicking it shows the toast "点击 2*".
 */
package com.oblevel.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.blankj.utilcode.util.Utils;

import app.rongim.ImTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /** Started by its intent: the second link, 提交真人认证, toasts its href and opens nothing. */
    @Test
    public void tappedLinkToastsItsHref() {
        // The utility library is given the application before the activity is built.
        Utils.init(RuntimeEnvironment.getApplication());
        TestActivity screen = Robolectric.buildActivity(TestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)).setup().get();
        Spanned text = (Spanned) screen.textView.getText();
        // All clickable spans over the whole text; the test uses the one at index 1.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("提交真人认证", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        // The span is clicked directly, with the text view as the widget.
        links[1].onClick(screen.textView);
        assertEquals("点击 2*", ImTestSupport.latestToast());
    }
}
