/*
 * Digit-by-digit counter widget: each digit has its own plus and minus button, and a digit can
 * carry into or borrow from the next higher one when propagation is on. The digit count is
 * nbEntiers integer digits plus nbDecimal decimal digits. Index 0 of values, textes, incBtn and
 * decBtn is the rightmost decimal digit, and higher indexes move left. initFields builds the rows
 * from these counts, and the button listeners call inc and dec, which update values and the
 * matching text. getFloatValue, getIntValue and getStringValue read the digits back, while
 * setValue, setError and clearError write or mark them.
 */
package school;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import fr.renbevia.android.utils.NumUtil;
import fr.renbevia.school.R;

import renbevia.IClearableView;

public class CounterView extends LinearLayout implements IClearableView {

    /**
     * Panel holding the propagate checkbox and the increment seek bar; setShowOption shows or
     * hides it.
     */
    private LinearLayout optionsLayout;
    private CheckBox propagateChk;
    private SeekBar incrementSeek;

    private TableRow incBtnRow;
    private TableRow decBtnRow;
    private TableRow textesRow;
    private TextView unitView;

    /**
     * Counts of user clicks on plus and minus buttons since the last clear; carries and borrows
     * made by inc and dec are not counted.
     */
    private int incClickCount = 0;
    private int decClickCount = 0;

    /**
     * Step added or removed per click: 1, 2 or 5, matching seek bar positions 0, 1 and 2.
     */
    private int increment = 1;
    private boolean propagate = true;
    private boolean showOption = true;
    private int nbDecimal = 2;
    private int nbEntiers = 4;
    /**
     * Field initializers run in order, so nbDecimal is already 2 here and the unit starts as the
     * comma.
     */
    private String unite = isDecimal() ? "," : "";

    /**
     * Placeholder arrays; initFields replaces all four with arrays of getNbChiffres() length.
     */
    private int[] values = {0, 0, 0, 0, 0, 0};
    private TextView[] textes = new TextView[values.length];
    private View[] incBtn = new View[values.length];
    private View[] decBtn = new View[values.length];
    private int imgBtnPlusId = R.drawable.module_btn_blue_plus;
    private int imgBtnMinusId = R.drawable.module_btn_blue_moins;
    /**
     * Normal digit color, overwritten by createTextView with the inflated text's default color and
     * restored by clearError.
     */
    private int textColor = Color.BLACK;
    private int textErrorColor = Color.RED;

    public CounterView(final Context pContext) {
        super(pContext);
        init();
    }

    public CounterView(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);

        // Attributes are read twice: digit counts, images and unit must be set before init builds
        // the rows, while the option, propagate and increment setters need the inflated views, so
        // they run after init.
        if (pAttrs != null) {
            final TypedArray lAttr = getContext().obtainStyledAttributes(pAttrs,
                    R.styleable.CounterView, 0, 0);
            imgBtnMinusId = lAttr.getResourceId(7,
                    0);
            imgBtnPlusId = lAttr.getResourceId(6,
                    0);
            // Without the attribute the counter has 1 integer digit, unlike the 4 of the plain
            // constructor; decimals default to 2.
            nbEntiers = lAttr.getInt(
                    0, 1);
            nbDecimal = lAttr.getInt(
                    1, 2);
            unite = lAttr.getString(4);

            lAttr.recycle();
        }

        init();

