/*
 * Shows a single row of text cells in a grid, where each cell whose text is null in the definition
 * is masked: it shows underscores sized to the matching origin entry and is filled in by the user.
 * init builds one TextView per text and maps each cell position to a solution index, or -1 for
 * fixed text, and the adapter serves those same views back through createView and getCount.
 * Selection moves among masked cells through select, selectNext and onListItemClick, while
 * setTextToSelected stores the entered text and moves on. showError checks the stored answers
 * against the origin values, and onMeasure refits one shared font size whenever the view's size
 * changes.
 */
package renbevia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import fr.renbevia.android.R;
import fr.renbevia.android.dynamicview.IFrameDrawable;
import fr.renbevia.android.dynamicview.MaskedTextViewDef;
import fr.renbevia.android.utils.Log;

import renbevia.adapter.CacheListAdapter;
import renbevia.adapter.IListAdapterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own adapter helper: the CacheListAdapter asks it for views and the count, and
 * passes item clicks back to it.
 */
public class MaskedTextView extends GridView implements IListAdapterHelper<TextView> {

	/**
	 * Scratch canvas shared by all instances; StaticLayouts are drawn onto it only while measuring
	 * text height, never on screen.
	 */
	private static final Canvas sTextResizeCanvas = new Canvas();
	private static final String NAME = MaskedTextView.class.getName();

	private float mSpacingMult = 1.0f;
	private float mSpacingAdd = 0.0f;

	/**
	 * Kept so init can attach it to every cell it creates, since the override below otherwise
	 * reaches only the grid itself.
	 */
	private View.OnKeyListener keyListener;
	private Drawable bkg;
	private Drawable bkgSelected;
	/**
	 * Copy of the frame with alpha 0, so fixed-text cells show no frame; mutate keeps the alpha
	 * change from reaching bkg, which comes from the same resource.
	 */
	private Drawable bkgBlank;
	private IFrameDrawable draws;
	private MaskedTextViewDef def = null;
	/**
	 * Index in listTv of the selected masked cell, or -1 when none is selected.
	 */
	private int idxSelected = -1;
	/**
	 * One entry per cell: an index into solutions for masked cells, -1 for fixed text. For
	 * example, texts {"a", null, "b", null} give [-1, 0, -1, 1].
	 */
	private List<Integer> childPositionToSolution = new ArrayList<Integer>();
	/**
	 * One slot per origin entry, which stays null until the user enters text for that masked cell.
	 */
	private List<String> solutions = new ArrayList<String>();
	private List<TextView> listTv = new ArrayList<TextView>();
	private int fontColor = R.color.grey;
	/**
	 * Size used for the last font fit; zero forces onMeasure to refit.
	 */
	private int refH = 0;
	private int refW = 0;

	public MaskedTextView(final Context pContext) {
		super(pContext);
	}

	public MaskedTextView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public MaskedTextView(final Context pContext, final AttributeSet pAttrs,
			final int pStyle) {
		super(pContext, pAttrs);
	}

	public MaskedTextViewDef getDef() {
		return def;
	}

	/**
	 * Loads the frame drawables from the module's resource ids and resets the remembered size so
	 * the next measure refits the font. It then rebuilds every cell for the new definition.
	 */
	public void setView(final IFrameDrawable pModule, MaskedTextViewDef def) {
		this.def = def;
		draws = pModule;
		final int drawableFrameSelectedId = draws
				.getDrawableFrameSelectedId();
		final int drawableFrameId = draws.getDrawableFrameId();
		bkg = getContext().getResources().getDrawable(drawableFrameId);
		bkgBlank = getContext().getResources().getDrawable(drawableFrameId).mutate();
		bkgBlank.setAlpha(0);
		bkgSelected = getContext().getResources().getDrawable(drawableFrameSelectedId);
		refH = 0;
		refW = 0;

		init();
	}

	private void init() {
		setVerticalSpacing(0);
		setHorizontalSpacing(0);
		listTv.clear();
		childPositionToSolution.clear();
		solutions.clear();
		idxSelected = -1;
		if (def != null) {
			final String[] textes = def.getTexts();
			final Object[] origins = (Object[]) def.getOrigin();
			// Adds one null slot per origin entry, so solutions always has the origin array's
			// length.
			for (final Object o : origins) {
				solutions.add(null);
			}
			int j = 0;
			for (final String t : textes) {
				final TextView tv = new TextView(getContext());
				tv.setTextColor(getResources().getColor(fontColor));
				tv.setSingleLine();
				tv.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				if (keyListener != null) {
					tv.setOnKeyListener(keyListener);
				}
				// A null text marks a masked cell; j counts the masked cells seen so far, so it
				// indexes origins and solutions in order.
				if (t == null) {
					childPositionToSolution.add(j);
					// The placeholder has one underscore per character of the answer plus a space
					// on each side, so an answer "cat" shows " ___ ".
					final int l = origins[j].toString().length();
					String hiddenText = " ";
					for (int k = 0; k < l; k++) {
						hiddenText += "_";
					}
					hiddenText += " ";
					changeBackgroundDrawable(tv, bkg);
					tv.setText(hiddenText);
					j++;
				} else {
					childPositionToSolution.add(-1);
					changeBackgroundDrawable(tv, bkgBlank);
					tv.setText(t);
				}
				listTv.add(tv);
			}
		}

		// The adapter calls back into createView and getCount, so the grid shows exactly the
		// listTv views; one column per text keeps all cells on one row.
		final CacheListAdapter<TextView> adapter = new CacheListAdapter<TextView>(
				this);
		setNumColumns(def.getTexts().length);
		setAdapter(adapter);
	}

