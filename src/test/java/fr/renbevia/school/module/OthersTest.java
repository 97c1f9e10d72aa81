package fr.renbevia.school.module;

import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_EXPLANATION;
import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_FAILED;
import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_SUCCESS;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fr.renbevia.school.ExerciseScreen;
import fr.renbevia.school.R;
import fr.renbevia.school.activities.S06ExerciseActivity;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.exercise.Answers;

/**
 * The seven exercises of the others module, each opened from the module page: level 1 answered
 * right, then a higher level (another branch of the exercise) answered wrong.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OthersTest {

    private final ExerciseScreen screen = new ExerciseScreen().fullVersion();

    /** Level 6: a colour patch and six names. */
    @Test
    public void ex1Colours() {
        rightThenWrong("OTHERS1", 6);
    }

    /** Level 4: a 5×5 picture puzzle. */
    @Test
    public void ex2AnimalPuzzle() {
        rightThenWrong("OTHERS2", 4);
    }

    /** Level 4: six waste items, by name only. */
    @Test
    public void ex3BioDegradation() {
        rightThenWrong("OTHERS3", 4);
    }

    /** Level 4: four robots. */
    @Test
    public void ex4LeftRight() {
        rightThenWrong("OTHERS4", 4);
    }

    /** Level 4: the written word and nine shapes. */
    @Test
    public void ex5Shapes() {
        rightThenWrong("OTHERS5", 4);
    }

    /** Level 5: an animal's picture and six words. */
    @Test
    public void ex6Animals() {
        rightThenWrong("OTHERS6", 5);
    }

    /** Level 3: four pairs in eight seconds. */
    @Test
    public void ex7SameCategory() {
        rightThenWrong("OTHERS7", 3);
    }

    /**
     * Level 1 right: success dialog, saved WON; stop, back on the module page the level is set
     * higher and the tile clicked again; wrong: failure dialog, saved LOST.
     */
    private void rightThenWrong(String exercise, int level) {
        S06ExerciseActivity s06 = Answers.play(screen, "others", exercise, 1);
        Answers.answer(s06, true);
        assertEquals(screen.host.describe(), DIALOG_SUCCESS, Answers.result(s06));
        assertEquals(EExerciseResult.WON, last(exercise));
        Answers.press(s06, DIALOG_SUCCESS, R.id._dialog_stop_btn);
        screen.host.follow();

        screen.level("others", exercise, level);
        s06 = (S06ExerciseActivity) screen.clickExercise(exercise);
        if (Answers.shown(s06, DIALOG_EXPLANATION) != null) {
            Answers.press(s06, DIALOG_EXPLANATION, R.id._dialog_close);
        }
        Answers.answer(s06, false);
        assertEquals(screen.host.describe(), DIALOG_FAILED, Answers.result(s06));
        assertEquals(EExerciseResult.LOST, last(exercise));
        assertEquals(level, Answers.saved(screen, "others", exercise).getCurrentLevel());
    }

    private EExerciseResult last(String exercise) {
        return Answers.saved(screen, "others", exercise).getLastResult().getStatus();
    }
}
