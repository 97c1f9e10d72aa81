package fr.renbevia.android.utils;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

/**
 * Tirages aleatoires.
 */
public class MathUtil {

	private static final Random RANDOM = new Random();

	/**
	 * @return un entier dans [0, pMax[
	 */
	public static int random(int pMax) {
		return RANDOM.nextInt(pMax);
	}

	/**
	 * @return pCount index distincts dans [0, pMax[, dans un ordre aleatoire (une permutation
	 *         quand pCount == pMax)
	 */
	public static int[] random(int pMax, int pCount) {
		if (pCount > pMax) {
			throw new IllegalArgumentException(pCount + " > " + pMax);
		}
		// The set keeps the draw order, so the result is not sorted.
		Set<Integer> drawn = new LinkedHashSet<Integer>();
		while (drawn.size() < pCount) {
			drawn.add(random(pMax));
		}
		int[] res = new int[pCount];
		int i = 0;
		for (Integer v : drawn) {
			res[i++] = v;
		}
		return res;
	}

	/**
	 * @return un element du tableau pris au hasard
	 */
	public static <T> T random(T[] pValues) {
		return pValues[random(pValues.length)];
	}

	/**
	 * Remplit pDest avec des elements de pSource pris au hasard (un meme element peut revenir).
	 *
	 * @return pDest
	 */
	public static <T> T[] random(T[] pDest, T[] pSource) {
		for (int i = 0; i < pDest.length; i++) {
			pDest[i] = random(pSource);
		}
		return pDest;
	}

}
