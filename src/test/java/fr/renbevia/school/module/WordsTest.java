/*
 * Plays each of the ten words exercises through one shared helper. The helper hands
 * Answers.rightThenWrong the module name "words", the exercise id and the level for the losing
 * round, and every exercise is expected to end on the failure dialog. The ids are taken as they
 * stand: WORD2 for the second exercise, MOTS followed by the number for all the others.
 */
package fr.renbevia.school.module;

import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_FAILED;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fr.renbevia.school.ExerciseScreen;
import fr.renbevia.school.exercise.Answers;

/**
 * The words module: each exercise opened from its module page, won at its first level, then
 * lost at a higher level that changes its content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordsTest {

    /**
     * JUnit builds a new test instance per test method, so no ExerciseScreen state carries over
     * between tests.
     */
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
        // The losing levels in this class range from 2, here and for MOTS9, up to 10 for MOTS1 and
        // MOTS4.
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

    /**
     * Unlike the letters and numbers helpers, this one takes no dialog parameter, so every words
     * exercise is checked against DIALOG_FAILED.
     */
    private void rightThenWrong(String exercise, int level) {
        Answers.rightThenWrong(screen, "words", exercise, level, DIALOG_FAILED);
    }
}
