/*
 * Small stand-in for AChartEngine, written for this project. It covers only what
 * fr.renbevia.school.activities.S09ExerciseStatisticsActivity calls.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart-wide settings plus the list of series renderers. The pan, zoom, click and
 * scroll flags are kept but the stand-in view has no pan or zoom.
 */
public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    private float labelsTextSize = 10;
    private float legendTextSize = 12;
    private float chartTitleTextSize = 15;
    private int labelsColor = Color.LTGRAY;
    /** top, left, bottom, right, in pixels. */
    private int[] margins = {20, 30, 10, 20};
    private boolean showLegend = true;
    private boolean showLabels = true;
    private boolean zoomButtonsVisible;
    private boolean zoomEnabled = true;
    private boolean panEnabled = true;
    private boolean clickEnabled;
    private boolean inScroll;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public void addSeriesRenderer(int index, SimpleSeriesRenderer renderer) {
        renderers.add(index, renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public void setLabelsTextSize(float size) {
        this.labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLegendTextSize(float size) {
        this.legendTextSize = size;
    }

    public float getLegendTextSize() {
        return legendTextSize;
    }

    public void setChartTitleTextSize(float size) {
        this.chartTitleTextSize = size;
    }

    public float getChartTitleTextSize() {
        return chartTitleTextSize;
    }

    public void setLabelsColor(int color) {
        this.labelsColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    /** @param margins top, left, bottom, right, in pixels */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setShowLegend(boolean show) {
        this.showLegend = show;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public void setShowLabels(boolean show) {
        this.showLabels = show;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public void setZoomButtonsVisible(boolean visible) {
        this.zoomButtonsVisible = visible;
    }

    public boolean isZoomButtonsVisible() {
        return zoomButtonsVisible;
    }

    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setPanEnabled(boolean enabled) {
        this.panEnabled = enabled;
    }

    public boolean isPanEnabled() {
        return panEnabled;
    }

    public void setClickEnabled(boolean enabled) {
        this.clickEnabled = enabled;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public void setInScroll(boolean inScroll) {
        this.inScroll = inScroll;
    }

    public boolean isInScroll() {
        return inScroll;
    }
}