        if (pAttrs != null) {
            final TypedArray lAttr = getContext().obtainStyledAttributes(pAttrs,
                    R.styleable.CounterView, 0, 0);
            setShowOption(lAttr.getBoolean(2, false));
            setPropagate(lAttr.getBoolean(5, true));
            setIncrement(lAttr.getInt(3, 1));
            lAttr.recycle();
        }
    }

    /**
     * The rows and option views must be found before initFields and initOptions use them, and
     * clear needs both to reset the controls and texts.
     */
    private void init() {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.compo_counter, this, true);

        decBtnRow = (TableRow) findViewById(R.id.counter_btn_dec_row);
        incBtnRow = (TableRow) findViewById(R.id.counter_btn_inc_row);
        textesRow = (TableRow) findViewById(R.id.counter_textes_row);

        optionsLayout = (LinearLayout) findViewById(R.id.counter_options);
        propagateChk = (CheckBox) findViewById(R.id.counter_propagate);
        incrementSeek = (SeekBar) findViewById(R.id.counter_increment);

        initFields();
        initOptions();
        clear();
    }

    private void initOptions() {
        propagateChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton pButtonView, final boolean pIsChecked) {
                propagate = pIsChecked;
            }
        });

        incrementSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar pSeekBar, final int pProgress, final boolean pFromUser) {
                if (pFromUser) {
                    // Only user drags change the step, so the setProgress calls in clear and
                    // setIncrement leave increment as those methods set it.
                    increment = pProgress == 0 ? 1 : pProgress == 1 ? 2 : 5;
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar pSeekBar) {
                // nothing to do
            }

            @Override
            public void onStopTrackingTouch(final SeekBar pSeekBar) {
                // nothing to do
            }
        });
    }

    private void initFields() {
        // Rebuilding sets every digit back to zero and empties the rows first, so setFormat can
        // call this again on a built counter.
        values = new int[getNbChiffres()];
        textes = new TextView[getNbChiffres()];
        incBtn = new View[getNbChiffres()];
        decBtn = new View[getNbChiffres()];

        textesRow.removeAllViews();
        incBtnRow.removeAllViews();
        decBtnRow.removeAllViews();

        // Each new digit and button is inserted at position 0 of its row, so later indexes appear
        // further left; with 4 integer and 2 decimal digits, index 0 is the rightmost.
        for (int i = 0; i < getNbChiffres(); i++) {
            final TextView tv = createTextView();
            textes[i] = tv;

            View btn;
            btn = createBtnView(incBtnRow, imgBtnPlusId, false);
            incBtn[i] = btn;
            // The loop index is not captured; the listener finds its digit by matching the clicked
            // view against incBtn, which holds the ImageView that createBtnView returns.
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View pV) {
                    for (int j = 0; j < getNbChiffres(); j++) {
                        if (incBtn[j] == pV) {
                            incClickCount++;
                            inc(j, increment);
                            break;
                        }
                    }
                }
            });

            btn = createBtnView(decBtnRow, imgBtnMinusId, false);
            decBtn[i] = btn;
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View pV) {
                    for (int j = 0; j < getNbChiffres(); j++) {
                        if (decBtn[j] == pV) {
                            decClickCount++;
                            dec(j, increment);
                            break;
                        }
                    }
                }
            });

            // After the leftmost decimal digit, the unit text and an invisible spacer in each
            // button row sit between decimal and integer digits, keeping columns aligned; with no
            // decimals this never runs and no separator is built.
            if (i == nbDecimal - 1) {
                // barre la partie decimal
                unitView = createTextView();
                unitView.setText(unite);

                createBtnView(incBtnRow, imgBtnPlusId, true);
                createBtnView(decBtnRow, imgBtnMinusId, true);
            }
        }
    }

    @Override
    public void clear() {
        this.propagate = true;
        propagateChk.setChecked(propagate);

        this.increment = 1;
        incrementSeek.setProgress(0);

        for (int i = 0; i < getNbChiffres(); i++) {
            values[i] = 0;
        }
        setValue();

        this.incClickCount = 0;
        this.decClickCount = 0;

        clearError();
    }

    private TextView createTextView() {
        View v;
        v = ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.compo_counter_text, null);
        textesRow.addView(v, 0);
        final TextView tv = (TextView) v.findViewById(R.id.counter_text_textView);
        // Records the layout's default text color so clearError can restore it after setError.
        final ColorStateList tc = tv.getTextColors();
        if (tc != null) {
            this.textColor = tc.getDefaultColor();
        }
        return tv;
    }

    private View createBtnView(final ViewGroup pParent, final int pImgResId, final boolean pIsSeparator) {
        final View v = ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.compo_counter_btn, null);
        pParent.addView(v, 0);
        final ImageView iv = (ImageView) v.findViewById(R.id.counter_btn_imgView);
        iv.setImageResource(pImgResId);

        if (pIsSeparator) {
            iv.setVisibility(INVISIBLE);
        }

        // Returns the inner ImageView, not the inflated root; listeners, setEnabled and the image
        // setters act on it, and those setters cast to ImageView.
        return iv;
    }

    private void setValue() {
        TextView t;
        for (int i = 0; i < values.length; i++) {
            t = textes[i];
            t.setText("" + values[i]);
        }
    }

    private void inc(final int pIdx, final int pIncrement) {
        // An index past the top digit drops the carry, so the counter wraps: with 4 integer and 2
        // decimal digits, 9999,99 plus 1 becomes 0000,00.
        if (pIdx < 0 || pIdx >= values.length) {
            return;
        }

        int v = values[pIdx];
        v += pIncrement;
        // Keeps only the units of the sum. The step is at most 5 and a digit at most 9, so the
        // carry is at most 1: 8 plus 5 gives 13, stores 3 and moves 1 up. Without propagate the
        // carry is lost.
        values[pIdx] = v % 10;
        TextView t = textes[pIdx];
        t.setText("" + values[pIdx]);

        if (propagate) {
            final int retenu = v / 10;
            if (retenu > 0) {
                inc(pIdx + 1, 1);
            }
        }
    }

    private void dec(final int pIdx, final int pIncrement) {
        if (pIdx < 0 || pIdx >= values.length) {
            return;
        }

        int v = values[pIdx];
        boolean decRetenu = false;
        // Borrow when the step exceeds the digit: 3 minus 5 gives 3+10-5 = 8 and, with propagate
        // on, takes 1 from the next digit; past the top digit the borrow is dropped, so 0000,00
        // minus 1 reads 9999,99.
        if (pIncrement > v) {
            decRetenu = true;
        }

        if (decRetenu) {
            v = v + 10 - pIncrement;
        } else {
            v -= pIncrement;
        }
        values[pIdx] = v;
        TextView t = textes[pIdx];
        t.setText("" + values[pIdx]);

        if (propagate && decRetenu) {
            dec(pIdx + 1, 1);
        }
    }

    public boolean isPropagate() {
        return propagate;
    }

    @SuppressWarnings("unused")
    public void setPropagate(final boolean pPropagate) {
        this.propagate = pPropagate;
        propagateChk.setChecked(propagate);
    }

    public boolean isShowOption() {
        return showOption;
    }

    public void setShowOption(final boolean pShowOption) {
        this.showOption = pShowOption;
        if (isShowOption()) {
            optionsLayout.setVisibility(VISIBLE);
        } else {
            optionsLayout.setVisibility(GONE);
        }
    }

    public boolean isDecimal() {
        return nbDecimal > 0;
    }

    /**
     * Moving between having and not having decimals swaps the default unit between comma and empty
     * and keeps any custom unit; the rows are not rebuilt here.
     */
    private void setNbDecimal(final int pDecimal) {
        if (pDecimal != nbDecimal) {
            nbDecimal = pDecimal;

            if (!isDecimal() && ",".equals(unite)) {
                unite = "";
            } else if (isDecimal() && "".equals(unite)) {
                unite = ",";
            }

        }
    }

    public int getNbEntiers() {
        return nbEntiers;
    }

    public int getNbDecimal() {
        return nbDecimal;
    }

    public int getNbChiffres() {
        return nbEntiers + nbDecimal;
    }

    /**
     * Clamps to at least 1 integer and 0 decimal digits, then rebuilds every digit, which resets
     * all values to zero.
     */
    public void setFormat(final int pNbEntiers, int pNbDecimal) {
        if (pNbDecimal < 0) {
            pNbDecimal = 0;
        }
        nbEntiers = pNbEntiers <= 0 ? 1 : pNbEntiers;
        setNbDecimal(pNbDecimal);
        initFields();
    }

    public String getUnite() {
        return unite;
    }

    public void setUnite(final String pUnite) {
        this.unite = pUnite;
        // unitView exists only once a format with decimals has been built; until then the unit is
        // just stored and used at the next build.
        if (unitView != null) {
            unitView.setText(unite);
        }
    }

    /**
     * Returns the live array, so changing it alters the counter without refreshing the texts.
     */
    public int[] getValues() {
        return values;
    }

    /**
     * Decimal digit i weighs 10^(i - nbDecimal) and integer digit i weighs 10^i: with 2 decimals,
     * values {5,2,3,1,0,0} give 0.05+0.2+3+10 = 13.25, summed as a float.
     */
    public float getFloatValue() {
        float val = 0;
        int op = 0;

        for (int i = 0; i < nbDecimal; i++) {
            op = values[i];
            int mantis = 0;
            mantis = i - nbDecimal;
            val += op * Math.pow(10, mantis);
        }

        for (int i = 0; i < getNbEntiers(); i++) {
            op = values[nbDecimal + i];
            val += op * Math.pow(10, i);
        }

        return val;
    }

    /**
     * Walks from the top digit down and inserts a comma before the leftmost decimal digit, so the
     * same digits read "0013,25"; the comma is fixed and ignores unite.
     */
    public String getStringValue() {
        String val = "";
        for (int i = getNbChiffres() - 1; i >= 0; i--) {
            if (i == getNbDecimal() - 1) {
                val += ",";
            }
            val += values[i];
        }
        return val;
    }

    /**
     * Sums only the integer digits, so the example above yields 13; each term is computed as a
     * double and narrowed by the compound assignment.
     */
    public int getIntValue() {
        int val = 0;
        int op = 0;

        for (int i = 0; i < getNbEntiers(); i++) {
            op = values[nbDecimal + i];
            val += op * Math.pow(10, i);
        }
        return val;
    }

    /**
     * Remplace les chiffres du compteur par ceux de la valeur donnee.
     *
     * @param pValue Valeur a decomposer.
     */
    public void setValue(final float pValue) {
        // Replaces the array with the one NumUtil.transformValue returns for the current digit
        // counts, then redraws every digit text.
        this.values = NumUtil.transformValue(pValue, getNbChiffres(), getNbDecimal());
        setValue();
    }

    public void setError(final float pValue) {
        // Colors each digit that differs from the one NumUtil.transformValue gives for pValue;
        // matching digits keep their current color, so earlier marks stay until clearError.
        final int[] mVal = NumUtil.transformValue(pValue, getNbChiffres(), getNbDecimal());

        for (int i = 0; i < getNbChiffres(); i++) {
            if (mVal[i] != values[i]) {
                final TextView t = textes[i];
                t.setTextColor(textErrorColor);
            }
        }
    }

    public void clearError() {
        if (textes != null) {
            for (int i = 0; i < getNbChiffres(); i++) {
                final TextView t = textes[i];
                if (t != null) {
                    t.setTextColor(textColor);
                }
            }
        }
    }

    public int getIncClickCount() {
        return incClickCount;
    }

    public int getDecClickCount() {
        return decClickCount;
    }

    /**
     * Total user clicks on both button rows since the last clear.
     */
    public int getClickCount() {
        return this.incClickCount + this.decClickCount;
    }

    public int getImgBtnPlusId() {
        return imgBtnPlusId;
    }

    public void setImgBtnPlusId(final int pImgBtnPlusId) {
        // Nothing changes when the image is the same; otherwise every plus button in incBtn is
        // repainted.
        if (pImgBtnPlusId != imgBtnPlusId) {

            imgBtnPlusId = pImgBtnPlusId;

            if (incBtn != null) {
                for (int i = 0; i < getNbChiffres(); i++) {
                    final ImageView inc = (ImageView) incBtn[i];
                    if (inc != null) {
                        inc.setImageResource(imgBtnPlusId);
                    }
                }
            }
        }
    }

    public int getImgBtnMinusId() {
        return imgBtnMinusId;
    }

    public void setImgBtnMinusId(final int pImgBtnMinusId) {
        if (pImgBtnMinusId != imgBtnMinusId) {

            this.imgBtnMinusId = pImgBtnMinusId;

            if (decBtn != null) {
                for (int i = 0; i < getNbChiffres(); i++) {
                    final ImageView dec = (ImageView) decBtn[i];
                    if (dec != null) {
                        dec.setImageResource(imgBtnMinusId);
                    }
                }
            }
        }
    }

    private void setIncrement(final int pIncrement) {
        // Only 5 and 2 are kept as given and any other value becomes 1, with the seek bar moved to
        // the matching position 2, 1 or 0.
        this.increment = pIncrement;
        if (increment == 5) {
            incrementSeek.setProgress(2);
        } else if (increment == 2) {
            incrementSeek.setProgress(1);
        } else {
            increment = 1;
            incrementSeek.setProgress(0);
        }
    }

    @Override
    public void setEnabled(final boolean pEnabled) {
        // Also enables or disables each plus and minus button, so clicks stop reaching inc and
        // dec.
        super.setEnabled(pEnabled);

        View t;
        for (int i = 0; i < getNbChiffres(); i++) {
            t = incBtn[i];
            t.setEnabled(pEnabled);
            t = decBtn[i];
            t.setEnabled(pEnabled);
        }
    }

}
