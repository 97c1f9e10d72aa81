package fr.renbevia.android.utils;

import android.util.TypedValue;

/**
 * Lecture des valeurs brutes d'attributs XML.
 */
public class ResourcesHelper {

	private static final String[] UNITS = { "px", "dip", "dp", "sp", "pt", "in", "mm" };

	private static final int[] UNIT_TYPES = { TypedValue.COMPLEX_UNIT_PX, TypedValue.COMPLEX_UNIT_DIP,
			TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_SP, TypedValue.COMPLEX_UNIT_PT,
			TypedValue.COMPLEX_UNIT_IN, TypedValue.COMPLEX_UNIT_MM };

	/**
	 * @param pValue dimension telle qu'ecrite dans le XML, par exemple "12dp" ou "10.5sp" (sans
	 *            unite : pixels)
	 * @return une valeur de type dimension, lue par {@link TypedValue#getDimension}
	 */
	public static TypedValue getValue(String pValue) {
		String value = pValue.trim();
		int unit = TypedValue.COMPLEX_UNIT_PX;
		for (int i = 0; i < UNITS.length; i++) {
			if (value.endsWith(UNITS[i])) {
				unit = UNIT_TYPES[i];
				value = value.substring(0, value.length() - UNITS[i].length());
				break;
			}
		}
		TypedValue tv = new TypedValue();
		tv.type = TypedValue.TYPE_DIMENSION;
		// Mantissa with 7 fractional bits (radix 16p7): 1/128 precision, up to 65535.
		int mantissa = Math.round(Float.parseFloat(value) * 128);
		tv.data = ((mantissa & TypedValue.COMPLEX_MANTISSA_MASK) << TypedValue.COMPLEX_MANTISSA_SHIFT)
				| (TypedValue.COMPLEX_RADIX_16p7 << TypedValue.COMPLEX_RADIX_SHIFT)
				| (unit << TypedValue.COMPLEX_UNIT_SHIFT);
		return tv;
	}

}
