package fr.renbevia.school.module;

import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_FAILED;
import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_SUCCESS;
import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_TIMEOUT;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fr.renbevia.school.ExerciseScreen;
import fr.renbevia.school.activities.S06ExerciseActivity;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.exercise.Answers;

/** The seven exercises of the numbers module, each won at its first level and lost at a higher one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NumbersTest {

    private final ExerciseScreen screen = new ExerciseScreen().fullVersion();

    @Test
    public void ex1DictatedNumber() {
        rightThenWrong("NUMBERS1", 10, DIALOG_FAILED);
    }

    @Test
    public void ex2AscendingOrder() {
        rightThenWrong("NUMBER2", 4, DIALOG_FAILED);
    }

    @Test
    public void ex3NumberPuzzle() {
        rightThenWrong("NUMBER3", 4, DIALOG_FAILED);
    }

    @Test
    public void ex4TracingDigits() {
        rightThenWrong("NUMBER4", 4, DIALOG_FAILED);
    }

    @Test
    public void ex5NumberInWords() {
        rightThenWrong("NUMBER5", 7, DIALOG_FAILED);
    }

    @Test
    public void ex6DigitMemory() {
        rightThenWrong("NUMBER6", 4, DIALOG_TIMEOUT);
    }

    @Test
    public void ex7RomanNumeralMemory() {
        rightThenWrong("NUMBER7", 4, DIALOG_TIMEOUT);
    }

    /** Won at level 1 (success dialog, saved WON), then lost at a higher level (failure or timeout dialog, saved). */
    private void rightThenWrong(String exercise, int level, int lostDialog) {
        S06ExerciseActivity s06 = Answers.play(screen, "numbers", exercise, 1);
        Answers.answer(s06, true);
        assertEquals(screen.host.describe(), DIALOG_SUCCESS, Answers.result(s06));
        assertEquals(EExerciseResult.WON, Answers.saved(screen, "numbers", exercise).getLastResult().getStatus());

        s06 = Answers.play(screen, "numbers", exercise, level);
        Answers.answer(s06, false);
        assertEquals(screen.host.describe(), lostDialog, Answers.result(s06));
        assertEquals(lostDialog == DIALOG_TIMEOUT ? EExerciseResult.TIMEOUT : EExerciseResult.LOST,
                Answers.saved(screen, "numbers", exercise).getLastResult().getStatus());
    }
}
