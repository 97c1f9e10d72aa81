/*
 * Drives the module page and the screens reached from it through AppHost, with a profile named
 * "Lou" that ExerciseScreen stores first. Results are written with the app's own ModuleBO, then
 * checked either on screen or with SQL through ProfilesTest.count. A menu item is picked by
 * calling the activity's own menu callbacks, and follow() lets the host start, finish and resume
 * activities until the app goes quiet.
 */
package fr.renbevia.school.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fr.renbevia.school.ExerciseScreen;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.BOFactory;
import fr.renbevia.school.domain.ModuleBO;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import school.ChapterView;

/**
 * Each test gets a new application and data folder, and AppHost's constructor drops the DAO
 * helper, so every test starts from an empty database.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulePageTest {

    /** Picks the item of the screen's options menu as the user does. */
    private static Activity menu(ExerciseScreen pScreen, int pItem) {
        // Uses whichever activity is on top of the host's stack.
        Activity top = pScreen.host.current();
        Menu menu = new RoboMenu(top);
        top.onCreateOptionsMenu(menu);
        // The assertion fails if the activity does not handle the item.
        assertTrue(top.onOptionsItemSelected(menu.findItem(pItem)));
        // The item usually starts another activity, which only appears once follow() has run.
        return pScreen.host.follow();
    }

    /** A won and a timed-out game of LETTERS1, stored with the program's BO as S06 stores them. */
    private static void played(ExerciseScreen pScreen) {
        Context context = RuntimeEnvironment.getApplication();
        ModuleBO bo = (ModuleBO) BOFactory.getUniqueinstance().getBO(context, ModuleBO.class);
        try {
            // Fetches the results of the LETTERS1 exercise in the "letters" module for this
            // profile.
            ExerciseResults res = bo.getModuleResult(pScreen.profile, "letters").getExerciceResults("LETTERS1");
            ExerciseResult won = new ExerciseResult();
            won.setStatus(EExerciseResult.WON);
            won.setScore(12000);
            won.setDuration(20000);
            won.setCurrentLevel(1);
            res.addExerciseResult(won);
            // Adds the timed-out game, so the results hold two games.
            res.addExerciseResult(ExerciseResult.getTimeout(1, null));
            // A single save stores both games.
            bo.saveOrCreate(res);
        } finally {
            BOFactory.getUniqueinstance().release(context, bo);
        }
    }

    @Test
    public void modulePageLocksPaidExerciseInFreeVersionAndOpensFreeOne() {
        ExerciseScreen screen = new ExerciseScreen();
        screen.host.start();
        // Picks the first profile on the launch screen; the latest dialog is then closed before
        // the modules grid is used.
        Activity home = ProfilesTest.clickGallery(screen.host, 0);
        ShadowDialog.getLatestDialog().dismiss();
        GridView modules = (GridView) home.findViewById(R.id.s04_modules_grid);
        // Position 0 is expected to be the letters module, as the check of the module name shows.
        modules.performItemClick(modules.getChildAt(0), 0, 0);
        Activity page = screen.host.follow();
        assertTrue(page instanceof S05ModuleExercisesActivity);
        assertEquals(page.getString(R.string.module_letters),
                ((TextView) page.findViewById(R.id.s05_module_name)).getText().toString());

        // fullVersion() is not called, so LETTERS5 should leave the module page in place and show
        // a toast whose text sits in the custom view's _dialog_text field.
        assertTrue(screen.clickExercise("LETTERS5") instanceof S05ModuleExercisesActivity);
        assertEquals(page.getString(R.string.msg_not_available_in_free_version),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id._dialog_text)).getText().toString());

        // LETTERS1, by contrast, starts the exercise screen.
        assertTrue(screen.clickExercise("LETTERS1") instanceof S06ExerciseActivity);
    }

    @Test
    public void statisticsOfPlayedExerciseShowChartsAndResetClearsThem() {
        ExerciseScreen screen = new ExerciseScreen();
        played(screen);
        // The module page is opened with its intent directly, without going through the launcher.
        screen.modulePage("letters");
        Activity stats = menu(screen, R.id.menu_stats);

        assertTrue(stats instanceof S09ExerciseStatisticsActivity);
        // Two stored games give "2", and the best score is the won game's 12000.
        assertEquals("2", ((TextView) stats.findViewById(R.id.s09_iteration)).getText().toString());
        assertEquals("12000", ((TextView) stats.findViewById(R.id.s09_best_score)).getText().toString());
        LinearLayout pie = (LinearLayout) stats.findViewById(R.id.s09_chart_status);
        LinearLayout history = (LinearLayout) stats.findViewById(R.id.s09_chart_score_history);
        // Each chart container must be visible and must hold a chart view as its first child.
        assertTrue(pie.isShown() && pie.getChildAt(0) instanceof GraphicalView);
        assertTrue(history.isShown() && history.getChildAt(0) instanceof GraphicalView);

        stats.findViewById(R.id.s09_reinit_btn).performClick();
        TextView question = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id._dialog_explanation);
        assertEquals(stats.getString(R.string.msg_confirm_stats_delete), question.getText().toString());
        // Confirms the reset through the yes button of the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id._dialog_yes).performClick();

        assertTrue(screen.host.follow() instanceof S05ModuleExercisesActivity);
        // After the reset, the success and timeout counts of LETTERS1 add up to 0.
        assertEquals(0, ProfilesTest.count("SELECT SUCCESS_COUNT + TIMEOUT_COUNT FROM EXERCICE_RESULTS"
                + " WHERE PROFILE_ID = ? AND EXERCISE_ID = ?", "LOU", "LETTERS1"));
        assertEquals("0", ((TextView) screen.host.current().findViewById(R.id.s05_exercicesCount)).getText().toString());
    }

    @Test
    public void forceLevelStoresLevelOfNeverPlayedExercise() {
        ExerciseScreen screen = new ExerciseScreen();
        screen.modulePage("letters");
        Activity stats = menu(screen, R.id.menu_stats);
        ((Spinner) stats.findViewById(R.id.s09_exercisesList)).setSelection(1);
        // follow() idles the main looper, which lets the spinner selection take effect before the
        // level spinner is set.
        screen.host.follow();
        ((Spinner) stats.findViewById(R.id.s09_forced_level)).setSelection(2);
        stats.findViewById(R.id.s09_force_level_btn).performClick();

        assertTrue(screen.host.follow() instanceof S05ModuleExercisesActivity);
        assertEquals(3, ProfilesTest.count("SELECT CURRENT_LEVEL FROM EXERCICE_RESULTS"
                + " WHERE PROFILE_ID = ? AND EXERCISE_ID = ?", "LOU", "LETTERS2"));
    }

    @Test
    public void lessonsFromModulePageOpenChapterThenLetter() {
        ExerciseScreen screen = new ExerciseScreen();
        screen.modulePage("letters");
        Activity chapters = menu(screen, R.id.menu_learn);

        assertTrue(chapters instanceof S07LessonChapterActivity);
        GridView grid = (GridView) chapters.findViewById(R.id.s07_lesson_chapters);
        // The letters module offers 26 chapters.
        assertEquals(26, grid.getAdapter().getCount());
        View chapter = grid.getChildAt(2);
        assertTrue(chapter instanceof ChapterView);
        chapter.performClick();

        Activity lesson = screen.host.follow();
        assertTrue(lesson instanceof S08LessonLetterActivity);
        // The chapter at position 2 opens its lesson with a URI that ends in chapter/2.
        assertEquals("content://lesson/lettres/chapter/2", lesson.getIntent().getData().toString());
        Gallery letters = (Gallery) lesson.findViewById(R.id.s08_gallery);
        // The letter gallery starts on the same index as the chosen chapter.
        assertEquals(2, letters.getSelectedItemPosition());
        assertNotNull(letters.getSelectedView().findViewById(android.R.id.tabhost));

        // Closing the lessons leaves the module its letters.
        lesson.onBackPressed();
        // follow() pops every finishing screen, and the test expects the module page to be on top
        // again.
        assertTrue(screen.host.follow() instanceof S05ModuleExercisesActivity);
        chapters = menu(screen, R.id.menu_learn);
        // Opening the lessons again still lists 26 chapters.
        assertEquals(26, ((GridView) chapters.findViewById(R.id.s07_lesson_chapters)).getAdapter().getCount());
    }
}
