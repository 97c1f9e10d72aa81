package fr.renbevia.school.module;

import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_FAILED;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fr.renbevia.school.ExerciseScreen;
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

    private void rightThenWrong(String exercise, int level) {
        Answers.rightThenWrong(screen, "english", exercise, level, DIALOG_FAILED);
    }
}
