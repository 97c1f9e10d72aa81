/*
 * Drives the S06 exercise screen under Robolectric for the choice-style exercise types and checks
 * which dialog each answer leads to against the result the game saved. Each test opens or plays an
 * exercise through the Answers helpers and answers right or wrong. It reads which dialog came up,
 * then presses that dialog's buttons to play again, change level or stop. Most expected values are
 * read back from the saved ExerciseResults (last result, level, iteration), so the checks compare
 * what a dialog shows with what was stored. The private helpers at the end pull text out of
 * dialogs and views and find an exercise's tile on the S05 page.
 */
package fr.renbevia.school.exercise;

import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_EXPLANATION;
import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_FAILED;
import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_FAILED_AND_DEC;
import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_SUCCESS;
import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_SUCCESS_NEXT;
import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_TIMEOUT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.DateUtil;
import fr.renbevia.android.utils.NumUtil;
import fr.renbevia.android.utils.StarsUtil;
import fr.renbevia.school.ExerciseScreen;
import fr.renbevia.school.R;
import fr.renbevia.school.activities.S05ModuleExercisesActivity;
import fr.renbevia.school.activities.S06ExerciseActivity;
import fr.renbevia.school.content.words.Phrase;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import renbevia.DynamicGridView;
import renbevia.DynamicView;
import school.ExerciseSumaryView;

