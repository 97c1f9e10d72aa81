/*
 * Runs one timed exercise attempt for the profile and module named in the launch URI, and saves
 * each outcome. onCreate loads the profile, module results and exercise, inflates the layout for
 * the exercise type at the current level and gets a helper that renders and checks answers. start
 * then resets the clock and launches a background TimerTask whose ticks drive the header's
 * countdown. A button click, or the header reporting time up, calls validate, which records the
 * result, adjusts the level and opens one of the result dialogs. The dialog's buttons come back
 * through stop, cancel, next and prev to quit, retry or change level, and clearing exoInProgress
 * is what stops the timer loop and turns further validations into no-ops.
 */
package fr.renbevia.school.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.android.framework.activities.AWaitTask;
import fr.renbevia.android.utils.DateUtil;
import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.NumUtil;
import fr.renbevia.android.utils.StarsUtil;
import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.BOFactory;
import fr.renbevia.school.domain.ModuleBO;
import fr.renbevia.school.domain.ProfileBO;
import fr.renbevia.school.domain.exercise.AExerciseHelper;
import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.ExcerciseHelperFactory;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EValidationMode;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;
import fr.renbevia.school.domain.profile.Profile;

import school.ExerciseHeaderView;

public class S06ExerciseActivity extends ActivityBase implements AnimatedDialog.IControlable {
    private static final String NAME = S06ExerciseActivity.class.getName();

    /**
     * Dialog ids passed to showDialogWithoutError and resolved in onCreateDialog and
     * onPrepareDialog; each id maps to its own layout.
     */
    public static final int DIALOG_SUCCESS = 127;
    public static final int DIALOG_FAILED = 128;
    public static final int DIALOG_FAILED_AND_DEC = 129;
    public static final int DIALOG_TIMEOUT = 126;
    public static final int DIALOG_EXPLANATION = 130;
    public static final int DIALOG_SUCCESS_NEXT = 131;

