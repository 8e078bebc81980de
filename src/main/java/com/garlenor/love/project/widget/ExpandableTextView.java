/*
 * Shows text capped at a line limit, with a toggle that expands it fully or collapses it back.
 * Counting lines needs a laid-out width, so setText only stores the text until the content view
 * has a width. A one-shot layout listener then replays the stored text. The toggle appears only
 * when the full text is longer than the limit.
 */
package com.garlenor.love.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ycxfg.dasdfde.R;

/**
 * 支持展开与收起的TextView
 */
public class ExpandableTextView extends LinearLayout {
    public TextView contentView;
    public TextView toggleView;
    public boolean expanded;
    public CharSequence text;
    /**
     * This is the line limit while collapsed. Changing it through setMaxLine measures the current
     * text again.
     */
    public int maxLines = 3;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_expandable, this);
        contentView = findViewById(io.rong.callkit.R.id.tv_content);
        toggleView = findViewById(R.id.v_expansion);


        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A width of 0 means the view is not laid out yet, so the listener stays
                // registered until a width exists.
                if (contentView.getWidth() == 0) return;
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setText(text);
            }
        });
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpanded();
            }
        });
        toggleView.setVisibility(GONE);
    }

    public final void toggleExpanded() {
        expanded = !expanded;

        if (expanded) {
            toggleView.setText("收起");
            contentView.setMaxLines(Integer.MAX_VALUE);
        }else {
            toggleView.setText("全文");
            contentView.setMaxLines(maxLines);
        }
    }

    public void setMaxLine(int maxLine){
        this.maxLines=maxLine;
        setText(text);
    }

    public void setText(CharSequence text) {
        this.text = text;
        // Before layout the text is only stored, and the layout listener calls back here once a
        // width exists.
        if (contentView.getWidth() == 0) return;
        // The cap is lifted first so getLineCount reports the full text. For example, with
        // maxLines 3 and 5 lines of text, the toggle shows and the view is clamped to 3 lines.
        // With 3 lines or fewer, the toggle hides.
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(text);
        if (contentView.getLineCount() > maxLines) {
            toggleView.setVisibility(View.VISIBLE);
            toggleView.setText("全文");
            contentView.setMaxLines(maxLines);
            expanded = false;
        } else {
            toggleView.setVisibility(View.GONE);
        }

    }
}