	/**
	 * Does nothing when no cell is selected or the input is null or empty. The surrounding spaces
	 * match the widths measured in onMeasure.
	 */
	public void setTextToSelected(String pT) {
		if (idxSelected >= 0 && pT != null && !pT.equals("")) {
			TextView tv = listTv.get(idxSelected);
			tv.setText(" " + pT + " ");
			changeBackgroundDrawable(tv, bkg);
			solutions.set(childPositionToSolution.get(idxSelected), pT);
			selectNext();
		}
	}

	/**
	 * Selects the masked cell with the lowest index; if there is none, the selection is left as it
	 * was.
	 */
	public void selectFirst() {
		int nbTexts = def.getTexts().length;
		boolean found = false;
		int idx = 0;
		while (!found && idx < nbTexts) {
			found = isMaskedCharAt(idx);
			if (!found) {
				idx++;
			}
		}
		if (found) {
			select(idx);
		}
	}

	/**
	 * Searches forward from the cell after the current one, wrapping from the last cell to 0, and
	 * counts nbTexts down for each miss. For example, with 4 cells, 3 selected and only 1 masked,
	 * it tests 0, then selects 1. If nothing is found, the current cell is unselected and
	 * idxSelected becomes -1.
	 */
	private void selectNext() {
		int nbTexts = def.getTexts().length;
		boolean found = false;
		int idx = idxSelected;
		if (idx == nbTexts - 1) {
			idx = 0;
		} else {
			idx++;
		}
		while (!found && nbTexts != 0) {
			found = isMaskedCharAt(idx);
			if (!found) {
				if (idx == def.getTexts().length - 1) {
					idx = 0;
				} else {
					idx++;
				}
				nbTexts--;
			}
		}
		if (found) {
			select(idx);
		} else {
			unselect();
			idxSelected = -1;
		}
	}

	private boolean isMaskedCharAt(int idx) {
		return childPositionToSolution.get(idx) != -1;
	}

	/**
	 * unselect runs before idxSelected changes, so the previous cell loses its selected frame.
	 */
	private void select(int pIdxClick) {
		unselect();
		idxSelected = pIdxClick;
		final TextView tv = listTv.get(pIdxClick);
		changeBackgroundDrawable(tv, bkgSelected);
		tv.setSelected(true);
	}

	/**
	 * The bounds check lets this run when nothing is selected (-1).
	 */
	private void unselect() {
		if (idxSelected >= 0 && idxSelected < listTv.size()) {
			TextView tv = listTv.get(idxSelected);
			changeBackgroundDrawable(tv, bkg);
			tv.setSelected(false);
		}
	}

	/**
	 * True only for a masked cell whose solution has been set; fixed-text cells give false.
	 */
	public boolean isFillIn(int pChildIdx) {
		final Integer ix = childPositionToSolution.get(pChildIdx);
		return (ix >= 0) ? solutions.get(ix) != null : false;
	}

	/**
	 * Returns the live list in origin order, with null for every unanswered slot.
	 */
	public List<String> getSolutions() {
		return solutions;
	}

	/**
	 * Resets each masked cell to the plain frame and turns its text red when the stored answer
	 * differs from the origin's string. An unanswered null slot never matches, so it also turns
	 * red.
	 */
	public void showError() {
		final Object[] origs = (Object[]) def.getOrigin();
		final int nbTexts = def.getTexts().length;
		for (int i = 0; i < nbTexts; i++) {
			final Integer ix = childPositionToSolution.get(i);
			final boolean masked = (ix != -1);
			if (masked) {
				final String s = solutions.get(ix);
				final TextView tv = listTv.get(i);
				changeBackgroundDrawable(tv, bkg);
				if (!origs[ix].toString().equals(s)) {
					tv.setTextColor(Color.RED);
				}
			}
		}
	}

	/**
	 * Padding is set again because setting a background drawable can replace the view's padding
	 * with the drawable's own.
	 */
	private void changeBackgroundDrawable(TextView tv, Drawable bkg) {
		tv.setBackgroundDrawable(bkg);
		tv.setPadding(1, 1, 1, 1);
	}

	@Override
	public TextView createView(final ViewGroup pParent, final int pPosition) {
		final TextView textView = listTv.get(pPosition);
		return textView;
	}

