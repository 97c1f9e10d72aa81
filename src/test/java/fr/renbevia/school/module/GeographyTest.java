package fr.renbevia.school.module;

import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_FAILED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fr.renbevia.school.ExerciseScreen;
import fr.renbevia.school.activities.S06ExerciseActivity;
import fr.renbevia.school.exercise.Answers;

/** The geography module: each exercise won at level 1 and lost at a higher level. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // the four two-line cells of the ordering exercises fit
public class GeographyTest {

    private final ExerciseScreen screen = new ExerciseScreen().fullVersion();

    @Test
    public void ex1MapPuzzle() {
        rightThenWrong("GEO2", 4);
    }

    @Test
    public void ex2TimeZonesInOrder() {
        rightThenWrong("GEO1", 10);
    }

    @Test
    public void ex3FrenchLeadersInOrder() {
        rightThenWrong("GEO3", 8);
    }

    @Test
    public void ex4Flags() {
        rightThenWrong("GEO4", 9);
    }

    @Test
    public void ex5Capitals() {
        rightThenWrong("GEO5", 8);
    }

    @Test
    public void ex6Outlines() {
        rightThenWrong("GEO6", 9);
    }

    /** Won at level 1 (success dialog, saved WON), lost at that level (failure dialog and its summary, saved LOST). */
    private void rightThenWrong(String exercise, int level) {
        S06ExerciseActivity s06 = Answers.rightThenWrong(screen, "geography", exercise, level, DIALOG_FAILED);
        assertEquals(level, Answers.saved(screen, "geography", exercise).getCurrentLevel());
        assertTrue(DateTimeTest.summaryShown(Answers.shown(s06, DIALOG_FAILED)));
    }
}
