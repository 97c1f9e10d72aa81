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

/**
 * The English module (built because the host's speech engine has an English voice): each
 * exercise opened from its module page, won at its first level, then lost at a higher level.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnglishTest {

    private final ExerciseScreen screen = new ExerciseScreen().fullVersion();

    @Test
    public void ex1NumbersDictation() {
        rightThenWrong("ENGLISH1", 10);
    }

    @Test
    public void ex2LettersDictation() {
        rightThenWrong("ENGLISH2", 5);
    }

    @Test
    public void ex3Colors() {
        rightThenWrong("ENGLISH3", 6);
    }

    @Test
    public void ex4NumbersInWords() {
        rightThenWrong("ENGLISH4", 7);
    }

    @Test
    public void ex5DaysMonthsSeasons() {
        rightThenWrong("ENGLISH5", 4);
    }

    @Test
    public void ex6DayMonthSeasonInWords() {
        rightThenWrong("ENGLISH6", 4);
    }

    @Test
    public void ex7Shape() {
        rightThenWrong("ENGLISH7", 5);
    }

    @Test
    public void ex8Animals() {
        rightThenWrong("ENGLISH8", 5);
    }

    @Test
    public void ex9Vocabulary() {
        rightThenWrong("ENGLISH9", 5);
    }

    /** Won at level 1 (success dialog, saved WON); lost at the higher level (failure dialog, saved LOST). */
    private void rightThenWrong(String exercise, int level) {
        S06ExerciseActivity s06 = Answers.play(screen, "english", exercise, 1);
        Answers.answer(s06, true);
        assertEquals(screen.host.describe(), DIALOG_SUCCESS, Answers.result(s06));
        assertEquals(EExerciseResult.WON, Answers.saved(screen, "english", exercise).getLastResult().getStatus());

        s06 = Answers.play(screen, "english", exercise, level);
        Answers.answer(s06, false);
        assertEquals(screen.host.describe(), DIALOG_FAILED, Answers.result(s06));
        assertEquals(EExerciseResult.LOST, Answers.saved(screen, "english", exercise).getLastResult().getStatus());
    }
}
