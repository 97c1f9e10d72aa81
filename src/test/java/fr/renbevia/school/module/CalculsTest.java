package fr.renbevia.school.module;

import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_FAILED;
import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_SUCCESS;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fr.renbevia.school.ExerciseScreen;
import fr.renbevia.school.activities.S06ExerciseActivity;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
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

    /** Won at level 1 (success dialog, saved WON), then lost at a higher level (failure dialog, saved LOST). */
    private void rightThenWrong(String exercise, int level) {
        S06ExerciseActivity s06 = Answers.play(screen, "calculs", exercise, 1);
        Answers.answer(s06, true);
        assertEquals(screen.host.describe(), DIALOG_SUCCESS, Answers.result(s06));
        assertEquals(EExerciseResult.WON, Answers.saved(screen, "calculs", exercise).getLastResult().getStatus());

        s06 = Answers.play(screen, "calculs", exercise, level);
        Answers.answer(s06, false);
        assertEquals(screen.host.describe(), DIALOG_FAILED, Answers.result(s06));
        assertEquals(EExerciseResult.LOST, Answers.saved(screen, "calculs", exercise).getLastResult().getStatus());
    }
}
