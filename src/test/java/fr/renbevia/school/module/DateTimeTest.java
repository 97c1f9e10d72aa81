/*
 * Plays each of the seven date-and-time exercises right then wrong through Answers.rightThenWrong.
 * It then checks that the saved level is the one requested and that the failure dialog shows at
 * least one summary section. Other tests call the exercise and DateUtil code directly, without the
 * screen. They cover the 24 h hours made by Ex7RelierDate at level 3, the effect of an earlier
 * loss on its score, and DateUtil's written and spoken French times.
 */
package fr.renbevia.school.module;

import static fr.renbevia.school.activities.S06ExerciseActivity.DIALOG_FAILED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.DateUtil;
import fr.renbevia.school.ExerciseScreen;
import fr.renbevia.school.R;
import fr.renbevia.school.activities.S06ExerciseActivity;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.datetime.Ex7RelierDate;
import fr.renbevia.school.exercise.Answers;

/** The date and time module: each exercise won at level 1 and lost at a higher level. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeTest {

    private final ExerciseScreen screen = new ExerciseScreen().fullVersion();

    @Test
    public void ex1DaysInOrder() {
        rightThenWrong("DATETIME1", 4);
    }

    @Test
    public void ex2MonthsInOrder() {
        rightThenWrong("DATETIME2", 4);
    }

    @Test
    public void ex3SeasonsInOrder() {
        rightThenWrong("DATETIME3", 2);
    }

    @Test
    public void ex4ClockAndSpokenTime() {
        rightThenWrong("DATETIME4", 10);
    }

    @Test
    public void ex5DatesInWords() {
        rightThenWrong("DATETIME5", 4);
    }

    @Test
    public void ex6YesterdayTomorrow() {
        rightThenWrong("DATETIME6", 4);
    }

    @Test
    public void ex7LinkDates() {
        rightThenWrong("DATETIME7", 4);
    }

    /** Level 3 links each afternoon hour to its 24 h form: 12 PM is noon, 12:00. */
    @Test
    public void ex7AfternoonHours() {
        // A history built in memory, with level 3 set directly, so the game is generated without
        // opening any screen.
        ExerciseResults results = new ExerciseResults("LOU", "datetime", "DATETIME7");
        results.setCurrentLevel(3);
        boolean noon = false;
        // Up to 100 new games, stopping once a 12 PM hour has appeared; noon must turn up within
        // those games for the test to pass.
        for (int game = 0; game < 100 && !noon; game++) {
            List<ViewDef<?>> left = new ArrayList<>();
            List<ViewDef<?>> right = new ArrayList<>();
            // Each call fills the left and right lists afresh; only the right-hand defs, the 24 h
            // forms, are checked.
            Ex7RelierDate.getUniqueInstance().initNewGame(RuntimeEnvironment.getApplication(), null, results, left, right);
            for (ViewDef<?> hour : right) {
                // The first two characters of the origin are the afternoon hour. Its text must be
                // that hour plus 12, except 12, which stays 12: origin "03…" gives "15:00", origin
                // "12…" gives "12:00".
                int pm = Integer.parseInt(hour.getOrigin().toString().substring(0, 2));
                assertEquals((pm == 12 ? "12" : String.valueOf(pm + 12)) + ":00", hour.getText());
                noon |= pm == 12;
            }
        }
        assertTrue(noon);
    }

    /** A failure in the history lowers the score of a later win. */
    @Test
    public void failuresLowerTheScore() {
        ExerciseResult won = new ExerciseResult();
        won.setStatus(EExerciseResult.WON);
        ExerciseResult lost = new ExerciseResult();
        lost.setStatus(EExerciseResult.LOST);
        // Two histories that differ only by one LOST result, so any difference in score comes from
        // that failure.
        ExerciseResults fresh = new ExerciseResults("LOU", "datetime", "DATETIME7");
        ExerciseResults failedOnce = new ExerciseResults("LOU", "datetime", "DATETIME7");
        failedOnce.addExerciseResult(lost);
        Ex7RelierDate exercise = Ex7RelierDate.getUniqueInstance();
        // The same win must score strictly less against the history that holds a failure.
        assertTrue(exercise.computeScore(won, failedOnce, null) < exercise.computeScore(won, fresh, null));
    }

    /** The written (levels 5, 7) and spoken (8 in 24 h wording, 9-10 in 12 h wording) times of Ex4Heure. */
    @Test
    public void timeWording() {
        // Written form: hour without a leading zero, "h", then minutes on two digits.
        assertEquals("3h05", DateUtil.toString(DateUtil.createTime(3, 5)));
        assertEquals("15h05", DateUtil.toString(DateUtil.createTime(15, 5)));

        // With false, the hour keeps its 24 h value and the minutes follow it in words; hours 0
        // and 1 take the singular "heure".
        assertEquals("quinze heures vingt cinq", DateUtil.getTextTime(DateUtil.createTime(15, 25), false));
        assertEquals("zéro heure dix", DateUtil.getTextTime(DateUtil.createTime(0, 10), false));
        assertEquals("une heure", DateUtil.getTextTime(DateUtil.createTime(1, 0), false));

        // With true, the hour is given in 12 h form: 15:00 is "trois heures". A quarter or a half
        // are said in words, and past the half hour the time counts back from the next hour (3:40
        // is "quatre heures moins vingt").
        assertEquals("trois heures", DateUtil.getTextTime(DateUtil.createTime(15, 0), true));
        assertEquals("trois heures et quart", DateUtil.getTextTime(DateUtil.createTime(15, 15), true));
        assertEquals("trois heures et demie", DateUtil.getTextTime(DateUtil.createTime(3, 30), true));
        assertEquals("quatre heures moins vingt", DateUtil.getTextTime(DateUtil.createTime(3, 40), true));
        assertEquals("quatre heures moins le quart", DateUtil.getTextTime(DateUtil.createTime(15, 45), true));
        // 13:21 becomes one o'clock, and the minutes agree with the feminine "heure": "vingt et
        // une".
        assertEquals("une heure vingt et une", DateUtil.getTextTime(DateUtil.createTime(13, 21), true));
        // Hour 12 is "midi" and hour 0 "minuit", also when counting back from them (11:55 and
        // 23:45). With these masculine words, the half is "demi", not "demie".
        assertEquals("midi", DateUtil.getTextTime(DateUtil.createTime(12, 0), true));
        assertEquals("midi moins cinq", DateUtil.getTextTime(DateUtil.createTime(11, 55), true));
        assertEquals("minuit et demi", DateUtil.getTextTime(DateUtil.createTime(0, 30), true));
        assertEquals("minuit moins le quart", DateUtil.getTextTime(DateUtil.createTime(23, 45), true));
    }

    /** Won at level 1 (success dialog, saved WON), lost at that level (failure dialog and its summary, saved LOST). */
    private void rightThenWrong(String exercise, int level) {
        S06ExerciseActivity s06 = Answers.rightThenWrong(screen, "datetime", exercise, level, DIALOG_FAILED);
        // After one win and one loss, the saved level must still be the level the game was played
        // at.
        assertEquals(level, Answers.saved(screen, "datetime", exercise).getCurrentLevel());
        assertTrue(summaryShown(Answers.shown(s06, DIALOG_FAILED)));
    }

    /**
     * True when any one of the five summary sections of the failure dialog is visible; false only
     * when all five are hidden.
     */
    static boolean summaryShown(Dialog failed) {
        for (int id : new int[] {R.id._dialog_error_forget, R.id._dialog_error_badselection,
            R.id._dialog_error_solution, R.id._dialog_error_solution2, R.id._dialog_error_custom}) {
            if (failed.findViewById(id).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
