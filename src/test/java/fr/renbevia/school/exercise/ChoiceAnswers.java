package fr.renbevia.school.exercise;

import static fr.renbevia.school.exercise.Answers.field;
import static fr.renbevia.school.exercise.Answers.tap;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import fr.renbevia.android.dynamicview.MaskedTextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.school.R;
import fr.renbevia.school.activities.S06ExerciseActivity;
import fr.renbevia.school.content.words.Phrase;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type1.IExerciseType1;
import fr.renbevia.school.domain.exercise.type3.IExerciseType3;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.exercise.validation.IExerciseError;
import renbevia.DynamicGridView;
import renbevia.DynamicView;

/**
 * Test support: answers an exercise of type 1, 3, 7, 9 or 10 on the S06 screen the way a child
 * does (taps on the cells, rows and keys), right or wrong, then taps the validate button. The
 * right answer is worked out from the game on screen: the defs behind the views, the helper's
 * solution, and for types 1 and 3 the exercise's own validate (which names the cells to check and
 * the key each blank takes).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
final class ChoiceAnswers {

    private ChoiceAnswers() {
    }

    static void answer(S06ExerciseActivity s06, boolean right) {
        IExercise exo = field(s06, "exercise");
        ExerciseResults results = field(s06, "exerciseResult");
        Object helper = field(s06, "helper");
        Answers.settle();
        switch (exo.getType(results.getCurrentLevel())) {
            case TYPE_1:
                pick(s06, (IExerciseType1) exo, helper, right);
                break;
            case TYPE_3:
                fill(s06, (IExerciseType3) exo, right);
                break;
            case TYPE_7:
                type(s06, right);
                break;
            case TYPE_9:
                boolean[] key = (boolean[]) ((DynamicView) s06.findViewById(R.id.s06_9_main_view)).getDef().getOrigin();
                rows(s06, R.id.s06_9_exercises_grid, key, right);
                break;
            case TYPE_10:
                Phrase phrase = field(helper, "phrase");
                List<ViewDef<String>> props = field(helper, "alternatives");
                boolean[] good = new boolean[props.size()];
                for (int i = 0; i < good.length; i++) {
                    good[i] = props.get(i).getOrigin().equals(phrase.solution);
                }
                rows(s06, R.id.s06_10_exercises_grid, good, right);
                break;
            default:
                throw new IllegalArgumentException("not a choice type: " + exo.getType(results.getCurrentLevel()));
        }
        tap(s06.findViewById(R.id.s06_valid_btn));
    }

    /**
     * Type 1: checks the cells the exercise's validate reports as forgotten when nothing is
     * checked (only the first in unique-answer mode). Wrong: adds a cell that must stay unchecked
     * (alone in unique mode), or leaves out a right one when every cell is right.
     */
    private static void pick(S06ExerciseActivity s06, IExerciseType1 exo, Object helper, boolean right) {
        ExerciseResults results = field(s06, "exerciseResult");
        List<ViewDef> alternatives = field(helper, "alternatives");
        List<Boolean> none = new ArrayList<>(Collections.nCopies(alternatives.size(), false));
        ExerciseResult check = exo.validate(s06, field(s06, "moduleResult"), results,
                field(helper, "mainViewDef"), alternatives, none, 0, 0);
        List<Integer> good = positions(check);
        List<Integer> taps = new ArrayList<>(exo.isUniqueAnswer(results.getCurrentLevel()) ? good.subList(0, 1) : good);
        if (!right) {
            int bad = 0;
            while (bad < alternatives.size() && good.contains(bad)) {
                bad++;
            }
            if (bad == alternatives.size()) {
                taps.remove(0);
            } else if (exo.isUniqueAnswer(results.getCurrentLevel())) {
                taps = Collections.singletonList(bad);
            } else {
                taps.add(bad);
            }
        }
        DynamicGridView grid = (DynamicGridView) s06.findViewById(R.id.s06_1_exercises_grid);
        for (int i : taps) {
            tap(grid, i, (DynamicView) grid.getDynamicAdapter().getItem(i));
        }
    }

    /**
     * Type 3: taps, blank after blank, the key the exercise accepts there (its validate, given one
     * key's text in every blank, reports the blanks that key does not fit). Wrong: the first blank
     * gets a key it does not accept.
     */
    private static void fill(S06ExerciseActivity s06, IExerciseType3 exo, boolean right) {
        MaskedTextViewDef def = (MaskedTextViewDef) ((DynamicView) s06.findViewById(R.id.s06_1_main_view)).getDef();
        int blanks = ((Object[]) def.getOrigin()).length;
        int[] fits = new int[blanks];
        Arrays.fill(fits, -1);
        int misfit = -1;
        DynamicGridView grid = (DynamicGridView) s06.findViewById(R.id.s06_1_exercises_grid);
        ListAdapter keys = grid.getDynamicAdapter();
        for (int k = 0; k < keys.getCount(); k++) {
            DynamicView key = (DynamicView) keys.getItem(k);
            String text = key.text.getText().toString();
            if (text.isEmpty()) {
                continue;
            }
            ExerciseResult check = exo.validate(s06, field(s06, "moduleResult"), field(s06, "exerciseResult"),
                    def, new ArrayList<>(Collections.nCopies(blanks, text)), 0, 0, 0);
            List<Integer> wrong = positions(check);
            for (int b = 0; b < blanks; b++) {
                if (!wrong.contains(b) && fits[b] < 0) {
                    fits[b] = k;
                }
            }
            if (wrong.contains(0) && misfit < 0) {
                misfit = k;
            }
        }
        if (!right) {
            fits[0] = misfit;
        }
        for (int k : fits) {
            tap(grid, k, (DynamicView) keys.getItem(k));
        }
    }

    /** Type 7: types the expected word on the on-screen keyboard; wrong: its first letter changed. */
    private static void type(S06ExerciseActivity s06, boolean right) {
        String word = ((DynamicView) s06.findViewById(R.id.s06_7_sound_view)).getDef().getOrigin().toString();
        if (!right) {
            word = (word.charAt(0) == 'z' ? "a" : "z") + word.substring(1);
        }
        DynamicGridView keyboard = (DynamicGridView) s06.findViewById(R.id.s06_7_exercises_grid);
        for (char c : word.toCharArray()) {
            if (!key(keyboard, "" + c)) { // on the other page: "1/2" or "2/2"
                key(keyboard, "/");
                key(keyboard, "" + c);
            }
        }
    }

    /** Taps the key that writes c (or, for "/", the page key); false when this page has none. */
    private static boolean key(DynamicGridView keyboard, String c) {
        ListAdapter keys = keyboard.getDynamicAdapter();
        for (int k = 0; k < keys.getCount(); k++) {
            DynamicView key = (DynamicView) keys.getItem(k);
            String origin = key.getDef().getOrigin().toString();
            String text = key.text.getText().toString();
            if (c.equals("/") ? text.contains("/") : origin.equalsIgnoreCase(c) && origin.length() == 1) {
                tap(keyboard, k, key);
                return true;
            }
        }
        return false;
    }

    /**
     * Types 9 and 10: checks the rows to check (their label cell); wrong: also checks the first
     * row to leave unchecked (or leaves out the first row when all are to check).
     */
    private static void rows(S06ExerciseActivity s06, int gridId, boolean[] check, boolean right) {
        boolean[] taps = Arrays.copyOf(check, check.length);
        if (!right) {
            int i = 0;
            while (i < taps.length - 1 && taps[i]) {
                i++;
            }
            taps[i] = !taps[i];
        }
        GridView grid = (GridView) s06.findViewById(gridId);
        for (int i = 0; i < taps.length; i++) {
            if (taps[i]) {
                tap(grid, i, ((ViewGroup) grid.getAdapter().getView(i, null, grid)).getChildAt(0));
            }
        }
    }

    private static List<Integer> positions(ExerciseResult check) {
        List<Integer> at = new ArrayList<>();
        for (IExerciseError e : (List<IExerciseError>) check.getErrors()) {
            at.add(e.getPosition());
        }
        return at;
    }
}
