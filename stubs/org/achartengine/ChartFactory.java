/*
 * Small stand-in for AChartEngine, written for this project. It covers only what
 * fr.renbevia.school.activities.S09ExerciseStatisticsActivity calls.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.CombinedXYChart;
import org.achartengine.chart.PieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Builds chart views. */
public final class ChartFactory {

    private ChartFactory() {
    }

    /**
     * @param types chart type of each series of the dataset, in order: "Bar", "Bubble"
     *              (or "Line")
     */
    public static GraphicalView getCombinedXYChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, String[] types) {
        if (dataset == null || renderer == null || types == null
                || dataset.getSeriesCount() != types.length) {
            throw new IllegalArgumentException(
                    "Dataset, renderer and types must be non-null, with one type per series");
        }
        return new GraphicalView(context, new CombinedXYChart(dataset, renderer, types));
    }

    public static GraphicalView getPieChartView(Context context, CategorySeries dataset,
            DefaultRenderer renderer) {
        if (dataset == null || renderer == null) {
            throw new IllegalArgumentException("Dataset and renderer must be non-null");
        }
        return new GraphicalView(context, new PieChart(dataset, renderer));
    }
}
