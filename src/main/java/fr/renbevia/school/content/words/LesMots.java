package fr.renbevia.school.content.words;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import fr.renbevia.android.utils.MathUtil;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description Cette classe contient tous les mots principaux que manipule l'application.
 * Elle offre des méthodes permettant de sélectionner des mots aléatoirement selon des filtres
 * et un niveau.
 */
public class LesMots {
	
	/** Le singleton unique dans l'application. */
	public static LesMots uniqueInstance = null;
	
	/** Liste des types de mots à utiliser pour tirer des mots au hasard. */
	public static final List<EMotType> FILTRE_VERBE_NOM_ADJ = new ArrayList<EMotType>();
	static {
		FILTRE_VERBE_NOM_ADJ.add(EMotType.VERBE);
		FILTRE_VERBE_NOM_ADJ.add(EMotType.NOM);
		FILTRE_VERBE_NOM_ADJ.add(EMotType.ADJECTIF);
	}

	/** Liste des types de mots à utiliser pour tirer des mots au hasard: NOM. */
	public static final List<EMotType> FILTRE_NOM = new ArrayList<EMotType>();
	static {
		FILTRE_NOM.add(EMotType.NOM);
	}
	
	/** Propriétés. */
	private final List<Mot> mots = new ArrayList<Mot>();
	/** Le mapping des numéros d'échelon sur le début de la division. */
	private final int[] idx = new int[24];
	
	/** Factory. */
	public static LesMots getUniqueInstance(final Context pContext) {
		// The Context is only used on the first call; later calls ignore it.
		if(uniqueInstance == null) {
			uniqueInstance = new LesMots(pContext);
		}
		return uniqueInstance;
	}
	
	/** Constructeur. */
	private LesMots(final Context pContext) {
		// A null Context leaves the word list and echelon starts empty.
		if(pContext != null) {
			Resources res = pContext.getResources();
			for (int i = 1; i <= 24; i++) {
				// Echelons are read from array resources "echelon1" to "echelon24" in this
				// package, in ascending order, because idx relies on that order.
				int id = res.getIdentifier("echelon" + i, "array", "fr.renbevia.school");
				TypedArray array = res.obtainTypedArray(id);
				parseArray(i, array);
				// The strings have already been turned into Mot objects, so the array can be
				// released.
				array.recycle();
			}
		}
	}
	
	/** Effacer la liste des mots. */
	public static void clear() {
		if(uniqueInstance != null) {
			if(uniqueInstance.mots != null) {
				uniqueInstance.mots.clear();
			}
			// Dropping the instance makes the next getUniqueInstance reload everything from
			// resources.
			uniqueInstance = null;
		}
	}
	
