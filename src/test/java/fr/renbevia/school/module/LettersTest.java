/*
 * Plays each of the ten letters exercises through one shared helper. The helper hands
 * Answers.rightThenWrong the module name "letters", the exercise id, the level for the losing
 * round and the dialog that round must end on. Only LETTERS5 expects the timeout dialog; the other
 * nine expect the failure dialog.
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

/**
 * The letters module: each exercise opened from its module page, won at its first level, then
 * lost at a higher level that changes its content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LettersTest {

    /**
     * JUnit creates a new test instance for each test method, so every test starts from its own
     * ExerciseScreen rather than one left behind by an earlier test.
     */
    private final ExerciseScreen screen = new ExerciseScreen().fullVersion();

    @Test
    public void ex1LettersOfMyName() {
        rightThenWrong("LETTERS1", 12, DIALOG_FAILED);
    }

    @Test
    public void ex2LetterDictation() {
        rightThenWrong("LETTERS2", 30, DIALOG_FAILED);
    }

    @Test
    public void ex3SoundOfTheLetters() {
        rightThenWrong("LETTERS3", 10, DIALOG_FAILED);
    }

    @Test
    public void ex4OrderOfTheLetters() {
        rightThenWrong("LETTERS4", 4, DIALOG_FAILED);
    }

    @Test
    public void ex5WritingShapes() {
        // This exercise is expected to end its losing round on the timeout dialog, not the failure
        // dialog.
        rightThenWrong("LETTERS5", 5, DIALOG_TIMEOUT);
    }

    @Test
    public void ex6VowelsAndConsonants() {
        rightThenWrong("LETTERS6", 3, DIALOG_FAILED);
    }

    @Test
    public void ex7LetterPuzzle() {
        rightThenWrong("LETTERS7", 4, DIALOG_FAILED);
    }

    @Test
    public void ex8TraceCursiveLetters() {
        rightThenWrong("LETTERS8", 4, DIALOG_FAILED);
    }

    @Test
    public void ex9TraceCapitalLetters() {
        rightThenWrong("LETTERS9", 4, DIALOG_FAILED);
    }

    @Test
    public void ex10LinkTheLetters() {
        rightThenWrong("LETTERS10", 7, DIALOG_FAILED);
    }

    /**
     * lostDialog is one of the S06ExerciseActivity dialog ids imported above and is passed through
     * unchanged, together with the fixed module name.
     */
    private void rightThenWrong(String exercise, int level, int lostDialog) {
        Answers.rightThenWrong(screen, "letters", exercise, level, lostDialog);
    }
}
