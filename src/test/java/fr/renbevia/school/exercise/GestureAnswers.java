package fr.renbevia.school.exercise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.framework.view.dragdrop.duallistview.DragNDropView;
import fr.renbevia.android.framework.view.dragdrop.gridview.GridViewDragDropAdapter;
import fr.renbevia.school.R;
import fr.renbevia.school.activities.S06ExerciseActivity;
import fr.renbevia.school.content.calculs.IDenombrable;
import fr.renbevia.school.content.writing.PointFlottant;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type2.AExerciseType2;
import fr.renbevia.school.domain.puzzle.PuzzleViewDef;
import renbevia.DynamicView;
import school.EcritureView;

/**
 * Test support: answers an exercise of type 2, 4, 5, 6, 8 or 11 on the S06 screen the way a child
 * does, right or wrong, and validates it. The right answer is worked out from the exercise's own
 * state (the defs behind the views, the helper's solution); the gestures are touch events sent to
 * the window, so the drag layers, counter buttons, tracing view and cards handle them as on a
 * device. The caller waits for the result dialog afterwards (Answers.result).
 * Type 8 validates itself on the last pair; it can only be lost by a timeout, so a wrong answer
 * turns one unmatched pair and moves the exercise clock past the time limit (timeout dialog).
 */
final class GestureAnswers {

    private GestureAnswers() {
    }

    static void answer(S06ExerciseActivity s06, boolean right) {
        IExercise exo = field(s06, "exercise");
        ExerciseResults results = field(s06, "exerciseResult");
        settle();
        switch (exo.getType(results.getCurrentLevel())) {
            case TYPE_2:
                order(s06, (AExerciseType2) exo, results.getCurrentLevel(), right);
                break;
            case TYPE_4:
                puzzle(s06, right);
                break;
            case TYPE_5:
                count(s06, right);
                break;
            case TYPE_6:
                trace(s06, right);
                break;
            case TYPE_8:
                memory(s06, right);
                return;
            case TYPE_11:
                link(s06, right);
                break;
            default:
                throw new IllegalArgumentException("not a gesture type: " + exo.getType(results.getCurrentLevel()));
        }
        if (exo.getType(results.getCurrentLevel()).name().equals("TYPE_6")) {
            EcritureView v = (EcritureView) s06.findViewById(R.id.s06_6_writing);
            }
        tap(s06, s06.findViewById(R.id.s06_valid_btn));
    }

    /** Type 2: sorts the cells by dragging each item into its place (the rest moves along). */
    private static void order(Activity s06, AExerciseType2 exo, int level, boolean right) {
        GridView grid = (GridView) s06.findViewById(R.id.s06_2_exercises_grid);
        GridViewDragDropAdapter cells = (GridViewDragDropAdapter) grid.getAdapter();
        List<ViewDef> solution = exo.getSolutions(level, shown(cells));
        for (int i = 0; i < solution.size(); i++) {
            int from = shown(cells).indexOf(solution.get(i));
            if (from != i) {
                drag(s06, cell(grid, from), cell(grid, i));
            }
        }
        if (!right) {
            // the first item goes last: at least that pair is out of order
            drag(s06, cell(grid, 0), cell(grid, solution.size() - 1));
        }
    }

    private static List<ViewDef> shown(GridViewDragDropAdapter pCells) {
        List<ViewDef> defs = new ArrayList<>();
        for (int i = 0; i < pCells.getCount(); i++) {
            defs.add(((DynamicView) pCells.getEmbededView(i)).getDef());
        }
        return defs;
    }

    /** Type 4: swaps pieces until cell c shows real piece c. */
    private static void puzzle(Activity s06, boolean right) {
        GridView grid = (GridView) s06.findViewById(R.id.s06_4_exercises_grid);
        GridViewDragDropAdapter cells = (GridViewDragDropAdapter) grid.getAdapter();
        PuzzleViewDef def = field(field(s06, "helper"), "puzzleDef");
        List<Integer> graphicToReal = def.getIdxGraphicToReal();
        for (int c = 0; c < cells.getCount(); c++) {
            int wanted = graphicToReal.indexOf(c);
            int from = cells.getPositionFilter().indexOf(wanted);
            if (from != c) {
                drag(s06, cell(grid, from), cell(grid, c));
            }
        }
        if (!right) {
            drag(s06, cell(grid, 0), cell(grid, 1));
        }
    }

    /** Type 5: the sum of the coins and notes, in cents, entered digit by digit with the + buttons. */
    private static void count(Activity s06, boolean right) {
        IDenombrable[] shown = field(field(s06, "helper"), "toCompute");
        float sum = 0;
        for (IDenombrable d : shown) {
            sum += d.getValue();
        }
        long cents = Math.round(sum * 100) + (right ? 0 : 1);
        ViewGroup plusRow = (ViewGroup) s06.findViewById(R.id.counter_btn_inc_row);
        List<View> plus = new ArrayList<>();
        for (int i = plusRow.getChildCount() - 1; i >= 0; i--) {
            if (plusRow.getChildAt(i).getVisibility() == View.VISIBLE) {
                plus.add(plusRow.getChildAt(i)); // rightmost first: cents, tens of cents, euros...
            }
        }
        for (int slot = 0; slot < plus.size(); slot++, cents /= 10) {
            for (int n = 0; n < cents % 10; n++) {
                tap(s06, plus.get(slot));
            }
        }
    }