/** The exercise screen (S06) with exercises of types 1, 3, 7, 9 and 10, and its result dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceTypesTest {

    /**
     * Each test method runs on a fresh instance, so the screen and its host are not shared between
     * tests.
     */
    private final ExerciseScreen screen = new ExerciseScreen().fullVersion();

    /** Type 1 and the common flow: explanation, success, play again, failure summary, stop. */
    @Test
    public void type1LettersOfMyName() {
        // Unlike Answers.play in the other tests, this call is followed by a check of the
        // explanation dialog, which shows the exercise's explanation string and is closed before
        // the first answer.
        S06ExerciseActivity s06 = Answers.open(screen, "letters", "LETTERS1", 1);
        assertEquals(s06.getString(R.string.letters_exo1_explication),
                text(Answers.shown(s06, DIALOG_EXPLANATION), R.id._dialog_explanation));
        Answers.press(s06, DIALOG_EXPLANATION, R.id._dialog_close);

        Answers.answer(s06, true);
        assertEquals(DIALOG_SUCCESS, Answers.result(s06));
        // The saved result is the reference for the stars, score and time in the success dialog,
        // so the dialog is checked as a view of what was stored, whatever score the game computed.
        ExerciseResult won = last("letters", "LETTERS1");
        assertEquals(EExerciseResult.WON, won.getStatus());
        Dialog success = Answers.shown(s06, DIALOG_SUCCESS);
        // The rating bar must equal StarsUtil's conversion of the saved score exactly (tolerance
        // 0), and a won game must give more than zero stars.
        float stars = ((RatingBar) success.findViewById(R.id._dialog_rating)).getRating();
        assertEquals(StarsUtil.scoreToStars(won.getScore()), stars, 0f);
        assertTrue(stars > 0);
        assertEquals(NumUtil.format(won.getScore()), text(success, R.id._dialog_score));
        assertEquals(DateUtil.milliToSec(won.getDuration()), text(success, R.id._dialog_time));
        Answers.press(s06, DIALOG_SUCCESS, R.id._dialog_play_btn);

        Answers.answer(s06, false);
        assertEquals(DIALOG_FAILED, Answers.result(s06));
        assertEquals(EExerciseResult.LOST, last("letters", "LETTERS1").getStatus());
        Dialog failed = Answers.shown(s06, DIALOG_FAILED);
        // This wrong answer is a bad selection, not a forgotten item: the forget section stays
        // hidden and the bad-selection grid holds exactly one entry.
        assertEquals(View.GONE, failed.findViewById(R.id._dialog_error_forget).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id._dialog_error_badselection).getVisibility());
        DynamicGridView bad = (DynamicGridView) failed.findViewById(R.id._dialog_error_badselection_grid);
        assertEquals(1, bad.getAdapter().getCount());
        String letter = ((DynamicView) bad.getAdapter().getItem(0)).getDef().getText().toLowerCase();
        // The wrongly chosen letter, compared in lower case, must not be one of the letters in
        // "lou"; the letter is the assertion message, so a failure shows it.
        assertFalse(letter, "lou".contains(letter));

        Answers.press(s06, DIALOG_FAILED, R.id._dialog_stop_btn);
        // Stop leaves S06; the page the host moves to must be the module's exercise list.
        Activity page = screen.host.follow();
        assertTrue(page instanceof S05ModuleExercisesActivity);
        // Two games were played on this exercise (one won, one lost), and its tile's count shows
        // "2".
        assertEquals("2", text(tile(page, "LETTERS1"), R.id._module_ex_count));
    }

    /** A series of five wins offers the next level; five losses in a row above level 1 lower it. */
    @Test
    public void goodSeriesRaisesTheLevelAndBadSeriesLowersIt() {
        S06ExerciseActivity s06 = Answers.play(screen, "letters", "LETTERS1", 1);
        // Wins 1 to 4 of the series: each gives the plain success dialog, with the next-level
        // button hidden.
        for (int i = 1; i < 5; i++) {
            Answers.answer(s06, true);
            assertEquals(DIALOG_SUCCESS, Answers.result(s06));
            assertEquals(View.INVISIBLE, Answers.shown(s06, DIALOG_SUCCESS).findViewById(R.id._dialog_next_btn).getVisibility());
            Answers.press(s06, DIALOG_SUCCESS, R.id._dialog_play_btn);
        }
        // The fifth win in a row switches to the success dialog that offers the next level.
        Answers.answer(s06, true);
        assertEquals(DIALOG_SUCCESS_NEXT, Answers.result(s06));
        // Pressing next saves level 2, and the screen's header shows it at once.
        Answers.press(s06, DIALOG_SUCCESS_NEXT, R.id._dialog_next_btn);
        assertEquals(2, Answers.saved(screen, "letters", "LETTERS1").getCurrentLevel());
        assertEquals("2", ((TextView) s06.findViewById(R.id._module_ceh_ex_level)).getText().toString());

        // Losses 1 to 4 at level 2: each failure dialog shows the previous-level button, since a
        // lower level exists.
        for (int i = 1; i < 5; i++) {
            Answers.answer(s06, false);
            assertEquals(DIALOG_FAILED, Answers.result(s06));
            assertEquals(View.VISIBLE, Answers.shown(s06, DIALOG_FAILED).findViewById(R.id._dialog_prev_btn).getVisibility());
            Answers.press(s06, DIALOG_FAILED, R.id._dialog_play_btn);
        }
        // The fifth loss in a row lowers the level by itself: the saved level is back to 1 and the
        // previous-level button is hidden.
        Answers.answer(s06, false);
        assertEquals(DIALOG_FAILED_AND_DEC, Answers.result(s06));
        assertEquals(View.INVISIBLE, Answers.shown(s06, DIALOG_FAILED_AND_DEC).findViewById(R.id._dialog_prev_btn).getVisibility());
        assertEquals(1, Answers.saved(screen, "letters", "LETTERS1").getCurrentLevel());
    }

    /** The header's timer ends an unanswered game (5 s at this level); prev goes a level down. */
    @Test
    public void timeoutShowsTheTimeoutDialog() {
        // Level 6 of CALCULS3 with no answer sent; Answers.result returns the timeout dialog once
        // the header's timer runs out.
        S06ExerciseActivity s06 = Answers.play(screen, "calculs", "CALCULS3", 6);
        assertEquals(DIALOG_TIMEOUT, Answers.result(s06));
        assertEquals(EExerciseResult.TIMEOUT, last("calculs", "CALCULS3").getStatus());
        // The previous-level button takes the saved level from 6 to 5.
        Answers.press(s06, DIALOG_TIMEOUT, R.id._dialog_prev_btn);
        assertEquals(5, Answers.saved(screen, "calculs", "CALCULS3").getCurrentLevel());
    }

    @Test
    public void type3Additions() {
        S06ExerciseActivity s06 = rightThenWrong("calculs", "CALCULS1");
        // The solution text of the failure dialog must be exactly the info saved with the lost
        // game.
        assertEquals(last("calculs", "CALCULS1").getInfo(), solution(s06)); // e.g. "2 + 3 = 5"
    }

    @Test
    public void type7NumbersInWords() {
        S06ExerciseActivity s06 = rightThenWrong("numbers", "NUMBER5");
        assertEquals(last("numbers", "NUMBER5").getInfo(), solution(s06)); // the word to type
    }

    @Test
    public void type9YesterdayTomorrow() {
        S06ExerciseActivity s06 = rightThenWrong("datetime", "DATETIME6");
        // The main view's origin is a boolean array with one flag per alternative; a true flag
        // marks an alternative that counts as right.
        boolean[] key = (boolean[]) ((DynamicView) s06.findViewById(R.id.s06_9_main_view)).getDef().getOrigin();
        List<ViewDef<String>> rows = Answers.field(Answers.field(s06, "helper"), "alternatives");
        // Searches from the end for the last true flag; for a key {false, true, false} the search
        // stops at index 1.
        int right = key.length - 1;
        while (!key[right]) {
            right--;
        }
        // The alternative row at that index, read from the helper by reflection, must have the
        // solution text as its origin.
        assertEquals(rows.get(right).getOrigin(), solution(s06));
    }

    @Test
    public void type10TheRightGender() {
        S06ExerciseActivity s06 = rightThenWrong("words", "MOTS7");
        // The phrase holds a "___" blank; only the text before the blank, then the solution, then
        // " ( et non " is checked. For the phrase "___ chat" with solution "le", the shown text
        // must start with "le ( et non ".
        Phrase phrase = Answers.field(Answers.field(s06, "helper"), "phrase");
        String shown = solution(s06);
        assertTrue(shown, shown.startsWith(phrase.phrase.substring(0, phrase.phrase.indexOf("___")) + phrase.solution + " ( et non "));
    }

    /** Plays the exercise at level 1: a right answer, then (play again) a wrong one. */
    private S06ExerciseActivity rightThenWrong(String module, String exercise) {
        // A right answer first, then a wrong one after play again; after both games, the saved
        // iteration must be 2.
        S06ExerciseActivity s06 = Answers.play(screen, module, exercise, 1);
        Answers.answer(s06, true);
        assertEquals(DIALOG_SUCCESS, Answers.result(s06));
        assertEquals(EExerciseResult.WON, last(module, exercise).getStatus());
        Answers.press(s06, DIALOG_SUCCESS, R.id._dialog_play_btn);

        Answers.answer(s06, false);
        assertEquals(DIALOG_FAILED, Answers.result(s06));
        assertEquals(EExerciseResult.LOST, last(module, exercise).getStatus());
        assertEquals(2, Answers.saved(screen, module, exercise).getIteration());
        return s06;
    }

    private ExerciseResult last(String module, String exercise) {
        // The most recent entry of the exercise's saved history, read again at each call so it
        // follows the game just played.
        return Answers.saved(screen, module, exercise).getLastResult();
    }

    /** The solution section of the failure dialog. */
    private static String solution(S06ExerciseActivity s06) {
        // The solution section must be visible before its text is read, so a hidden section fails
        // here rather than returning stale text.
        Dialog failed = Answers.shown(s06, DIALOG_FAILED);
        assertEquals(View.VISIBLE, failed.findViewById(R.id._dialog_error_solution).getVisibility());
        return text(failed, R.id._dialog_error_solution_txt);
    }

    /**
     * A Dialog is not a View, so text lookups need one overload for each.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds each tile through the adapter (no view to reuse) and matches the tile's result on the
     * exercise id; a missing id fails the test with an AssertionError.
     */
    private static View tile(Activity page, String exercise) {
        GridView grid = (GridView) page.findViewById(R.id.s05_exercises_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ExerciseSumaryView tile = (ExerciseSumaryView) grid.getAdapter().getView(i, null, grid);
            if (tile.result.getExerciseId().equals(exercise)) {
                return tile;
            }
        }
        throw new AssertionError("no tile for " + exercise);
    }
}
