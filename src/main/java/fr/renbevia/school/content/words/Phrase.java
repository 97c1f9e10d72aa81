package fr.renbevia.school.content.words;

import fr.renbevia.android.utils.MathUtil;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Phrase {
	
	/** Propriétés. */
	public EPhraseType type;
	/** La bonne proposition. */
	public String solution;
	/** Les propositions, la première étant la solution. */
	public String[] propositions;
	/** La phrase globale. */
	public String phrase;

	/**
	 * Parse une ligne à la forme texte: [type][proposition1|proposition2|...][phrase]
	 * @param pStr
	 * @return la phrase.
	 */
	public static Phrase parse(final String pStr) {
		Phrase res = null;
		try {
			// Each group is a bracketed segment with no inner "]", and the three must be adjacent.
			// Example: "[M][chat|chats][...]" gives GENRE with solution "chat".
			String reg = "(\\[[^\\]]*\\])";
			Pattern p = Pattern.compile(reg+reg+reg);
			Matcher m = p.matcher(pStr);
			// A string without three groups leaves the result null.
			if(m.find()) {
				res = new Phrase();
				res.type = EPhraseType.enumOf(supprCrochet(m.group(1)));
				res.propositions = supprCrochet(m.group(2)).split("\\|");
				// The first proposition is always the solution.
				res.solution = res.propositions[0];
				res.phrase = supprCrochet(m.group(3));
			}
		} catch(PatternSyntaxException e) {
			res = null;
		}
		
		return res;
	}
	
	/**
	 * @return les propositions sous la forme d'un tableau de même taille dans un ordre aléatoire.
	 */
	public String[] shuffle() {
		// 1) Tableau résultat
		String[] res = new String[this.propositions.length];
		// 2) Mapping
		int[] mapping = MathUtil.random(this.propositions.length, this.propositions.length);
		// mapping must contain each index from 0 to length-1 exactly once, otherwise some slots
		// stay null.
		for(int i=0; i<this.propositions.length; i++) {
			res[mapping[i]] = this.propositions[i];
		}
		return res;
	}
	
	/**
	 * @param pMax > 0
	 * @return les propositions sous la forme d'un tableau de taille pMax dans un ordre aléatoire
	 *         dont la solution est dans la bonne case.
	 */
	public String[] shuffle(final int pMax) {
		String[] res;
		// A pMax of zero or less, or one not smaller than the number of propositions, falls back
		// to the full shuffle.
		if(pMax <= 0 || pMax >= this.propositions.length) {
			res = this.shuffle();
		}
		else {
			int nbProps = pMax;
			// 1) tirer l'index de la réponse
			int idxSolution = MathUtil.random(nbProps);
			// 2) Positionner la réponse
			res = new String[nbProps];
			// The solution is placed first, and the other propositions fill the remaining slots
			// around it.
			res[idxSolution] = this.solution;
			// 3) Tirer les propositions des autres
			// 3.1) Tirer un mapping
			int[] mapping = MathUtil.random(this.propositions.length, this.propositions.length);
			// 3.2) Positionner les autres valeurs
			int i = 0;
			// Slot 0 is skipped when it already holds the solution. Later collisions are skipped
			// below.
			if(idxSolution == 0) {
				i = 1;
			}
			// Texts equal to the solution are left out. Example: four propositions, pMax 3 and
			// idxSolution 1 fill slots 0 and 2.
			for(int j=0; j<this.propositions.length && i < nbProps; j++) {
				String p = this.propositions[mapping[j]];
				if(!p.equals(this.solution)) {
					res[i++] = p;
					if(i == idxSolution) {
						i++;
					}
				}
			}
		}
		return res;
	}

	/**
	 * @param pTxt
	 * @return le texte sans le crochet 1er et dernier.
	 */
	private static String supprCrochet(String pTxt) {
		try {
			// A regex group is at least "[]", so the result is at least the empty string. Shorter
			// input becomes null.
			if(pTxt != null && pTxt.length() >= 2) {
				pTxt = pTxt.substring(1, pTxt.length()-1);
			}
			else {
				pTxt = null;
			}
		} catch(Exception e) {
			// On ne traite pas
		}
		return pTxt;
	}

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder(200);
		str.append("Phrase [type=").append(type);
		str.append(", solution=").append(solution);
		str.append(", propositions=").append(Arrays.toString(propositions));
		str.append(", phrase=").append(phrase);
		str.append("]");
		return str.toString();
	}
}
