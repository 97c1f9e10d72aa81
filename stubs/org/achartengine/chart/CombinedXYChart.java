/*
 * Small stand-in for AChartEngine, written for this project. It covers only what
 * fr.renbevia.school.activities.S09ExerciseStatisticsActivity calls.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.model.XYValueSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws axes, labels, titles and grid, then each series of the dataset with the chart
 * type given for it: "Bar" (bars from 0), "Bubble" (circles whose size is the
 * XYValueSeries value) or anything else as a line.
 */
public class CombinedXYChart extends AbstractChart {
    public static final String TYPE_BAR = "Bar";
    public static final String TYPE_BUBBLE = "Bubble";
    public static final String TYPE_LINE = "Line";

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final String[] types;

    // plot rectangle and ranges of the current draw
    private float left, top, right, bottom;
    private double minX, maxX, minY, maxY;
    // value labels, drawn after all the series so that no shape hides them
    private final List<Object[]> pendingValues = new ArrayList<Object[]>();

    public CombinedXYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
            String[] types) {
        this.dataset = dataset;
        this.renderer = renderer;
        this.types = types.clone();
    }

    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    public String[] getTypes() {
        return types.clone();
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setAntiAlias(true);
        int count = dataset.getSeriesCount();
        String[] titles = new String[count];
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            titles[i] = dataset.getSeriesAt(i).getTitle();
            colors[i] = colorAt(renderer, i);
        }

        int[] m = margins(renderer);
        float textSize = renderer.getLabelsTextSize();
        left = x + m[1];
        top = y + m[0];
        right = x + width - m[3];
        float legendH = renderer.isShowLegend()
                ? legendHeight(titles, renderer.getLegendTextSize(), (int) (right - left), paint) : 0;
        float labelsH = Math.max(m[2], textSize + 4);
        float xTitleH = isEmpty(renderer.getXTitle()) ? 0 : textSize + 4;
        bottom = y + height - labelsH - xTitleH - legendH;

        if (renderer.getMarginsColor() >>> 24 != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getMarginsColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        if (right <= left || bottom <= top) {
            return;
        }
        computeRanges();

        drawAxesAndLabels(canvas, x, paint, textSize, labelsH);

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        int barCount = 0;
        for (int i = 0; i < count; i++) {
            if (TYPE_BAR.equalsIgnoreCase(typeAt(i))) {
                barCount++;
            }
        }
        int barIndex = 0;
        for (int i = 0; i < count; i++) {
            XYSeries s = dataset.getSeriesAt(i);
            SimpleSeriesRenderer r = rendererAt(renderer, i);
            String type = typeAt(i);
            if (TYPE_BAR.equalsIgnoreCase(type)) {
                drawBars(canvas, s, r, colors[i], barIndex++, barCount, paint);
            } else if (TYPE_BUBBLE.equalsIgnoreCase(type)) {
                drawBubbles(canvas, s, r, colors[i], paint);
            } else {
                drawLine(canvas, s, r, colors[i], paint);
            }
        }
        canvas.restore();
        for (Object[] v : pendingValues) {
            drawValue(canvas, (XYSeriesRenderer) v[0], (String) v[1], (Float) v[2], (Float) v[3], paint);
        }
        pendingValues.clear();

        if (renderer.isShowLegend()) {
            drawLegend(canvas, titles, colors, renderer.getLegendTextSize(), (int) left,
                    bottom + labelsH + xTitleH, (int) (right - left), renderer.getLabelsColor(), paint);
        }
    }

    private String typeAt(int i) {
        return i < types.length ? types[i] : TYPE_LINE;
    }

    private void computeRanges() {
        double dMinX = Double.MAX_VALUE, dMaxX = -Double.MAX_VALUE;
        double dMinY = 0, dMaxY = 0; // keeps 0 in the Y range so bars have a base
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            XYSeries s = dataset.getSeriesAt(i);
            for (int k = 0; k < s.getItemCount(); k++) {
                dMinX = Math.min(dMinX, s.getX(k));
                dMaxX = Math.max(dMaxX, s.getX(k));
                dMinY = Math.min(dMinY, s.getY(k));
                dMaxY = Math.max(dMaxY, s.getY(k));
            }
        }
        if (dMinX > dMaxX) {
            dMinX = 0;
            dMaxX = 1;
        }
        minX = Double.isNaN(renderer.getXAxisMin()) ? dMinX : renderer.getXAxisMin();
        maxX = Double.isNaN(renderer.getXAxisMax()) ? dMaxX : renderer.getXAxisMax();
        minY = Double.isNaN(renderer.getYAxisMin()) ? dMinY : renderer.getYAxisMin();
        maxY = Double.isNaN(renderer.getYAxisMax()) ? dMaxY : renderer.getYAxisMax();
        if (maxX <= minX) {
            maxX = minX + 1;
        }
        if (maxY <= minY) {
            maxY = minY + 1;
        }
    }

    private float toPxX(double v) {
        return (float) (left + (v - minX) / (maxX - minX) * (right - left));
    }

    private float toPxY(double v) {
        return (float) (bottom - (v - minY) / (maxY - minY) * (bottom - top));
    }

    private void drawAxesAndLabels(Canvas canvas, int x, Paint paint, float textSize, float labelsH) {
        List<Double> xTicks = ticks(minX, maxX, renderer.getXLabels());
        List<Double> yTicks = ticks(minY, maxY, renderer.getYLabels());
        paint.setStrokeWidth(1);

        if (renderer.isShowGrid()) {
            paint.setColor((renderer.getAxesColor() & 0x00FFFFFF) | 0x60000000);
            for (double v : xTicks) {
                canvas.drawLine(toPxX(v), top, toPxX(v), bottom, paint);
            }
            for (double v : yTicks) {
                canvas.drawLine(left, toPxY(v), right, toPxY(v), paint);
            }
        }

        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);

        if (renderer.isShowLabels()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(textSize);
            paint.setColor(renderer.getLabelsColor());
            paint.setTextAlign(renderer.getXLabelsAlign());
            for (double v : xTicks) {
                canvas.drawLine(toPxX(v), bottom, toPxX(v), bottom + 3, paint);
                canvas.drawText(format(v), toPxX(v), bottom + 3 + textSize, paint);
            }
            float yLabelW = 0;
            for (double v : yTicks) {
                yLabelW = Math.max(yLabelW, paint.measureText(format(v)));
            }
            Paint.Align yAlign = renderer.getYLabelsAlign();
            float yLabelX = left - 5;
            if (yAlign == Paint.Align.LEFT) {
                yLabelX -= yLabelW;
            } else if (yAlign == Paint.Align.CENTER) {
                yLabelX -= yLabelW / 2;
            }
            paint.setTextAlign(yAlign);
            for (double v : yTicks) {
                canvas.drawLine(left - 3, toPxY(v), left, toPxY(v), paint);
                canvas.drawText(format(v), yLabelX, toPxY(v) + textSize / 3, paint);
            }
        }

        paint.setTextSize(textSize);
        paint.setColor(renderer.getLabelsColor());
        paint.setTextAlign(Paint.Align.CENTER);
        if (!isEmpty(renderer.getXTitle())) {
            canvas.drawText(renderer.getXTitle(), (left + right) / 2, bottom + labelsH + textSize, paint);
        }
        if (!isEmpty(renderer.getYTitle())) {
            float tx = x + textSize;
            float ty = (top + bottom) / 2;
            canvas.save();
            canvas.rotate(-90, tx, ty);
            canvas.drawText(renderer.getYTitle(), tx, ty, paint);
            canvas.restore();
        }
    }

    /** Label values: multiples of a round step (1, 2 or 5 times a power of ten) within [min, max]. */
    static List<Double> ticks(double min, double max, int count) {
        List<Double> res = new ArrayList<Double>();
        if (count <= 0) {
            return res;
        }
        double raw = (max - min) / count;
        double pow = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = pow;
        for (double f : new double[] {1, 2, 5, 10}) {
            step = f * pow;
            if (step >= raw * 0.999) {
                break;
            }
        }
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-6; v += step) {
            res.add(Math.abs(v) < step * 1e-9 ? 0 : v);
        }
        return res;
    }

    /** Smallest distance in pixels between two consecutive X values of the series. */
    private float pixelStep(XYSeries s) {
        double[] xs = new double[s.getItemCount()];
        for (int k = 0; k < xs.length; k++) {
            xs[k] = s.getX(k);
        }
        Arrays.sort(xs);
        double d = Double.MAX_VALUE;
        for (int k = 1; k < xs.length; k++) {
            if (xs[k] > xs[k - 1]) {
                d = Math.min(d, xs[k] - xs[k - 1]);
            }
        }
        float unit = d == Double.MAX_VALUE ? toPxX(minX + 1) - toPxX(minX) : toPxX(minX + d) - toPxX(minX);
        return Math.min(unit, (right - left) / 2);
    }

    private void drawBars(Canvas canvas, XYSeries s, SimpleSeriesRenderer r, int color,
            int barIndex, int barCount, Paint paint) {
        float group = (float) (pixelStep(s) / (1 + Math.max(0, renderer.getBarSpacing())));
        float barW = group / barCount;
        float base = toPxY(Math.max(minY, Math.min(0, maxY)));
        for (int k = 0; k < s.getItemCount(); k++) {
            float bl = toPxX(s.getX(k)) - group / 2 + barIndex * barW;
            float py = toPxY(s.getY(k));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawRect(bl, Math.min(py, base), bl + barW, Math.max(py, base), paint);
            addValue(r, format(s.getY(k)), bl + barW / 2, Math.min(py, base) - 3);
        }
    }

    private void drawBubbles(Canvas canvas, XYSeries s, SimpleSeriesRenderer r, int color, Paint paint) {
        double maxValue = s instanceof XYValueSeries ? ((XYValueSeries) s).getMaxValue() : 0;
        float maxRadius = Math.min(pixelStep(s) / 4, (bottom - top) / 10);
        for (int k = 0; k < s.getItemCount(); k++) {
            double value = s instanceof XYValueSeries ? ((XYValueSeries) s).getValue(k) : 0;
            float radius = maxValue > 0 ? (float) (maxRadius * value / maxValue) : 0;
            radius = Math.max(2, radius);
            float px = toPxX(s.getX(k));
            float py = toPxY(s.getY(k));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawCircle(px, py, radius, paint);
            addValue(r, format(value), px, py - radius - 3);
        }
    }

    private void drawLine(Canvas canvas, XYSeries s, SimpleSeriesRenderer r, int color, Paint paint) {
        paint.setColor(color);
        paint.setStrokeWidth(2);
        for (int k = 0; k < s.getItemCount(); k++) {
            float px = toPxX(s.getX(k));
            float py = toPxY(s.getY(k));
            if (k > 0) {
                canvas.drawLine(toPxX(s.getX(k - 1)), toPxY(s.getY(k - 1)), px, py, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(px, py, 3, paint);
            addValue(r, format(s.getY(k)), px, py - 6);
        }
        paint.setStrokeWidth(1);
    }

    /** Keeps a value label for later when the series renderer asks for value labels. */
    private void addValue(SimpleSeriesRenderer r, String text, float px, float py) {
        if (r instanceof XYSeriesRenderer && ((XYSeriesRenderer) r).isDisplayChartValues()) {
            pendingValues.add(new Object[] {r, text, px, py});
        }
    }

    private void drawValue(Canvas canvas, XYSeriesRenderer xr, String text, float px, float py, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.getLabelsColor());
        paint.setTextSize(xr.getChartValuesTextSize());
        paint.setTextAlign(xr.getChartValuesTextAlign());
        // keep the text inside the plot even when the value reaches the top
        canvas.drawText(text, px, Math.max(py, top + xr.getChartValuesTextSize()), paint);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