    private IExercise exercise;
    private Profile profile;
    private ModuleResults moduleResult;
    private ExerciseResults exerciseResult;
    private AExerciseHelper helper = null;
    /**
     * Volatile because the TimerTask loop reads it on a background thread; pause, validate,
     * endExercise, onDestroy and onBackPressed clear it, while start and resume set it.
     */
    private volatile boolean exoInProgress = true;
    /**
     * Base timestamp for elapsed time; resume moves it forward by the pause length so paused time
     * is not counted.
     */
    private long start;
    private long pauseStart;
    private TimerTask timer = null;
    /**
     * Kept in a field so the delayed AWaitTask in validate can read which failure dialog to show
     * once the error display ends.
     */
    private int nextDialog;
    private View validationButton;

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        Log.d(NAME, "onCreate()");
        super.onCreate(pSavedInstanceState);
        // parseIntent must run first, because every later step reads exerciseResult, exercise and
        // moduleResult.
        parseIntent(getIntent());
        int currentLevel = exerciseResult.getCurrentLevel();
        EExerciseType exoType = exercise.getType(currentLevel);
        // The layout depends on the exercise type at the level that is current when the activity
        // is created.
        setContentView(exoType.getLayoutId());
        this.helper = ExcerciseHelperFactory.getUniqueInstance().getHelper(exoType, this);
        // Without a helper the exercise can be neither shown nor checked, so the activity closes
        // with RESULT_CANCELED.
        if (helper != null) {
            validationButton = findViewById(R.id.s06_valid_btn);
            validationButton.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View pV) {
                            Log.d(NAME,"Click OK");
                            View v = S06ExerciseActivity.this.findViewById(R.id.root);
                            // Input is disabled before validating so a second tap cannot register
                            // while the answer is checked; start and resume re-enable the helper
                            // view and the button.
                            v.setEnabled(false);
                            Log.d(NAME,"Root disabled");
                            S06ExerciseActivity.this.helper.disableView();
                            Log.d(NAME,"Helper disabled");
                            S06ExerciseActivity.this.validationButton.setEnabled(false);
                            Log.d(NAME,"Button disabled");
                            S06ExerciseActivity.this.validate(EValidationMode.CLICK_USER);
                        }
                    });
            start();
        } else {
            notifyUser("Impossible de trouver le helper pour ce type d'exercice : exercice impossible à ouvrir.");
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Used by the dialog's previous button: lowers the level, persists it, then restarts at that
     * level.
     */
    private void startPrevLevel() {
        exerciseResult.decLevel();
        saveExerciseResult();
        start();
    }

    /**
     * Used by the dialog's next button; the level rises here, not in validate, which only shows
     * DIALOG_SUCCESS_NEXT.
     */
    private void startNextLevel() {
        exerciseResult.incLevel();
        saveExerciseResult();
        start();
    }

    /**
     * Also the retry path through cancel. Refreshes the header and helper from the current
     * results, re-enables input and restarts the clock from zero with a new TimerTask, since the
     * previous loop ends once exoInProgress has been cleared.
     */
    @Override
    public void start() {
        Log.d(NAME, "start()");
        ExerciseHeaderView exoHV = (ExerciseHeaderView) findViewById(R.id.s06_exercise_header);
        exoHV.setExercise(moduleResult, exerciseResult);
        helper.updateView(moduleResult, exerciseResult);
        helper.enableView();
        start = System.currentTimeMillis();
        exoInProgress = true;
        timer = new TimerTask();
        timer.execute();
        validationButton.setEnabled(true);

        // The explanation opens only when the results ask for it and the exercise has a real
        // explanation string, neither R.string.blank nor 0.
        if (exerciseResult.isExplanationMustBeShown()
                && exercise.getExplanation() != R.string.blank
                && exercise.getExplanation() != 0) {
            showDialogWithoutError(DIALOG_EXPLANATION);
        }
    }

    /**
     * Does nothing unless the exercise is running, so a second pause cannot overwrite pauseStart;
     * clearing exoInProgress lets the TimerTask leave its loop.
     */
    private void pause() {
        if(exoInProgress){
            Log.i(NAME, "pause()");
            exoInProgress=false;
            helper.disableView();
            validationButton.setEnabled(false);
            pauseStart = System.currentTimeMillis();
        }
    }

    private void resume() {
        if (!exoInProgress) {
            Log.i(NAME, "resume()");
            exoInProgress = true;
            helper.enableView();
            validationButton.setEnabled(true);
            // For example, start 10,000, paused at 15,000, resumed at 18,000: start becomes
            // 13,000, so at 20,000 the elapsed time reads 7,000 ms instead of 10,000.
            long pauseDuration = System.currentTimeMillis() - pauseStart;
            start += pauseDuration;
            // A new task takes over the ticks, as the pause cleared the flag the previous loop
            // tests.
            timer = new TimerTask();
            timer.execute();
        }

    }

    /**
     * Persists exerciseResult through a ModuleBO borrowed from the factory; the finally block
     * returns it to the factory even if saving throws.
     */
    private void saveExerciseResult() {
        BOFactory factory = BOFactory.getUniqueinstance();
        ModuleBO mbo = (ModuleBO) factory.getBO(this, ModuleBO.class);
        try {
            mbo.saveOrCreate(exerciseResult);
        } finally {
            factory.release(this, mbo);
        }
    }

    /**
     * Called on the UI thread from TimerTask.onProgressUpdate with whole elapsed seconds. Ticks
     * arriving after a pause or validation are ignored, and any exception is only logged so a
     * failing header update cannot end the activity.
     */
    private void updateProgressBar(int pSec) {
        try {
            if (exoInProgress && !isFinishing()) {
                ExerciseHeaderView exoHV = (ExerciseHeaderView) findViewById(R.id.s06_exercise_header);
                // The header returns true once the elapsed seconds reach its limit, and the
                // attempt is then validated as a timeout.
                boolean finished = exoHV.setCurrentTime(pSec);
                if (finished) {
                    validate(EValidationMode.TIMEOUT);
                }
            }
        } catch (Exception e) {
            Log.e(NAME, "Erreur pendant la mise à jour du chronomètre : " + e);
        }
    }

    /**
     * Synchronized, and the flag check lets it run once per attempt: if a click and a timeout both
     * arrive, the second only logs and returns.
     */
    private synchronized void validate(EValidationMode pMode) {
        Log.d(NAME, "Validate !");
        if (!exoInProgress) {
            Log.i(NAME, "L'exercice n'est pas en cours...");
        } else {
            // Cleared first so the timer loop stops and no tick can trigger a timeout validation
            // during the checks below.
            exoInProgress = false;
            GlobalApplication ga = (GlobalApplication) getApplicationContext();
            ga.stop();
            Log.d(NAME, "TTS Stopped !");
            // Elapsed milliseconds since start, pauses excluded, narrowed to int for the helper.
            ExerciseResult res = helper.validate(pMode, (int) (System.currentTimeMillis() - start));
            Log.d(NAME, "Helper have checked answer res=" + res);
            exerciseResult.addExerciseResult(res);
            // A decrement is applied at once and saved below, while an increment waits until the
            // player presses next.
            if (res.isDecrementLevel()) {
                Log.i(NAME, "User must change down his level");
                exerciseResult.decLevel();
            }
            if (res.isTimeout()) {
                Log.d(NAME, "Show timeout !");
                showDialogWithoutError(DIALOG_TIMEOUT);
            } else if (!res.isSuccess()) {
                // The helper marks the mistakes on the exercise view and returns how long, in ms,
                // that display should stay before the dialog covers it.
                int errorDuration = helper.showErrorOnExerciseView(res);
                nextDialog = res.isDecrementLevel() ? DIALOG_FAILED_AND_DEC : DIALOG_FAILED;
                if (helper.showLostNotification()) {
                    Log.d(NAME, "Notify user !");
                    if (res.getTextError() != null) {
                        notifyUser(res.getTextError(), false, false);
                    } else {
                        notifyUser(R.string.msg_lost);
                    }
                }
                // With a positive duration the dialog opens after that delay through AWaitTask,
                // reading nextDialog when it fires; otherwise it opens at once.
                if (errorDuration > 0) {
                    AWaitTask w = new AWaitTask() {
                        @Override
                        public void launch() {
                            showDialogWithoutError(nextDialog);
                        }
                    };
                    w.execute(errorDuration);
                } else {
                    showDialogWithoutError(nextDialog);
                }
            } else {
                if (res.isIncrementLevel()) {
                    showDialogWithoutError(DIALOG_SUCCESS_NEXT);
                } else {
                    showDialogWithoutError(DIALOG_SUCCESS);
                }
            }
            Log.d(NAME, "Save result !");
            // Saved on every branch, so the new result and any lowered level are persisted.
            saveExerciseResult();
            Log.i(NAME, "Validation done !");
        }
    }

    /**
     * Reads profileId and moduleId from the URI query and the exercise id from its last path
     * segment, so ".../ex3?profileId=p1&moduleId=m2" gives exercise id "ex3". Both BOs are
     * released in finally whatever happens.
     */
    private void parseIntent(Intent it) {
        Uri intentUri = it.getData();
        BOFactory factory = BOFactory.getUniqueinstance();
        ProfileBO profileBO = (ProfileBO) factory.getBO(this, ProfileBO.class);
        ModuleBO moduleBO = (ModuleBO) factory.getBO(this, ModuleBO.class);
        try {
            profile = profileBO.get(intentUri.getQueryParameter("profileId"));
            moduleResult = moduleBO.getModuleResult(
                    profile,
                    intentUri.getQueryParameter("moduleId"));
            String exerciseId = intentUri.getLastPathSegment();
            exerciseResult = moduleResult.getExerciceResults(exerciseId);
            exercise = moduleResult.getModule().getExercise(exerciseResult);
        } finally {
            factory.release(this, profileBO);
            factory.release(this, moduleBO);
        }

    }

    /**
     * Builds each dialog once per id when super returns null; content that changes per attempt is
     * filled in onPrepareDialog. An id not listed yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = super.onCreateDialog(id);
        if (dialog == null) {
            AnimatedDialog ad = null;
            switch (id) {
                case DIALOG_SUCCESS:
                    ad = createDialog(R.layout.dialog_ex_success);
                    break;
                case DIALOG_SUCCESS_NEXT:
                    ad = createDialog(R.layout.dialog_ex_success_next_level);
                    break;
                case DIALOG_FAILED_AND_DEC:
                    ad = createDialog(R.layout.dialog_ex_failed_dec);
                    break;
                case DIALOG_FAILED:
                    ad = createDialog(R.layout.dialog_ex_failed);
                    break;
                case DIALOG_TIMEOUT:
                    ad = createDialog(R.layout.dialog_ex_timeout);
                    break;
                case DIALOG_EXPLANATION:
                    ad = createDialog(R.layout.dialog_warn);
                    ad.setTitle(R.string.dialog_explanation_title);
                    ad.setAnimation(R.anim.anim_creature_info);
                    ad.setLinkSound(R.id._dialog_explanation);
                    ad.setDialogListener(new AnimatedDialog.IDialogListener() {
                        // Records whether the exercise was running when the dialog opened, so hide
                        // resumes only a pause this dialog caused; opened after validation, it
                        // leaves the exercise stopped.
                        private boolean pausedHere;

                        public void show() {
                            pausedHere = exoInProgress;
                            pause();
                        }

                        public void hide() {
                            if (pausedHere) {
                                resume();
                            }
                        }
                    });
                    break;
            }
            return ad;
        } else {
            return dialog;
        }
    }

    /**
     * Registers the activity as control listener so the dialog's buttons call stop, cancel, next
     * and prev.
     */
    private AnimatedDialog createDialog(int pLayoutId) {
        AnimatedDialog diag = new AnimatedDialog(this, pLayoutId, moduleResult.getModule());
        diag.setControlListener(this);
        return diag;
    }

    /**
     * Runs before every display of a cached dialog, refreshing it from the latest result; any
     * exception is only logged.
     */
    @Override
    protected void onPrepareDialog(int pId, Dialog pDialog) {
        try {
            super.onPrepareDialog(pId, pDialog);
            if (pDialog instanceof AnimatedDialog) {
                AnimatedDialog d = (AnimatedDialog) pDialog;
                switch (pId) {
                    case DIALOG_EXPLANATION:
                        d.setText(R.id._dialog_explanation, exercise.getExplanation());
                        break;
                    case DIALOG_SUCCESS_NEXT:
                        prepareSuccessDialog(d);
                        d.setNextBtnAnim(R.anim.blink);
                        break;
                    case DIALOG_SUCCESS:
                        prepareSuccessDialog(d);
                        break;
                    case DIALOG_FAILED:
                        prepareFailedDialog(d, false);
                        break;
                    case DIALOG_FAILED_AND_DEC:
                        prepareFailedDialog(d, true);
                        break;
                    case DIALOG_TIMEOUT:
                        // The previous-level button appears only above level 1, and a timeout
                        // never offers next.
                        d.setPrevBtnVisibility(exerciseResult.getCurrentLevel() > 1);
                        d.setNextBtnVisibility(false);
                        break;
                }
            }
        } catch (Exception e) {
            Log.e(NAME, "Erreur : impossible de préparer la fenêtre de dialogue");
        }
    }

    /**
     * Fills the last result's stars, time and score; the unit is singular only when the formatted
     * seconds are "0" or "1". Record markers show when this attempt equals the best time or best
     * score, ties included.
     */
    private void prepareSuccessDialog(AnimatedDialog pDialog) {
        ExerciseResult res = exerciseResult.getLastResult();
        int score = res.getScore();
        RatingBar note = (RatingBar) pDialog.findViewById(R.id._dialog_rating);
        note.setRating(StarsUtil.scoreToStars(score));
        int duration = res.getDuration();
        String milliToSec = DateUtil.milliToSec((duration));
        pDialog.setText(R.id._dialog_time, milliToSec);
        if (milliToSec.equals("0") || milliToSec.equals("1")) {
            pDialog.setText(R.id._dialog_time_unit, R.string.dialog_success_seconde);
        } else {
            pDialog.setText(R.id._dialog_time_unit, R.string.dialog_success_secondes);
        }
        int bestTime = exerciseResult.getBestTime();
        pDialog.setViewVisibility(R.id._dialog_time_record, duration == bestTime);
        pDialog.setText(R.id._dialog_score, NumUtil.format(score));
        int bestScore = exerciseResult.getBestScore();
        pDialog.setViewVisibility(R.id._dialog_score_record, score == bestScore);
        pDialog.setPrevBtnVisibility(exerciseResult.getCurrentLevel() > 1);
        // Next is offered only when the last result raised the level.
        pDialog.setNextBtnVisibility(exerciseResult.getLastResult().isIncrementLevel());
    }

    /**
     * The dialog is reused, so every error section is hidden and the custom area emptied,
     * disposing its children first, before the helper reveals what applies to this result.
     */
    private void prepareFailedDialog(AnimatedDialog pDialog, boolean pHidePrec) {
        View forgottenLayout = pDialog.findViewById(R.id._dialog_error_forget);
        forgottenLayout.setVisibility(View.GONE);
        View badLayout = pDialog.findViewById(R.id._dialog_error_badselection);
        badLayout.setVisibility(View.GONE);
        View solutionLayout = pDialog.findViewById(R.id._dialog_error_solution);
        solutionLayout.setVisibility(View.GONE);
        View solutionLayout2 = pDialog.findViewById(R.id._dialog_error_solution2);
        solutionLayout2.setVisibility(View.GONE);
        LinearLayout solutionCustom = (LinearLayout) pDialog.findViewById(R.id._dialog_error_custom);
        for (int i=0; i < solutionCustom.getChildCount(); i++) {
            View v = solutionCustom.getChildAt(i);
            ViewUtil.dispose(v);
        }
        solutionCustom.removeAllViews();
        solutionCustom.setVisibility(View.GONE);

        helper.showErrorSummaryInDialog(pDialog, exerciseResult.getLastResult());
        pDialog.setNextBtnVisibility(false);
        // Previous level is not offered at level 1, nor when this failure has already lowered the
        // level.
        pDialog.setPrevBtnVisibility(exerciseResult.getCurrentLevel() > 1 && !pHidePrec);
    }

    /**
     * Clearing the flag stops the timer loop before the activity returns RESULT_OK and finishes.
     */
    public void endExercise() {
        exoInProgress = false;
        setResult(Activity.RESULT_OK);
        finish();
        System.gc();
    }

    @Override
    protected void onDestroy() {
        // Stops any running TimerTask loop; helper is null when onCreate found none.
        exoInProgress = false;
        super.onDestroy();
        if (helper != null) {
            helper.clear();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving mid-attempt records an abandon at the current level and saves it; leaving after
        // validation adds nothing, since validate already cleared the flag.
        if (exoInProgress) {
            exerciseResult.addExerciseResult(ExerciseResult.getAbandon(exerciseResult.getCurrentLevel()));
            saveExerciseResult();
        }
        exoInProgress = false;
        GlobalApplication.getInstance().stop();
        endExercise();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu pMenu) {
        boolean b = false;
        // The help menu exists only when there is a real explanation; returning false shows no
        // menu.
        if (exercise.getExplanation() != R.string.blank && exercise.getExplanation() != 0) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.s06_menu, pMenu);
            b = true;
        }
        return b;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem pItem) {
        boolean handled = false;

        switch (pItem.getItemId()) {
            case R.id.menu_help:
                showDialogWithoutError(DIALOG_EXPLANATION);
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * Callbacks from the result dialogs through AnimatedDialog.IControlable: stop quits, cancel
     * retries the same level, next and prev change level and restart.
     */
    public void stop() {
        endExercise();
    }

    public void cancel() {
        start();
    }

    public void next() {
        startNextLevel();
    }

    public void prev() {
        startPrevLevel();
    }


    /**
     * Polls every 500 ms and publishes whole seconds, for example 2,700 ms gives 2. The check
     * after sleeping keeps a run stopped by a pause or validation from publishing again.
     */
    class TimerTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected Integer doInBackground(Void... pParams) {
            try {
                // The loop also ends when the activity is finishing.
                while (exoInProgress && !isFinishing()) {

                    Thread.sleep(500);
                    if (exoInProgress) {
                        long duration = System.currentTimeMillis() - start;
                        int nbSec = (int) (duration / 1000);
                        publishProgress(nbSec);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onProgressUpdate(Integer... pValues) {
            super.onProgressUpdate(pValues);
            // onProgressUpdate runs on the UI thread, so the header view can be touched here.
            updateProgressBar(pValues[0]);
        }
    }
}
