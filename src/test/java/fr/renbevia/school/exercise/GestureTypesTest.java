/*
 * Plays the gesture exercise types on the S06 screen: GestureAnswers sends the touch events for a
 * right or wrong answer, and Answers waits for the result dialog and reads the saved history.
 * After each game, the history's success, failure and timeout counts are compared as one string.
 * Most tests go through playRightThenWrong and then check which summary section of the failure
 * dialog is visible. Memory (type 8) is played on its own, because its wrong answer ends in a
 * timeout rather than a failure. Native graphics mode lets GestureAnswers draw the window, which
 * it does before tracing.
 */
package fr.renbevia.school.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fr.renbevia.school.ExerciseScreen;
import fr.renbevia.school.R;
import fr.renbevia.school.activities.S06ExerciseActivity;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import school.CounterView;
import school.EcritureView;

/**
 * The exercise screen with the gesture types (drag into order, puzzle, counter, tracing, memory,
 * linking): each is played with a real exercise of the project, answered right (success dialog,
 * result saved) then, after "play again" in that dialog, wrong (failure dialog with its summary,
 * saved too).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GestureTypesTest {

    private final ExerciseScreen screen = new ExerciseScreen().fullVersion();

    @Test
    public void type2DragIntoOrder() {
        // LETTERS4 is ordered by drags; the failure dialog shows a non-empty written solution.
        Dialog failed = playRightThenWrong("letters", "LETTERS4");
        assertSection(failed, R.id._dialog_error_solution);
        // the letters in alphabetical order
        assertTrue(text(failed, R.id._dialog_error_solution_txt).length() > 0);
    }

    @Test
    public void type4Puzzle() {
        // The puzzle's failure shows its solution in the second solution section, not as text.
        assertSection(playRightThenWrong("letters", "LETTERS7"), R.id._dialog_error_solution2);
    }

    @Test
    public void type5CounterInEurosAndCents() {
        Dialog failed = playRightThenWrong("calculs", "CALCULS2");
        // The counter is read from the host's current activity once both games are over, so it
        // holds the value entered in the wrong game.
        CounterView counter = (CounterView) screen.host.current().findViewById(R.id.s06_5_counter);
        // Four digits for euros and two for cents, separated by a comma; GestureAnswers enters the
        // sum in cents, one digit per visible + button.
        assertEquals(4, counter.getNbEntiers());
        assertEquals(2, counter.getNbDecimal());
        assertEquals(",", counter.getUnite());
        assertSection(failed, R.id._dialog_error_solution);
        // one cent too many: the summary gives the sum, then what was entered
        String summary = text(failed, R.id._dialog_error_solution_txt);
        // The wrong answer adds one cent to the sum, so the summary must end with exactly the
        // value the counter shows.
        assertTrue(summary, summary.endsWith("et tu as saisie :\n" + counter.getStringValue()));
    }

    @Test
    public void type6Tracing() {
        Dialog failed = playRightThenWrong("letters", "LETTERS8");
        assertSection(failed, R.id._dialog_error_custom);
        // the model, animated in the dialog
        assertTrue(((ViewGroup) failed.findViewById(R.id._dialog_error_custom)).getChildAt(0) instanceof EcritureView);
    }

    @Test
    public void type8MemoryEndsByItselfOrByTimeout() {
        // The right answer matches every pair, and the game validates by itself with no tap on the
        // valid button.
        S06ExerciseActivity s06 = Answers.play(screen, "letters", "LETTERS5", 1);
        GestureAnswers.answer(s06, true);
        assertEquals(S06ExerciseActivity.DIALOG_SUCCESS, Answers.result(s06));
        Answers.shown(s06, S06ExerciseActivity.DIALOG_SUCCESS).findViewById(R.id._dialog_play_btn).performClick();
        GestureAnswers.answer(s06, false);
        // The wrong answer leaves one pair unmatched and moves the exercise clock past its limit,
        // so the game ends on the timeout dialog: one success, no failure, one timeout.
        assertEquals(S06ExerciseActivity.DIALOG_TIMEOUT, Answers.result(s06));
        assertEquals("1/0/1", counts(Answers.saved(screen, "letters", "LETTERS5")));
    }

    @Test
    public void type11Linking() {
        assertSection(playRightThenWrong("letters", "LETTERS10"), R.id._dialog_error_solution2);
    }

    /** Right: success dialog and saved; play again from it; wrong: the failure dialog, saved. */
    private Dialog playRightThenWrong(String pModule, String pExercise) {
        S06ExerciseActivity s06 = Answers.play(screen, pModule, pExercise, 1);
        GestureAnswers.answer(s06, true);
        // On a wrong dialog, the host's description is the assertion message.
        assertEquals(screen.host.describe(), S06ExerciseActivity.DIALOG_SUCCESS, Answers.result(s06));
        // Counts as successes/failures/timeouts: one success saved after the first game.
        assertEquals("1/0/0", counts(Answers.saved(screen, pModule, pExercise)));
        Answers.shown(s06, S06ExerciseActivity.DIALOG_SUCCESS).findViewById(R.id._dialog_play_btn).performClick();
        GestureAnswers.answer(s06, false);
        assertEquals(screen.host.describe(), S06ExerciseActivity.DIALOG_FAILED, Answers.result(s06));
        // The failure of the second game is saved too, and no timeout is counted.
        assertEquals("1/1/0", counts(Answers.saved(screen, pModule, pExercise)));
        return Answers.shown(s06, S06ExerciseActivity.DIALOG_FAILED);
    }

    private static void assertSection(Dialog pDialog, int pSection) {
        assertEquals(View.VISIBLE, pDialog.findViewById(pSection).getVisibility());
    }

    private static String text(Dialog pDialog, int pId) {
        return ((TextView) pDialog.findViewById(pId)).getText().toString();
    }

    /**
     * Formats the three counters as "successes/failures/timeouts", e.g. "1/1/0".
     */
    private static String counts(ExerciseResults r) {
        return r.getSuccesCount() + "/" + r.getFailedCount() + "/" + r.getTimeoutCount();
    }
}
