package fr.renbevia.school.content.words;

import fr.renbevia.android.utils.StringUtil;

import java.text.Collator;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * @description Ce mot a la capacité de se comparer à un autre en passant par l'attribut Text.
 * Il permet également de connaitre son type et son genre.
 */
public class Mot implements Comparable<Mot> {
	
	/** Propriétés. */
	private final EMotType type;
	private final EMotGenre genre;
	private final String text;
	private final String syllabes;

	/**
	 * Analyser une chaine de caractères.
	 * @param pTxtVal au format "mot|type[|genre[|[syllabes]]]".
	 * @return l'objet construit.
	 */
	public static Mot parse(final String pTxtVal) {
		// The format is "mot|type[|genre[|[syllabes]]]". Fewer than two tokens throws, and the
		// error is logged with null returned. StringTokenizer skips empty tokens, so "a||N" reads
		// the type as N.
		Mot res = null;
		try {
			StringTokenizer st = new StringTokenizer(pTxtVal, "|");
			// Mot
			String value = st.nextToken();
			// Type
			EMotType type = EMotType.parse(st.nextToken());
			// Genre
			EMotGenre genre = EMotGenre.INDEFINI;
			// A missing genre stays INDEFINI.
			if(st.hasMoreTokens()) {
				genre = EMotGenre.parse(st.nextToken());
			}
			// Syllabes
			String syllabes = null;
			if(st.hasMoreTokens()) {
				String tmp = st.nextToken();
				// StringTokenizer never returns empty tokens, so tmp has at least one character.
				// Syllables are kept only for NOM values wrapped in brackets.
				if(type == EMotType.NOM 
						&& tmp.charAt(0) == '[' 
						&& tmp.charAt(tmp.length()-1) == ']') {
					syllabes = tmp.substring(1, tmp.length()-1);
				}
			}
			res = new Mot(type, value, genre, syllabes);
		}
		catch(Exception e) {
			System.err.println("Can't parse " + pTxtVal);
			e.printStackTrace();
		}
		return res;
	}
	
	/** Constructeur alternatif. */
	private Mot(final EMotType pType, final String pValue, final String pSyllabes) {
		this.type = pType;
		this.text = pValue;
		this.syllabes = pSyllabes;
		this.genre = EMotGenre.INDEFINI;
	}
	
	/** Constructeur. */
	private Mot(final EMotType pType, final String pValue, final EMotGenre pGenre, final String pSyllabes) {
		this.type = pType;
		this.text = pValue;
		this.genre = pGenre;
		this.syllabes = pSyllabes;
	}
	
	/** Getteurs. */
	public EMotType getType() {
		return type;
	}
	public String getText() {
		return text;
	}
	public EMotGenre getGenre() {
		return genre;
	}
	public String getSyllabes() {
		return syllabes;
	}
	
	@Override
	public int compareTo(final Mot pAnother) {
		// PRIMARY strength ignores accents and case, so "élève" and "Eleve" compare equal.
		Collator compareOperator = Collator.getInstance(Locale.FRENCH);
		compareOperator.setStrength(Collator.PRIMARY);
		String t1 = this.getText();
		String t2 = pAnother.getText();
		return compareOperator.compare(t1, t2);
	}
	
	/**
	 * @return true si le mot contient un accent.
	 */
	public boolean isAvecAccents() {
		return StringUtil.isAvecAccents(this.text);
	}
	
	public int getNbSyllabes() {
		int res;
		if(syllabes == null) {
			res = -1;
		}
		else {
			// Syllables are counted as hyphens plus one: "ca-na-pé" gives 3. When there are no
			// syllables, -1 is returned.
			res = 1;
			for(int i=0; i<syllabes.length(); i++) {
				if(syllabes.charAt(i) == '-') {
					res++;
				}
			}
		}
		return res;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(100);
		sb.append("Mot [type=").append(type)
			.append(", text=").append(text)
			.append(", genre=").append(genre)
			.append(", syllabes=").append(syllabes)
			.append("]");
		return sb.toString();
	}
}
