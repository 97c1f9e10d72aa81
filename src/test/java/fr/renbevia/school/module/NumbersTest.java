/*
 * Plays each of the seven numbers exercises through one shared helper. The helper hands
 * Answers.rightThenWrong the module name "numbers", the exercise id, the level for the losing
 * round and the dialog that round must end on. NUMBER6 and NUMBER7 expect the timeout dialog; the
 * other five expect the failure dialog.
 */
package fr.renbevia.school.module;

import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_FAILED;
import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_TIMEOUT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fr.renbevia.school.ExerciseScreen;
import fr.renbevia.school.exercise.Answers;

/** The seven exercises of the numbers module, each won at its first level and lost at a higher one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NumbersTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own ExerciseScreen.
     */
    private final ExerciseScreen screen = new ExerciseScreen().fullVersion();

    @Test
    public void ex1DictatedNumber() {
        rightThenWrong("NUMBERS1", 10, DIALOG_FAILED);
    }

    @Test
    public void ex2AscendingOrder() {
        // Ids must match the exercise keys exactly as written: the first is NUMBERS1, while the
        // following ones begin with NUMBER.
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
        // The memory exercises here and in the next test end their losing round on the timeout
        // dialog.
        rightThenWrong("NUMBER6", 4, DIALOG_TIMEOUT);
    }

    @Test
    public void ex7RomanNumeralMemory() {
        rightThenWrong("NUMBER7", 4, DIALOG_TIMEOUT);
    }

    private void rightThenWrong(String exercise, int level, int lostDialog) {
        Answers.rightThenWrong(screen, "numbers", exercise, level, lostDialog);
    }
}
