/*
 * Replaces its text range with a pill. getSize reserves the text width plus padding on both sides.
 * draw fills a rounded rectangle from the line's top to its bottom and draws the text inset by
 * that padding. The padding is a third of the text size.
 */
package app.love.main.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text in textColor on a rounded background of bgColor.
 */
public class ColorSpan extends ReplacementSpan {
    private final int textColor;
    private final int bgColor;

    public ColorSpan(int textColor, int bgColor) {
        this.textColor = textColor;
        this.bgColor = bgColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // With 30 px text the padding is 10 px, so a word 60 px wide takes 80 px.
        return Math.round(paint.measureText(text, start, end) + padding(paint) * 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        float padding = padding(paint);
        RectF rect = new RectF(x, top, x + paint.measureText(text, start, end) + padding * 2, bottom);
        paint.setColor(bgColor);
        // A corner radius of half the height makes the ends fully round.
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        // Restores the paint's colour, because the same Paint goes on to draw the rest of the
        // line.
        paint.setColor(color);
    }

    private static float padding(Paint paint) {
        return paint.getTextSize() / 3;
    }
}