	/**
	 * Permet d'initialiser tous les mots depuis un fichier.
	 * @param pContext
	 * @param pFileName
	 * @return le singleton.
	 */
	public static LesMots initFromFile(final Context pContext, final String pFileName) {
		// The resource words are loaded if needed and then discarded. Only idx entries for
		// echelons found in the file are overwritten; the others keep their resource values.
		if(uniqueInstance == null) {
			uniqueInstance = LesMots.getUniqueInstance(pContext);
		}
		uniqueInstance.mots.clear();
		LineNumberReader reader = null;
		try {
			Pattern arrayPattern = Pattern.compile(".*<array name=\"echelon(.*)\">.*");
			Pattern itemPattern = Pattern.compile(".*<item>(.*)</item>.*");
			
			// The file is read one tag per line: two header lines, then array and item lines. The
			// closing tag of an array must be followed directly by the next array opening, or
			// reading stops.
			File source = new File(pFileName);
			reader = new LineNumberReader(new FileReader(source));
			// DTD
			reader.readLine();
			// Resources
			reader.readLine();
			// Ligne d'entrée
			String line = reader.readLine();
			// End of file before any "array" line makes readLine return null; the exception is
			// caught below and the list stays empty.
			while(line.indexOf("array") < 0) {
				line = reader.readLine();
			}
			// Parcours du fichier
			Matcher m = arrayPattern.matcher(line);
			while(m.find()) {
				int echelonNum = Integer.parseInt(m.group(1));
				// The echelon number comes from the file and must be between 1 and 24; any other
				// value throws and ends loading.
				uniqueInstance.idx[echelonNum - 1] = uniqueInstance.mots.size();
				// Parcours d'un échelon
				line = reader.readLine();
				m = itemPattern.matcher(line);
				while(m.find()) {
					String str = m.group(1);
					Mot mot = Mot.parse(str);
					// The same exclusions apply as for resource loading.
					if(isMotValide(mot)) {
						uniqueInstance.mots.add(mot);
					}
					// Ligne suivante
					line = reader.readLine();
					m = itemPattern.matcher(line);
				}
				// Ligne suivante
				line = reader.readLine();
				m = arrayPattern.matcher(line);
			}
		} catch (Exception e) {
			// Any error ends loading. Words read before the error stay in the list.
			e.printStackTrace();
		} finally {
			if(reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return uniqueInstance;
	}
	
	/**
	 * @param pMot
	 * @return true si l'élément est valide et doit être conservé.
	 */
	private static boolean isMotValide(final Mot pMot) {
		// pMot must not be null. Conjugated verbs, personal and reflexive pronouns, numeral
		// adjectives and articles are dropped.
		return (pMot.getType() != EMotType.VERBE || pMot.getGenre() != EMotGenre.CONJUGUE)
				&& pMot.getType() != EMotType.PRONOM_PERSONNEL
				&& pMot.getType() != EMotType.ADJECTIF_NUMERAL_CARDINAL
				&& pMot.getType() != EMotType.ADJECTIF_NUMERAL_ORDINAL
				&& pMot.getType() != EMotType.PRONOM_REFLECHI
				&& pMot.getType() != EMotType.ARTICLE;
	}
	
	/**
	 * Analyser la liste de mots fournie et fill la liste d'objets mots à partir.
	 * @param pLevel
	 * @param pEchelon
	 */
	private void parseArray(final int pLevel, final TypedArray pEchelon) {
		// idx[pLevel-1] is the position of this echelon's first kept word, which is also the end
		// of the lower echelons. Example: if echelon 1 keeps 10 words and echelon 2 keeps 12, idx
		// starts {0, 10, 22}.
		this.idx[pLevel - 1] = mots.size();
			
		int size = pEchelon.length();
		for(int i=0; i<size; i++) {
			String str = pEchelon.getString(i);
			Mot m = Mot.parse(str);
			if(isMotValide(m)) {
				mots.add(m);
			}
		}
	}
	
	/**
	 * Tirer une liste de mots aléatoire.
	 * @param pNumber : le nombre de mots souhaité.
	 * @param pLevelMax : 0 ou -1 pour pas de limite sinon entre 1 et 24.
	 * @param pFiltreType
	 * @param pFiltreGenre : peut contenir null pour aucun filtre.
	 * @return une liste de mots aléatoires à partir des filtres.
	 */
	public List<Mot> randomList(final int pNumber, final int pLevelMax,
			final List<EMotType> pFiltreType, final List<EMotGenre> pFiltreGenre) {
		return randomList(pNumber, -1, pLevelMax, true, null, pFiltreType, pFiltreGenre);
	}

	/**
	 * Tirer une liste de mots aléatoire.
	 * @param pNumber : le nombre de mots souhaité.
	 * @param pLengthMin : la longueur minimale des mots.
	 * @param pLevelMax : 0 ou -1 pour pas de limite sinon entre 1 et 24.
	 * @param pSansDoublon : true pour que chaque mot tiré s'ajoute aux mots à écarter.
	 * @param pFiltreMots : peut contenir null si pas de limite.
	 * @param pFiltreType
	 * @param pFiltreGenre : peut contenir null pour aucun filtre.
	 * @return une liste de mots aléatoires à partir des filtres.
	 */
	public List<Mot> randomList(final int pNumber, final int pLengthMin, 
			final int pLevelMax, final boolean pSansDoublon,
			final List<Mot> pFiltreMots,
			final List<EMotType> pFiltreType, final List<EMotGenre> pFiltreGenre) {
		List<Mot> res = new ArrayList<Mot>();
		List<Mot> filtre;
		// A copy is used so that drawn words are added without changing the caller's list.
		if(pSansDoublon) {
			filtre = new ArrayList<Mot>();
			if(pFiltreMots != null) {
				filtre.addAll(pFiltreMots);
			}
		}
		else {
			filtre = pFiltreMots;
		}
		// When words are excluded, at least pNumber eligible words must exist, or the draw for a
		// later word never ends.
		for(int i=0; i<pNumber; i++) {
			Mot m = random(pLevelMax, pLengthMin, filtre, pFiltreType, pFiltreGenre);
			res.add(m);
			if(pSansDoublon) {
				filtre.add(m);
			}
		}
		return res;
	}
	
	/** Opération unitaire.
	 * @param pLevelMax
	 * @return un mot aléatoire selon les règles.
	 */
	public Mot random(final int pLevelMax) {
		return random(pLevelMax, -1, null, null, null);
	}
	
	/** Opération unitaire.
	 * @param pLevelMax
	 * @param pFiltreType
	 * @return un mot aléatoire selon les règles.
	 */
	public Mot random(final int pLevelMax, final List<EMotType> pFiltreType) {
		return random(pLevelMax, -1, null, pFiltreType, null);
	}
	
	/**
	 * Opération unitaire.
	 * @param pLevelMax
	 * @param pLengthMin : la longueur minimale des mots.
	 * @param pFiltreType
	 * @param pFiltreGenre
	 * @return un mot aléatoire selon les règles.
	 */
	public Mot random(final int pLevelMax, final int pLengthMin,
			final List<EMotType> pFiltreType, final List<EMotGenre> pFiltreGenre) {
		return random(pLevelMax, pLengthMin, null, pFiltreType, pFiltreGenre);
	}
	
	/**
	 * Fournir un élément de manière aléatoire selon les filtres envoyés et gérer si besoin.
	 * @param pLevelMax
	 * @param pLengthMin : minimum de lettres à avoir dans le mot.
	 * @param pFiltreMots : peut contenir null si pas de limite.
	 * @param pFiltreType
	 * @param pFiltreGenre : peut contenir null pour aucun filtre.
	 * @return le mot aléatoire correspondant.
	 */
	public Mot random(final int pLevelMax, final int pLengthMin, 
			final List<Mot> pFiltreMots,
			final List<EMotType> pFiltreType, final List<EMotGenre> pFiltreGenre) {
		Mot res = null;
		boolean found = false;
		// A word is drawn again until it passes every filter. At least one word in range must
		// pass, or the loop never ends.
		while(!found) {
			int max = mots.size();
			// pLevelMax from 1 to 23 limits the draw to the first idx[pLevelMax] words, which are
			// echelons 1 to pLevelMax. With idx {0, 10, 22}, a value of 2 gives the first 22
			// words. Any other value uses the whole list.
			if(pLevelMax > 0 && pLevelMax < idx.length) {
				max = idx[pLevelMax];
			}
			int pos = MathUtil.random(max);
			res = mots.get(pos);
			// A null filter or a pLengthMin of zero or less removes that condition.
			if((pFiltreMots == null || !pFiltreMots.contains(res))
			&& (pFiltreType == null || pFiltreType.contains(res.getType()))
			&& (pFiltreGenre == null || pFiltreGenre.contains(res.getGenre()))
			&& (pLengthMin <= 0 || res.getText().length() >= pLengthMin)) {
				found = true;
			}
		}
		return res;
	}
	
	/**
	 * This is the live list, so changes made by the caller affect the singleton.
	 */
	public List<Mot> getMots() {
		return this.mots;
	}
}
