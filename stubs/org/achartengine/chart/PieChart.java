/*
 * Small stand-in for AChartEngine, written for this project. It covers only what
 * fr.renbevia.school.activities.S09ExerciseStatisticsActivity calls.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/** Draws a CategorySeries as pie slices with labels around the pie and a legend below. */
public class PieChart extends AbstractChart {
    private final CategorySeries series;
    private final DefaultRenderer renderer;

    public PieChart(CategorySeries series, DefaultRenderer renderer) {
        this.series = series;
        this.renderer = renderer;
    }

    public CategorySeries getSeries() {
        return series;
    }

    public DefaultRenderer getRenderer() {
        return renderer;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        int n = series.getItemCount();
        String[] titles = new String[n];
        int[] colors = new int[n];
        double total = 0;
        for (int i = 0; i < n; i++) {
            titles[i] = series.getCategory(i);
            colors[i] = colorAt(renderer, i);
            total += Math.max(0, series.getValue(i));
        }
        int[] m = margins(renderer);
        int left = x + m[1];
        int top = y + m[0];
        int right = x + width - m[3];
        float legendH = renderer.isShowLegend()
                ? legendHeight(titles, renderer.getLegendTextSize(), right - left, paint) : 0;
        float bottom = y + height - m[2] - legendH;
        if (right <= left || bottom <= top) {
            return;
        }

        // room for the labels around the pie
        float textSize = renderer.getLabelsTextSize();
        paint.setTextSize(textSize);
        float labelW = 0;
        if (renderer.isShowLabels()) {
            for (String t : titles) {
                labelW = Math.max(labelW, paint.measureText(t));
            }
        }
        float labelRoom = renderer.isShowLabels() ? 12 : 0;
        float w = right - left;
        float h = bottom - top;
        float radius = Math.min(w / 2 - labelW - labelRoom, h / 2 - textSize - labelRoom);
        if (radius < Math.min(w, h) / 6) {
            radius = Math.min(w, h) / 3;
        }
        float cx = left + w / 2;
        float cy = top + h / 2;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setAntiAlias(true);
        // Slices here always start at the top (-90 degrees on the Canvas) and sweep clockwise,
        // whereas AChartEngine's PieChart starts at the renderer's start angle, which is 0 by
        // default, the three o'clock position.
        float start = -90;
        for (int i = 0; i < n && total > 0; i++) {
            float sweep = (float) (Math.max(0, series.getValue(i)) / total * 360);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            canvas.drawArc(oval, start, sweep, true, paint);

            if (renderer.isShowLabels() && sweep > 0) {
                double mid = Math.toRadians(start + sweep / 2);
                float cos = (float) Math.cos(mid);
                float sin = (float) Math.sin(mid);
                paint.setColor(renderer.getLabelsColor());
                paint.setStrokeWidth(1);
                canvas.drawLine(cx + cos * radius, cy + sin * radius,
                        cx + cos * (radius + 8), cy + sin * (radius + 8), paint);
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(titles[i], cx + cos * (radius + 10),
                        cy + sin * (radius + 10) + textSize / 3, paint);
            }
            start += sweep;
        }

        if (renderer.isShowLegend()) {
            drawLegend(canvas, titles, colors, renderer.getLegendTextSize(), left, bottom,
                    right - left, renderer.getLabelsColor(), paint);
        }
    }
}
