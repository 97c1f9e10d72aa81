/*
 * Shows statistics for one exercise at a time from a profile's module result, which onCreate loads
 * from the intent's data URI. A spinner lists the module's exercises. Selecting one sets
 * currentExercise, and fillExerciseResults then fills the text views, the outcome pie chart, the
 * score history chart and the level spinner. The force-level button writes the chosen level into
 * that exercise's results and saves them. The reset button opens a confirmation dialog whose yes
 * handler clears and saves those results. Each of these paths, like a back press, closes the
 * activity with RESULT_OK.
 */
package fr.renbevia.school.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import fr.renbevia.android.utils.DateUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.BOFactory;
import fr.renbevia.school.domain.ModuleBO;
import fr.renbevia.school.domain.ProfileBO;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.Module;
import fr.renbevia.school.domain.module.ModuleResults;
import fr.renbevia.school.domain.profile.Profile;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.model.XYValueSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class S09ExerciseStatisticsActivity extends ActivityBase{
    
    private TextView bestScore, bestTime, averageTime;
    private TextView currentLevel, bestLevel, cumulativeTime, iteration;
    
    private LinearLayout chartStatus, scoreHistory, statistics;
    /**
     * Loaded once in onCreate; every handler looks up exercise results in it by the current
     * exercise's id.
     */
    private ModuleResults moduleResult;
    /**
     * Set only by the spinner selection listener; the force-level button, fillExerciseResults and
     * deleteAndExit all read it, so they rely on a selection having been made first.
     */
    private IExercise currentExercise;
    
    private Profile profile;

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.s09_exercise_statistics);
        
        // récupération des paramètres de l'intent pour trouver le résultat de module à afficher.
        Intent it = getIntent();
        // The data URI carries both lookup keys: the profileId query parameter, and the module
        // result id as its last path segment.
        Uri profileUri = it.getData();
        
        //recherche du résutlat de module
        BOFactory factory = BOFactory.getUniqueinstance();
        ProfileBO profileBO = (ProfileBO)factory.getBO(this, ProfileBO.class);
        ModuleBO moduleBO = (ModuleBO)factory.getBO(this, ModuleBO.class);
        // Each BO taken from the factory is released in finally, so it is handed back even when a
        // lookup throws.
        try {
            profile = profileBO.get(profileUri.getQueryParameter("profileId"));
            moduleResult = moduleBO.getModuleResult(profile, profileUri.getLastPathSegment());
        } finally {
            factory.release(this, profileBO);
            factory.release(this, moduleBO);
        }
    
        bestScore = (TextView)findViewById(R.id.s09_best_score);
        bestTime = (TextView)findViewById(R.id.s09_best_time);
        averageTime = (TextView)findViewById(R.id.s09_average_time);
        currentLevel = (TextView)findViewById(R.id.s09_current_level);
        bestLevel = (TextView)findViewById(R.id.s09_best_level);
        cumulativeTime = (TextView)findViewById(R.id.s09_cumulative_time);
        iteration = (TextView)findViewById(R.id.s09_iteration);
        
        View reinit = findViewById(R.id.s09_reinit_btn);
        reinit.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View pV) {
                // The dialog shown here is set up in onPrepareConfirmDialog, whose yes handler
                // calls deleteAndExit.
                showDialog(1075123464);
            }
        });
        
        chartStatus = (LinearLayout)findViewById(R.id.s09_chart_status);
        statistics = (LinearLayout)findViewById(R.id.s09_statistics);
        scoreHistory = (LinearLayout)findViewById(R.id.s09_chart_score_history);    
        
        // préparation de la liste des exercices.
        Spinner listExo  = (Spinner) findViewById(R.id.s09_exercisesList);

        List<CharSequence> strs = new ArrayList<CharSequence>();
        // Labels are added in the module's exercise order, so a spinner position is also an index
        // into getListExercises, which the selection listener relies on.
        for(IExercise e : moduleResult.getModule().getListExercises()) {
            strs.add(getResources().getText(e.getName()));
        }

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, strs);
        adapter.setDropDownViewResource(R.layout.compo_spinner_layout);
        listExo.setAdapter(adapter);
        
        listExo.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener () {

            public void onItemSelected (AdapterView<?> pParent,
                                        View pView,
                                        int pPosition,
                                        long pId) {
                
                //il est impossible que pPosition soit à -1 ce qui veut dire que la selection a été
                //virée (l'adaptateur peut être vidé ou autre mais pas obligé la position à -1)
                statistics.setVisibility(View.VISIBLE);
                //récupération du nouvel exercice
                Module module = moduleResult.getModule();
                // Same index as the label list built in onCreate: position 2 is the third exercise
                // of the module.
                currentExercise = module.getListExercises().get(pPosition);
                //récupération de son résultat
                ExerciseResults res = moduleResult.getExerciceResults(currentExercise.getId());
                //affichage des informations
                fillExerciseResults(res);
            }

            public void onNothingSelected (AdapterView<?> pParent) {
                statistics.setVisibility(View.INVISIBLE);
            }
        });
            
        View btnForceLevel = findViewById(R.id.s09_force_level_btn);
        btnForceLevel.setOnClickListener(new View.OnClickListener() {
                    
            public void onClick(View v) {
                Spinner levelList  = (Spinner) findViewById(R.id.s09_forced_level);
                // fillExerciseResults fills this spinner with Integer values 1..N, so the selected
                // item unboxes directly to a 1-based level.
                int levelForced = (Integer)levelList.getSelectedItem();
                ExerciseResults res = moduleResult.getExerciceResults(currentExercise.getId());
                // Only the in-memory results change here; saveOrCreate below persists them, and
                // the activity then closes with RESULT_OK.
                res.setCurrentLevel(levelForced);
            
                BOFactory factory = BOFactory.getUniqueinstance();
                ModuleBO moduleBO = (ModuleBO)factory.getBO(S09ExerciseStatisticsActivity.this, ModuleBO.class);
                try {
                     moduleBO.saveOrCreate(res);
                } finally {
                    factory.release(S09ExerciseStatisticsActivity.this, moduleBO);
                }

                setResult(Activity.RESULT_OK);
                finish();
             }
        });    
        
    }

    
    /**
     * Remplie l'interface graphique avec le résultat passé en paramètre.
     * 
     * 
     * @param pResults résultat d'exercice à afficher
     */
    private void fillExerciseResults(ExerciseResults pResults) {
        bestScore.setText(pResults.getBestScore()+"");
        bestTime.setText(""+DateUtil.formatTime(pResults.getBestTime()));
        averageTime.setText(DateUtil.formatTime(pResults.getTimeAverage()));
        currentLevel.setText(pResults.getCurrentLevel()+"");
        bestLevel.setText(pResults.getMaxLevelReached()+"");
        cumulativeTime.setText(DateUtil.formatTime(pResults.getCumulativeDuration())+"");
        iteration.setText(pResults.getIteration()+"");
        
        createStatusPie(pResults);
        createScoreHistory(pResults);


        Spinner levelList  = (Spinner) findViewById(R.id.s09_forced_level);
        // One entry per level, numbered from 1: an exercise with 3 levels yields {1, 2, 3}.
        Integer [] levels = new Integer[currentExercise.getNumberOfLevel()];
        for(int i=0;i<levels.length;i++)
            levels[i] = i+1;

        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, levels);
        adapter.setDropDownViewResource(R.layout.compo_spinner_layout);
        levelList.setAdapter(adapter);
        
        // Position is the level minus one, so a stored current level of 3 selects the third entry
        // and the spinner opens on the stored level.
        levelList.setSelection(pResults.getCurrentLevel()-1);
    }


    // ///////////////////// PRIVATE //////////////////////////////////////////
    
    private void createScoreHistory(ExerciseResults pResults) {
        // Plots at most the last 10 games as score bars, with each game's level drawn as a bubble.
        // With 14 history entries, first is 4, so entries 4..13 are drawn at x = 1..10.
        int historySize = pResults.getHistory().size();
        final int MAX_ITEMS = 10;
        final int nbItems = Math.min(historySize,MAX_ITEMS);
        
        if(historySize>0) {
            XYMultipleSeriesRenderer multipleRenderer = new XYMultipleSeriesRenderer();
            multipleRenderer.setXTitle("Dernières parties");
            multipleRenderer.setYTitle("Score");

            multipleRenderer.setXAxisMin(0);
            // X runs from 0 to nbItems+1 so the bars at 1..nbItems keep a free slot on each side;
            // with 3 games the axis spans 0..4.
            multipleRenderer.setXAxisMax(nbItems+1);
            multipleRenderer.setYAxisMin(0);
            multipleRenderer.setYAxisMax(50000);
            multipleRenderer.setAxesColor(getResources().getColor(R.color.grey));
            multipleRenderer.setLabelsColor(getResources().getColor(R.color.grey));
            multipleRenderer.setMarginsColor(Color.parseColor("#00ff0000"));
            multipleRenderer.setMargins(new int[]{20, 60, 20, 20});
            multipleRenderer.setXLabels(nbItems+1);
            multipleRenderer.setYLabels(5);
            multipleRenderer.setShowGrid(true);
            multipleRenderer.setXLabelsAlign(Paint.Align.RIGHT);
            multipleRenderer.setYLabelsAlign(Paint.Align.RIGHT);
            
            multipleRenderer.setPanEnabled(false);
            multipleRenderer.setZoomEnabled(false);
            multipleRenderer.setZoomButtonsVisible(false);
            
            multipleRenderer.setClickEnabled(false);
            multipleRenderer.setInScroll(true);

            // niveau affiché en bulles, score en barres
            XYValueSeries lightSeries = new XYValueSeries("Niveau");
            XYSeries barSeries = new XYSeries("Score");

            int j=1;
            int first = historySize <= nbItems ? 0 : historySize - nbItems;
            for (int i = first; i < historySize; i++) {
                ExerciseResult res = pResults.getHistory().get(i);
                // Each bubble sits at the fixed height 10000 and its size is the game's level,
                // while the bar at the same x has the score as its height.
                lightSeries.add(j, 10000, res.getCurrentLevel());
                barSeries.add(j, res.getScore());
                j++;  
            }
          
            XYSeriesRenderer lightRenderer = new XYSeriesRenderer();
            lightRenderer.setColor(getResources().getColor(R.color.pie_orange));
            multipleRenderer .setBarSpacing(0.5d);
            
            XYSeriesRenderer barRenderer = new XYSeriesRenderer();
            barRenderer.setColor(getResources().getColor(R.color.pie_blue));
            barRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
            
            XYMultipleSeriesDataset multipleDataSet = new XYMultipleSeriesDataset();
            // Index 0 is the bar series and index 1 the bubble series. The renderers added below
            // and the chart type array given to getCombinedXYChartView follow the same order.
            multipleDataSet.addSeries(0, barSeries);
            multipleDataSet.addSeries(1, lightSeries);
          
            multipleRenderer.addSeriesRenderer(0, barRenderer);
            multipleRenderer.addSeriesRenderer(1, lightRenderer);
            
            barRenderer.setDisplayChartValues(true);
            barRenderer.setChartValuesTextSize(10);
            
            GraphicalView v = ChartFactory.getCombinedXYChartView(this, multipleDataSet, multipleRenderer, new String[] {"Bar","Bubble"});
            // The old chart is removed first, so choosing another exercise replaces the chart
            // instead of stacking a second one.
            scoreHistory.removeAllViews();
            scoreHistory.addView(v,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,400));
            scoreHistory.setVisibility(View.VISIBLE);

        } else {
            // With an empty history the area is only hidden; a chart drawn for an earlier exercise
            // stays inside it.
            scoreHistory.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Builds a pie of game outcomes. A slice and its renderer are added only for non-zero counts,
     * in the same order, so slice k gets the k-th colour: 5 won, 0 lost and 2 timed out give two
     * slices, green then orange.
     */
    private void createStatusPie(ExerciseResults pResults) {
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setLabelsTextSize(15);
        renderer.setLegendTextSize(15);
        renderer.setMargins(new int[]{20, 30, 15, 0});
        renderer.setZoomButtonsVisible(false);
        renderer.setZoomEnabled(false);
        renderer.setChartTitleTextSize(20);
        renderer.setClickEnabled(false);
        renderer.setInScroll(true);
        renderer.setPanEnabled(false);
        renderer.setLabelsColor(getResources().getColor(R.color.grey));

        // With no game played there is no pie: the area is hidden instead of drawing an empty
        // chart.
        if(pResults.getIteration()>0) {
            // Instantiating CategorySeries to plot Pie Chart
            CategorySeries distributionSeries = new CategorySeries("Historique");
            SimpleSeriesRenderer seriesRendere;
            if(pResults.getSuccesCount()!=0) {
                distributionSeries.add("Gagné ("+pResults.getSuccesCount()+")", pResults.getSuccesCount());
                seriesRendere = new SimpleSeriesRenderer();
                seriesRendere.setColor(getResources().getColor(R.color.pie_green));
                renderer.addSeriesRenderer(seriesRendere);
            }
            if(pResults.getFailedCount()!=0) {
                distributionSeries.add("Perdu ("+pResults.getFailedCount()+")", pResults.getFailedCount());
                seriesRendere = new SimpleSeriesRenderer();
                seriesRendere.setColor(getResources().getColor(R.color.pie_red));
                renderer.addSeriesRenderer(seriesRendere);
            }
            if(pResults.getTimeoutCount()!=0) {
                distributionSeries.add("Trop tard ("+pResults.getTimeoutCount()+")", pResults.getTimeoutCount());
                seriesRendere = new SimpleSeriesRenderer();
                seriesRendere.setColor(getResources().getColor(R.color.pie_orange));
                renderer.addSeriesRenderer(seriesRendere);
            }
            if(pResults.getCancelledCount()!=0) {
                distributionSeries.add("Abandon ("+pResults.getCancelledCount()+")", pResults.getCancelledCount());
                seriesRendere = new SimpleSeriesRenderer();
                seriesRendere.setColor(getResources().getColor(R.color.pie_blue));
                renderer.addSeriesRenderer(seriesRendere);
            }
            if(pResults.getUnknownCount()!=0) {
                distributionSeries.add("? ("+pResults.getUnknownCount()+")", pResults.getUnknownCount());
                seriesRendere = new SimpleSeriesRenderer();
                seriesRendere.setColor(getResources().getColor(R.color.pie_purple));
                renderer.addSeriesRenderer(seriesRendere);
            }

            GraphicalView status = ChartFactory.getPieChartView(this, distributionSeries, renderer);
            chartStatus.removeAllViews();
            chartStatus.addView(status,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,400));
            chartStatus.setVisibility(View.VISIBLE);
        } else {
            chartStatus.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK, the same result code as the force-level and reset paths.
        setResult(Activity.RESULT_OK);
        finish();
    }
    
    /**
     * Vide le résultat d'exercice et quite l'activité.
     * 
     */
    private void deleteAndExit() {
        // Clears the in-memory results of the selected exercise, then writes them with
        // ModuleBO.save, whereas the force-level path uses saveOrCreate.
        ExerciseResults er = moduleResult.getExerciceResults(currentExercise.getId());
        
        BOFactory factory = BOFactory.getUniqueinstance();
        ModuleBO moduleBO = (ModuleBO)factory.getBO(this, ModuleBO.class);
            try {
                er.clear();
                moduleBO.save(er);
            } finally {
                factory.release(this, moduleBO);
            }
        
        setResult(Activity.RESULT_OK);
        finish();
    }
    
    @Override
    public void onPrepareConfirmDialog(AnimatedConfirmDialog pDialog) {
        super.onPrepareConfirmDialog(pDialog);

        pDialog.setExplanation(R.string.msg_confirm_stats_delete);
        // Confirming calls deleteAndExit, which acts on whichever exercise is selected in the
        // spinner at that moment.
        pDialog.setOnConfirmListner(new AnimatedConfirmDialog.OnYesConfirmListener() {
            
            @Override
            public void onYes(DialogInterface pDialog) {
               deleteAndExit(); 
            }
        });
       
    }
}
