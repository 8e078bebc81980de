/*
 * Renders a fixed HTML snippet in a TextView and makes its two links run in-app handlers that log
 * and toast the link target instead of opening it. initView sets a LinkMovementMethod, then
 * linkifyHtml parses the HTML and passes each URLSpan to addClickableLink, which lays a
 * ClickableSpan over the same range and drops the URLSpan.
 */
package com.oblevel.app;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.base.core.ui.BaseActivity;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;

public class TestActivity extends BaseActivity {

    /**
     * The anchors carry hrefs "1*" and "2*"; these strings are what onClick later logs and toasts.
     */
    public String htmlContent = "<html><h1><font>标题<br><br></font></h1>" +
            "<font color= '#E523D8'><a href= \"1*\">完善个人资料</a></font>,领取礼包<br>" +
            "<br>上传三张靓照领取礼包<br><br><font color= '#E523D8'><a href=\"2*\">提交真人认证</a></font>后收益提升200%<br></html>";
    public TextView textView;

    @Override
    public void initView() {
        textView = findViewById(R.id.tv);
        // Without this movement method the TextView does not route taps to a ClickableSpan, so
        // onClick would never run.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(linkifyHtml(htmlContent));
        // Transparent, so no highlight block is drawn over a pressed link.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 将URLSpan点击事件解析出来, 加到新的SpannableStringBuilder中.
     */
    public final SpannableStringBuilder linkifyHtml(String html) {
        Spanned text = Html.fromHtml(html);
        SpannableStringBuilder buffer = new SpannableStringBuilder(text);
        // The array is a snapshot, so removing spans inside the loop does not disturb it; for this
        // content it holds two spans.
        URLSpan[] currentSpans = buffer.getSpans(0, text.length(), URLSpan.class);
        for (int i = 0; i < currentSpans.length; i++) {
            addClickableLink(buffer, currentSpans[i]);
        }
        return buffer;
    }

    /**
     * 用 ClickableSpan 替换 URLSpan.
     */
    public final void addClickableLink(SpannableStringBuilder buffer, URLSpan urlSpan) {
        // The range is read before removeSpan, after which these lookups would return -1.
        int start = buffer.getSpanStart(urlSpan);
        int end = buffer.getSpanEnd(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = urlSpan.getURL();
                // 此处是 urlSpan 的 URL
                LogUtils.e("url = " + url);
                ToastUtils.showShort("点击 " + url);
            }

            @Override
            public void updateDrawState(TextPaint drawState) {
                super.updateDrawState(drawState);
                drawState.setColor(ColorUtils.getColor(R.color.color_E523D8));
                drawState.setUnderlineText(false);
            }
        };
        buffer.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // URLSpan is itself a ClickableSpan, so it is removed; otherwise the movement method could
        // pick it and treat "1*" as a URL.
        buffer.removeSpan(urlSpan);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_test;
    }
}
