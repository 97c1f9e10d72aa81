/*
 * Small stand-in for AChartEngine, written for this project. It covers only what
 * fr.renbevia.school.activities.S09ExerciseStatisticsActivity calls.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

import java.util.Locale;

/** Base of the two chart kinds: the draw entry point plus legend and number helpers. */
public abstract class AbstractChart {

    private static final int[] DEFAULT_COLORS = {
        Color.BLUE, Color.GREEN, Color.MAGENTA, Color.YELLOW, Color.CYAN, Color.RED
    };

    /** Draws the chart inside the rectangle (x, y, width, height). */
    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

    /** Colour of series/slice i: its renderer's colour, or a default one. */
    protected static int colorAt(DefaultRenderer renderer, int i) {
        SimpleSeriesRenderer r = rendererAt(renderer, i);
        return r != null ? r.getColor() : DEFAULT_COLORS[i % DEFAULT_COLORS.length];
    }

    protected static SimpleSeriesRenderer rendererAt(DefaultRenderer renderer, int i) {
        int n = renderer.getSeriesRendererCount();
        return n == 0 ? null : renderer.getSeriesRendererAt(i % n);
    }

    /** Margins as top, left, bottom, right (missing entries count as 0). */
    protected static int[] margins(DefaultRenderer renderer) {
        int[] m = renderer.getMargins();
        int[] res = new int[4];
        for (int i = 0; m != null && i < Math.min(4, m.length); i++) {
            res[i] = m[i];
        }
        return res;
    }

    /** Height the legend needs when its items are laid out in rows within width. */
    protected static float legendHeight(String[] titles, float textSize, int width, Paint paint) {
        if (titles.length == 0) {
            return 0;
        }
        paint.setTextSize(textSize);
        int rows = 1;
        float rowWidth = 0;
        for (String t : titles) {
            float w = legendItemWidth(t, textSize, paint);
            if (rowWidth > 0 && rowWidth + w > width) {
                rows++;
                rowWidth = 0;
            }
            rowWidth += w;
        }
        return rows * (textSize + 6) + 4;
    }

    /** Draws a coloured square and the title for each item, in rows starting at (x, top). */
    protected static void drawLegend(Canvas canvas, String[] titles, int[] colors, float textSize,
            int x, float top, int width, int textColor, Paint paint) {
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float px = x;
        float rowTop = top + 4;
        for (int i = 0; i < titles.length; i++) {
            float w = legendItemWidth(titles[i], textSize, paint);
            if (px > x && px + w > x + width) {
                px = x;
                rowTop += textSize + 6;
            }
            float square = textSize * 0.8f;
            paint.setColor(colors[i]);
            canvas.drawRect(px, rowTop + (textSize - square) / 2, px + square,
                    rowTop + (textSize + square) / 2, paint);
            paint.setColor(textColor);
            canvas.drawText(titles[i], px + square + textSize / 2, rowTop + textSize * 0.85f, paint);
            px += w;
        }
    }

    private static float legendItemWidth(String title, float textSize, Paint paint) {
        return textSize * 0.8f + textSize / 2 + paint.measureText(title) + textSize;
    }

    /** Whole numbers without decimals, others with at most two. */
    protected static String format(double v) {
        if (v == Math.rint(v) && Math.abs(v) < 1e15) {
            return Long.toString((long) v);
        }
        String s = String.format(Locale.US, "%.2f", v);
        while (s.endsWith("0")) {
            s = s.substring(0, s.length() - 1);
        }
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }
}
