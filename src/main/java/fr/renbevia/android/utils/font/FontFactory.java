/*
 * Loads the application's typefaces from assets once, hands them out by family and weight, and
 * measures text heights with per-family regular expressions. getUniqueInstance builds the single
 * instance on its first call and, in the same synchronized step, fills the two static TypeFaceDef
 * tables that getHeight uses. getHeight chooses a table by comparing the paint's typeface by
 * reference with the loaded ones.
 */
package fr.renbevia.android.utils.font;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public class FontFactory {
	private static FontFactory uniqueInstance = null;

	private Typeface normal;
	private Typeface normalBold;
	private Typeface cursive;
	private Typeface cursiveBold;
	private Typeface manuscrite;
	private Typeface manuscriteBold;

	/**
	 * These are filled only inside getUniqueInstance; the constructor is private, so any instance
	 * that runs getHeight already has them set.
	 */
	private static TypeFaceDef cursiveDef;
	private static TypeFaceDef normalDef;

	/**
	 * Only the first call's context and edit-mode flag take effect; later calls return the same
	 * instance and ignore both arguments.
	 */
	public static synchronized FontFactory getUniqueInstance(Context pContext, boolean pIsInEditMode) {
		if (uniqueInstance == null) {
			uniqueInstance = new FontFactory(pContext, pIsInEditMode);

			cursiveDef = new TypeFaceDef();
			cursiveDef.DESCENT = ".*[f|g|j|p|q|y|z|G|J|Q|Y].*";
			cursiveDef.ASCENT = ".*[0|1|2|3|4|5|6|7|8|9|b|d|f|h|k|l|t|A|B|C|D|E|F|G|H|I|J|K|L|M|N|O|P|Q|R|S|T|U|V|W|X|Y|Z].*";
			cursiveDef.DEMI_DESCENT = "";

			normalDef = new TypeFaceDef();
			normalDef.DESCENT = ".*[g|j|p|q|y].*";
			normalDef.ASCENT = ".*[0|1|2|3|4|5|6|7|8|9|b|d|f|h|i|j|k|l|t|A|B|C|D|E|F|G|H|I|J|K|L|M|N|O|P|Q|R|S|T|U|V|W|X|Y|Z].*";
			normalDef.DEMI_DESCENT = ".*[Q|J].*";
		}
		return uniqueInstance;
	}

	/**
	 * In edit mode no asset is read and every typeface stays null, so getters return null unless a
	 * setter supplies one.
	 */
	private FontFactory(Context pContext, boolean pIsInEditMode) {
		// Pas de chargement des fonts en mode Edit
		if (!pIsInEditMode) {
			normalBold = Typeface.createFromAsset(pContext.getAssets(), "fonts/myriadpro-bold.otf");
			normal = Typeface.createFromAsset(pContext.getAssets(), "fonts/myriadpro-regular.otf");

			cursiveBold = Typeface.createFromAsset(pContext.getAssets(), "fonts/cursive-bold.ttf");
			cursive = Typeface.createFromAsset(pContext.getAssets(), "fonts/cursive-regular.ttf");

			manuscriteBold = Typeface.createFromAsset(pContext.getAssets(), "fonts/amandine-bold.ttf");
			manuscrite = Typeface.createFromAsset(pContext.getAssets(), "fonts/amandine-regular.ttf");
		}
	}

	public Typeface getTypeface(EFont pfont) { return getTypeface(pfont, false); }

	/**
	 * IMPRIMERIE, NONE and any other value fall through to the normal faces; pBold picks the bold
	 * variant of the chosen family.
	 */
	public Typeface getTypeface(EFont pfont, boolean pBold) {
		Typeface typeface;

		switch (pfont) {
			case CURSIVE:
				typeface = (pBold) ? cursiveBold : cursive;
				break;

			case MANUSCRITE:
				typeface = (pBold) ? manuscriteBold : manuscrite;
				break;

			case IMPRIMERIE:
			default:
				typeface = (pBold) ? normalBold : normal;
				break;
		}

		return typeface; 
	}

	/**
	 * @return the fontNormal
	 */
	public Typeface getNormal() { return normal; } 

	/**
	 * @param pNormal the fontNormal to set
	 */
	public void setNormal(Typeface pNormal) { this.normal = pNormal; }

	public Typeface getNormal(boolean pBold) { return (pBold) ? normalBold : normal; }

	/**
	 * @return the fontNormalBold
	 */
	public Typeface getNormalBold() { return normalBold; }

	/**
	 * @param pNormalBold the fontNormalBold to set
	 */
	public void setNormalBold(Typeface pNormalBold) { this.normalBold = pNormalBold; }

	public Typeface getCursive(boolean pBold) { return (pBold) ? cursiveBold : cursive; } 

	public Typeface getCursive() { return cursive; }

	public void setCursive(Typeface pCursive) { this.cursive = pCursive; }

	public Typeface getCursiveBold() { return cursiveBold; }

	public void setCursiveBold(Typeface pCursiveBold) { this.cursiveBold = pCursiveBold; }

	/**
	 * Returns {usable height, bottom margin}. Usable height starts at descent minus ascent, drops
	 * the descent part when pChar does not reach below the baseline, and drops it twice when pChar
	 * reaches neither above nor below. With ascent -20, descent 5 and bottom 7, the normal table
	 * gives {15, 0} for "a", {20, 0} for "b" and {20, 7} for "g". For "Q", a half-descender there,
	 * it gives {25, 4.5}.
	 */
	public float[] getHeight(TextPaint pPaint, String pChar) {
		Paint.FontMetrics fm = pPaint.getFontMetrics();

		TypeFaceDef def = null;
		if ((pPaint.getTypeface()==normal) || (pPaint.getTypeface()==normalBold)) {
			def = normalDef;
		} else if ((pPaint.getTypeface()==cursive) || (pPaint.getTypeface()==cursiveBold)
				|| (pPaint.getTypeface()==manuscrite) || (pPaint.getTypeface()==manuscriteBold)) {
			def = cursiveDef;
		}	

		boolean descent = def.isDescent(pChar);
		boolean demidescent = def.isDemiDescent(pChar);
		boolean ascent = def.isAscent(pChar);

		// A half-descender counts as a descender, while bottom and marginBottom use only half of
		// the font's descent.
		if (demidescent) descent = true;

		float bottom = (demidescent) ? fm.descent/2 : fm.descent;

		float marginBottom = 0f;
		if (demidescent) {
			marginBottom = fm.bottom - fm.descent/2;
		} else if (descent) {
			marginBottom = fm.bottom;
		}

		float marginTop = (fm.ascent<fm.top) ? fm.ascent : fm.top;

		float alleg = fm.descent - fm.ascent;
		if (ascent && descent) {
		} else if (ascent || descent) {
			if (ascent && !descent) {
				alleg -= bottom;
			} else {
				alleg -= bottom;
			}
		} else {
			alleg -= bottom + bottom;
		}

		return new float[] {alleg, marginBottom};
	}

}
