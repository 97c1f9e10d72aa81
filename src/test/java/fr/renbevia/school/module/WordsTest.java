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
 * The words module: each exercise opened from its module page, won at its first level, then
 * lost at a higher level that changes its content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordsTest {

    private final ExerciseScreen screen = new ExerciseScreen().fullVersion();

    @Test
    public void ex1LettersOfAWord() {
        rightThenWrong("MOTS1", 10);
    }

    @Test
    public void ex2OrderOfTheWords() {
        rightThenWrong("WORD2", 4);
    }

    @Test
    public void ex3ToolWords() {
        rightThenWrong("MOTS3", 7);
    }

    @Test
    public void ex4GenderOfTheWords() {
        rightThenWrong("MOTS4", 10);
    }

    @Test
    public void ex5Syllables() {
        rightThenWrong("MOTS5", 3);
    }

    @Test
    public void ex6SoundsInWords() {
        rightThenWrong("MOTS6", 5);
    }

    @Test
    public void ex7TheRightGender() {
        rightThenWrong("MOTS7", 3);
    }

    @Test
    public void ex8TheRightSound() {
        rightThenWrong("MOTS8", 2);
    }

    @Test
    public void ex9TheRightConjugation() {
        rightThenWrong("MOTS9", 2);
    }

    @Test
    public void ex10LinkTheFirstLetter() {
        rightThenWrong("MOTS10", 5);
    }

    /** Won at level 1 (success dialog, saved WON); lost at the higher level (failure dialog, saved LOST). */
    private void rightThenWrong(String exercise, int level) {
        S06ExerciseActivity s06 = Answers.play(screen, "words", exercise, 1);
        Answers.answer(s06, true);
        assertEquals(screen.host.describe(), DIALOG_SUCCESS, Answers.result(s06));
        assertEquals(EExerciseResult.WON, Answers.saved(screen, "words", exercise).getLastResult().getStatus());

        s06 = Answers.play(screen, "words", exercise, level);
        Answers.answer(s06, false);
        assertEquals(screen.host.describe(), DIALOG_FAILED, Answers.result(s06));
        assertEquals(EExerciseResult.LOST, Answers.saved(screen, "words", exercise).getLastResult().getStatus());
    }
}
