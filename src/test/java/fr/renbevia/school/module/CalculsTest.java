/*
 * Runs each exercise of the calculs module through Answers.rightThenWrong with a level chosen per
 * exercise, and expects the wrong answer to end on the failure dialog.
 */
package fr.renbevia.school.module;

import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_FAILED;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fr.renbevia.school.ExerciseScreen;
import fr.renbevia.school.exercise.Answers;

/** The four exercises of the calculs module, each won at its first level and lost at a higher one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalculsTest {

    private final ExerciseScreen screen = new ExerciseScreen().fullVersion();

    @Test
    public void ex1Additions() {
        rightThenWrong("CALCULS1", 5);
    }

    @Test
    public void ex2CountingEuros() {
        rightThenWrong("CALCULS2", 8);
    }

    @Test
    public void ex3Multiplications() {
        rightThenWrong("CALCULS3", 6);
    }

    @Test
    public void ex4LinkingCalculations() {
        rightThenWrong("CALCULS4", 6);
    }

    /**
     * The four tests differ only in exercise id and level; the module id and the expected failure
     * dialog are shared here.
     */
    private void rightThenWrong(String exercise, int level) {
        Answers.rightThenWrong(screen, "calculs", exercise, level, DIALOG_FAILED);
    }
}
