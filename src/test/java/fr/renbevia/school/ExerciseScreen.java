package fr.renbevia.school;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.school.activities.IIntent;
import fr.renbevia.school.activities.S05ModuleExercisesActivity;
import fr.renbevia.school.activities.S06ExerciseActivity;
import fr.renbevia.school.domain.BOFactory;
import fr.renbevia.school.domain.ModuleBO;
import fr.renbevia.school.domain.ProfileBO;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.profile.Profile;
import school.ExerciseSumaryView;

/**
 * Test support: opens an exercise the way the app does. The profile is stored with the
 * program's own ProfileBO (as S03 stores it), a level is forced with ModuleBO.saveOrCreate (as
 * S09 forces it), the module page is opened with the intent S04 sends, and the exercise's tile
 * is clicked there, so S05 starts S06.
 */
public class ExerciseScreen {

    public final AppHost host = new AppHost();
    public final Profile profile;

    public ExerciseScreen() {
        Context context = RuntimeEnvironment.getApplication();
        profile = new Profile("Lou", 0);
        ProfileBO bo = (ProfileBO) BOFactory.getUniqueinstance().getBO(context, ProfileBO.class);
        try {
            bo.create(profile);
        } finally {
            BOFactory.getUniqueinstance().release(context, bo);
        }
    }

    /** The test begins behind the licence check: the full version, so no exercise is locked. */
    public ExerciseScreen fullVersion() {
        ((GlobalApplication) RuntimeEnvironment.getApplication()).setFullLicence(true);
        return this;
    }

    /** Forces the exercise's level, as the statistics screen does. */
    public void level(String pModuleId, String pExerciseId, int pLevel) {
        Context context = RuntimeEnvironment.getApplication();
        ModuleBO bo = (ModuleBO) BOFactory.getUniqueinstance().getBO(context, ModuleBO.class);
        try {
            ExerciseResults res = bo.getModuleResult(profile, pModuleId).getExerciceResults(pExerciseId);
            res.setCurrentLevel(pLevel);
            bo.saveOrCreate(res);
        } finally {
            BOFactory.getUniqueinstance().release(context, bo);
        }
    }

    /** The module page, opened with the intent S04 sends. */
    public S05ModuleExercisesActivity modulePage(String pModuleId) {
        Uri data = Uri.parse("content://module/" + pModuleId + "?profileId=" + profile.getId());
        Intent intent = new Intent(IIntent.EXERCISE_SELECTION, data);
        return (S05ModuleExercisesActivity) host.open(intent);
    }

    /** Clicks the exercise's tile on the module page and returns the screen it leads to. */
    public Activity clickExercise(String pExerciseId) {
        GridView grid = (GridView) host.current().findViewById(R.id.s05_exercises_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ExerciseSumaryView tile = (ExerciseSumaryView) grid.getAdapter().getView(i, null, grid);
            if (tile.result.getExerciseId().equals(pExerciseId)) {
                tile.performClick();
                return host.follow();
            }
        }
        throw new AssertionError("no tile for " + pExerciseId);
    }

    /**
     * Opens the exercise at a level from its module page, the app started first from its launcher
     * so that, as on a device, the login screen has checked the voices before a module is built.
     */
    public S06ExerciseActivity play(String pModuleId, String pExerciseId, int pLevel) {
        host.start();
        level(pModuleId, pExerciseId, pLevel);
        modulePage(pModuleId);
        return (S06ExerciseActivity) clickExercise(pExerciseId);
    }
}
