// Stand-in for ZzHorizontalProgressBar (me.zhouzhuo.zzhorizontalprogressbar), which no registry
// serves: a plain View that draws a rounded horizontal bar filled to progress / max (max 100 unless set).
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ZzHorizontalProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    /**
     * XML attributes reach only View here and the bar's colours are fixed in onDraw, whereas the
     * library reads its colours from its own XML attributes.
     */
    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#F3F3F3"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (max <= 0 || progress <= 0) {
            return;
        }
        float share = Math.min(1f, progress / (float) max);
        rect.set(0, 0, getWidth() * share, getHeight());
        paint.setColor(Color.parseColor("#FE61BF"));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