	@Override
	public void onListItemClick(final TextView pV, final int pPos) {
		// Maps the clicked view back to its index; clicks on fixed-text cells are ignored.
		final int pos = listTv.indexOf(pV);
		if (isMaskedCharAt(pos)) {
			select(pos);
		}
	}

	@Override
	public int getCount() {
		return listTv.size();
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec,
			int pHeightMeasureSpec) {
		super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
		// Uses the size from the last layout, so passes before the first layout (size 0) and
		// passes with an unchanged size skip the refit.
		final int h = getHeight();
		final int w = getWidth() - getPaddingLeft() - getPaddingRight();
		if (h > 0 && w > 0 && listTv != null &&  listTv.size() > 0) {
			if (refH != h || refW != w) {
				refH = h;
				refW = w;
				Log.d(NAME, "h=" + h + " w=" + w);
				final TextView tvModele = listTv.get(0);
				final TextPaint p = tvModele.getPaint();
				final String[] textes = def.getTexts();
				final Object[] solutions = (Object[]) def.getOrigin();
				// Builds each cell's widest content: masked cells use their answer with the same
				// spaces that an entered answer gets.
				final String[] fullText = new String[textes.length];
				int i = 0;
				int j = 0;
				for (final String t : textes) {
					if (t == null) {
						fullText[i] = " " + solutions[j].toString() + " ";
						j++;
					} else {
						fullText[i] = t;
					}
					i++;
				}
				final int count = textes.length;
				// Each cell gets an equal share of the width, less cell and list padding. For
				// example, w=300 with 6 cells, cell padding 1+1 and no list padding gives 48.
				int wParLettre = w / count;
				wParLettre -= tvModele.getPaddingLeft() + tvModele.getPaddingRight() + getListPaddingLeft() + getListPaddingRight();
				Log.d(NAME, "Largeur par lettre = " + wParLettre);

				// The height pass gives a first size, the width pass can only lower it, and the
				// result then drops by one more.
				int textSize = getBestFontSizeFromHeight(p, h, fullText,
						wParLettre);
				Log.d(NAME, "Font size from height=" + textSize);
				textSize = getBestFontSizeFromWidth(p, wParLettre, fullText,
						textSize);
				Log.d(NAME, "Font size from width=" + textSize);
				textSize--;

				for (final TextView tv : listTv) {
					tv.setTextSize(textSize);
					tv.setLineSpacing(mSpacingAdd, mSpacingMult);
				}
			}
		}
	}

	/**
	 * Steps down one unit at a time from the height-based size until every text's unwrapped width
	 * is at most pW.
	 */
	private int getBestFontSizeFromWidth(TextPaint paint, int pW,
			String[] pTextes, int pTextSize) {
		int textSize = pTextSize;
		while (!checkFontSizeFromWidth(paint, pW, pTextes, textSize)) {
			textSize--;
		}
		return textSize;
	}

	private boolean checkFontSizeFromWidth(TextPaint paint, int pW,
			String[] pTextes, int pTextSize) {
		for (final String t : pTextes) {
			final int wT = getTextWidth(t, paint, pTextSize);
			Log.v(NAME, "Width of [" + t + "] =" + wT + " > ? " + pW);
			if (wT > pW) {
				return false;
			}
		}
		return true;
	}

	private int getTextWidth(CharSequence source, TextPaint paint,
			float textSize) {
		// This is the first cell's own paint, so its size changes here until the loop in onMeasure
		// sets the final size on every cell.
		paint.setTextSize(textSize);
		return (int) paint.measureText(source.toString());
	}

	/**
	 * Starts at the masked_text_max_font_size resource and steps down until every text, wrapped at
	 * the cell width, is no taller than pH.
	 */
	private int getBestFontSizeFromHeight(TextPaint paint, int pH,
			String[] pTextes, int pWParLettre) {
		int textSize = getResources().getInteger(R.integer.masked_text_max_font_size);
		while (!checkFontSizeFromHeight(paint, pH, pTextes, pWParLettre,
				textSize)) {
			textSize--;
		}
		return textSize;
	}

	private boolean checkFontSizeFromHeight(TextPaint paint, int pH,
			String[] pTextes, int pWParLettre, int pTextSize) {
		for (final String t : pTextes) {
			final int hT = getTextHeight(t, paint, pWParLettre, pTextSize);
			if (hT > pH) {
				return false;
			}
		}
		return true;
	}

	private int getTextHeight(CharSequence source, TextPaint paint, int width,
			float textSize) {
		paint.setTextSize(textSize);

		// Wraps the text at the given width with the view's spacing values, so text wider than a
		// cell counts as several lines of height.
		StaticLayout layout = new StaticLayout(source, paint, width,
				Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, false);
		layout.draw(sTextResizeCanvas);
		return layout.getHeight();
	}

	@Override
	public void setOnKeyListener(View.OnKeyListener pL) {
		super.setOnKeyListener(pL);
		this.keyListener = pL;
	}
}
