package fr.renbevia.android.utils;

/**
 * Conversion d'un score en etoiles.
 */
public class StarsUtil {

	/**
	 * Score maximal d'une partie gagnee (victoire + temps + niveau + difficulte + historique, voir
	 * Exercise.computeScore).
	 */
	private static final int MAX_SCORE = 40000;

	/**
	 * Nombre d'etoiles d'une note.
	 */
	private static final int MAX_STARS = 3;

	/**
	 * @return de 0 a 3 etoiles, par demi-etoile : 0 pour une partie perdue, 3 pour le score
	 *         maximal
	 */
	public static float scoreToStars(int pScore) {
		float stars = Math.round(pScore * 2f * MAX_STARS / MAX_SCORE) / 2f;
		return Math.max(0, Math.min(MAX_STARS, stars));
	}

}