    /** Type 6: waits for the model animation, then traces each step through its markers. */
    private static void trace(Activity s06, boolean right) {
        EcritureView view = (EcritureView) s06.findViewById(R.id.s06_6_writing);
        display(s06);
        long end = System.currentTimeMillis() + 30000;
        while (Boolean.TRUE.equals(field(view, "animationInProgress")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        display(s06);
        List<PointFlottant> markers = field(view, "pointsDeControle");
        List<Integer> steps = field(view, "idxStep");
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int nbSteps = right ? steps.size() : 1; // wrong: the first step only
        for (int s = 0; s < nbSteps; s++) {
            int last = (s + 1 < steps.size() ? steps.get(s + 1) : markers.size()) - 1;
            List<float[]> stroke = new ArrayList<>();
            for (int i = steps.get(s); i <= last; i++) {
                stroke.add(new float[] {at[0] + markers.get(i).x, at[1] + markers.get(i).y});
            }
            if (!right && steps.size() == 1) {
                stroke.subList(1, stroke.size()).clear(); // a single step: only a dot at its start
            }
            gesture(s06, stroke);
        }
    }

    /** Type 8: turns the cards pair by pair (origins equal); the game validates on the last pair. */
    private static void memory(S06ExerciseActivity s06, boolean right) {
        ViewGroup grid = (ViewGroup) s06.findViewById(R.id.s06_8_exercises_grid);
        List<DynamicView> cards = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cards.add((DynamicView) grid.getChildAt(i));
        }
        if (!right) {
            for (DynamicView other : cards) {
                if (!other.getDef().getOrigin().equals(cards.get(0).getDef().getOrigin())) {
                    tap(s06, cards.get(0));
                    tap(s06, other);
                    break;
                }
            }
            // only the clock can end a memory game that is not finished
            IExercise exo = field(s06, "exercise");
            ExerciseResults results = field(s06, "exerciseResult");
            long start = field(s06, "start");
            setField(s06, "start", start - 1000L * (exo.getMaxTime(results.getCurrentLevel()) + 1));
            return;
        }
        while (!cards.isEmpty()) {
            DynamicView first = cards.remove(0);
            for (DynamicView other : cards) {
                if (other.getDef().getOrigin().equals(first.getDef().getOrigin())) {
                    cards.remove(other);
                    tap(s06, first);
                    tap(s06, other);
                    break;
                }
            }
        }
    }

    /**
     * Type 11: drags a link from each left cell to a free right cell of the same origin. Wrong: the
     * first left cell goes to a cell of another origin, or stays unlinked when all origins are equal
     * (every exercise links one to one, where an unlinked cell is an error).
     */
    private static void link(Activity s06, boolean right) {
        ViewGroup table = (ViewGroup) s06.findViewById(R.id._compo_duallist_layout);
        List<DragNDropView> lefts = new ArrayList<>();
        List<DragNDropView> free = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            lefts.add((DragNDropView) ((ViewGroup) row.findViewById(R.id._compo_dualist_cell_left)).getChildAt(0));
            free.add((DragNDropView) ((ViewGroup) row.findViewById(R.id._compo_dualist_cell_right)).getChildAt(0));
        }
        for (int i = 0; i < lefts.size(); i++) {
            Object origin = origin(lefts.get(i));
            boolean wrong = !right && i == 0;
            for (DragNDropView r : free) {
                if (origin.equals(origin(r)) != wrong) {
                    free.remove(r); // each right cell takes one link
                    drag(s06, lefts.get(i), r);
                    break;
                }
            }
        }
    }

    private static Object origin(DragNDropView pCell) {
        return ((DynamicView) pCell.getEmbededView()).getDef().getOrigin();
    }

    // ------------------------------------------------------------------ gestures

    private static View cell(GridView pGrid, int pPosition) {
        return pGrid.getChildAt(pPosition - pGrid.getFirstVisiblePosition());
    }

    /** The middle of the part of v on screen (a grid on a small screen may show a cell in part). */
    private static float[] centre(View v) {
        Rect shown = new Rect();
        if (v.getGlobalVisibleRect(shown)) {
            return new float[] {shown.exactCenterX(), shown.exactCenterY()};
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new float[] {at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    static void tap(Activity s06, View v) {
        List<float[]> points = new ArrayList<>();
        points.add(centre(v));
        gesture(s06, points);
    }

    static void drag(Activity s06, View from, View to) {
        float[] a = centre(from);
        float[] b = centre(to);
        List<float[]> points = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            points.add(new float[] {a[0] + (b[0] - a[0]) * i / 10f, a[1] + (b[1] - a[1]) * i / 10f});
        }
        gesture(s06, points);
    }

    /** One finger: down on the first point, moves through the others (every 3 px at most), up on the last. */
    private static void gesture(Activity s06, List<float[]> points) {
        View decor = s06.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        float[] p = points.get(0);
        send(decor, down, MotionEvent.ACTION_DOWN, p);
        for (int i = 1; i < points.size(); i++) {
            float[] q = points.get(i);
            int steps = (int) Math.max(1, Math.ceil(Math.hypot(q[0] - p[0], q[1] - p[1]) / 3));
            for (int k = 1; k <= steps; k++) {
                send(decor, down, MotionEvent.ACTION_MOVE,
                        new float[] {p[0] + (q[0] - p[0]) * k / steps, p[1] + (q[1] - p[1]) * k / steps});
            }
            p = q;
        }
        send(decor, down, MotionEvent.ACTION_UP, p);
        settle();
    }

    private static void send(View decor, long down, int action, float[] p) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p[0], p[1], 0);
        decor.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Draws the window once, as the display does (the tracing view sizes its model when drawn). */
    private static void display(Activity s06) {
        View decor = s06.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void settle() {
        Answers.settle();
    }

    // ------------------------------------------------------------------ state of the screen

    private static <T> T field(Object owner, String name) {
        return Answers.field(owner, name);
    }

    private static void setField(Object owner, String name, Object value) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
