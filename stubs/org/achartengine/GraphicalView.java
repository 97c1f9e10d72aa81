/*
 * Small stand-in for AChartEngine, written for this project. It covers only what
 * fr.renbevia.school.activities.S09ExerciseStatisticsActivity calls.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.AbstractChart;

/** A View that draws one chart over its whole area (minus padding). */
public class GraphicalView extends View {
    private final AbstractChart chart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, AbstractChart chart) {
        super(context);
        this.chart = chart;
    }

    public AbstractChart getChart() {
        return chart;
    }

    /** Redraws the chart, e.g. after its series changed. */
    public void repaint() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w > 0 && h > 0) {
            paint.reset();
            paint.setAntiAlias(true);
            chart.draw(canvas, getPaddingLeft(), getPaddingTop(), w, h, paint);
        }
    }
}
