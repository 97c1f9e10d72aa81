package fr.renbevia.school.content.words;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import fr.renbevia.android.utils.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description Cette classe contient tous les mots outils que manipule l'application.
 * Elle offre des méthodes permettant de sélectionner des mots aléatoirement selon des 
 * échelons.
 */
public class LesMotsOutils {
	
	/** Le singleton unique dans l'application. */
	private static LesMotsOutils uniqueInstance = null;
	
	/** Propriétés. */
	private final List<MotOutil> mots = new ArrayList<MotOutil>();
	
	/** Le mapping des numéros d'échelon sur le début de la division. */
	private int[] idx = new int[6];
	
	/** Factory. */
	public static LesMotsOutils getUniqueInstance(final Context pContext) {
		if(uniqueInstance == null) {
			uniqueInstance = new LesMotsOutils(pContext);
		}
		return uniqueInstance;
	}
	
	/** Constructeur. */
	private LesMotsOutils(final Context pContext) {
		// Six array resources, "motsOutils1" to "motsOutils6", are read in order, with the same
		// idx layout as LesMots.
		init(pContext);
	}
	
	private void init(final Context pContext) {
		if(pContext != null) {
			Resources res = pContext.getResources();
			for (int i = 1; i <= 6; i++) {
				int id = res.getIdentifier("motsOutils" + i, "array", "fr.renbevia.school");
				TypedArray array = res.obtainTypedArray(id);
				parseArray(i, array);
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
			uniqueInstance = null;
		}
	}
	
	/**
	 * Permet de préciser la configuration des échelons.
	 * @param pMots
	 */
	public void setMots(final List<MotOutil> ... pMots) {
		// Each list becomes one echelon, in the given order.
		mots.clear();
		// Here idx[i] holds the start of list i, as in parseArray. Example: list sizes 3, 4 and
		// 5 give idx {0, 3, 7}.
		idx = new int[pMots.length];
		for(int i=0; i<pMots.length; i++) {
			idx[i] = mots.size();
			List<MotOutil> ms = pMots[i];
			mots.addAll(ms);
		}
	}
	
	/**
	 * Analyser la liste de mots fournie et fill la liste d'objets mots à partir.
	 * @param pLevel
	 * @param pEchelon
	 */
	private void parseArray(final int pLevel, final TypedArray pEchelon) {
		// idx[pLevel-1] is the position of this echelon's first word. Example: echelon sizes 5 and
		// 4 give {0, 5, 9, ...}.
		this.idx[pLevel - 1] = mots.size();
			
		int size = pEchelon.length();
		for(int i=0; i<size; i++) {
			String str = pEchelon.getString(i);
			MotOutil m = MotOutil.parse(str);
			// Every parsed word is kept. A line that cannot be parsed throws from MotOutil.parse
			// and ends construction.
			mots.add(m);
		}
	}
	
	/**
	 * Tirer une liste de mots aléatoire.
	 * @param pNumber : le nombre de mots souhaité.
	 * @param pLevelMax : 0 pour pas de limite sinon entre 1 et 6.
	 * @return une liste de mots aléatoires à partir des filtres.
	 */
	public List<MotOutil> randomList(final int pNumber, final int pLevelMax) {
		// pSansDoublon is true here, so the returned list may repeat a word.
		return randomList(pNumber, pLevelMax, true, null);
	}

	/**
	 * Tirer une liste de mots aléatoire.
	 * @param pNumber : le nombre de mots souhaité.
	 * @param pLevelMax : 0 pour pas de limite sinon entre 1 et 6.
	 * @param pSansDoublon : false pour que chaque mot tiré s'ajoute aux mots à écarter.
	 * @param pFiltreMots : peut contenir null si pas de limite.
	 * @return une liste de mots aléatoires à partir des filtres, plus courte que pNumber quand
	 *         les filtres écartent tous les mots de la plage.
	 */
	public List<MotOutil> randomList(final int pNumber, final int pLevelMax,
			final boolean pSansDoublon, final List<MotOutil> pFiltreMots) {
		// When pSansDoublon is false, a copy is used, so the caller's list is never modified.
		List<MotOutil> res = new ArrayList<MotOutil>();
		List<MotOutil> filtre;
		if(!pSansDoublon) {
			filtre = new ArrayList<MotOutil>();
			if(pFiltreMots != null) {
				filtre.addAll(pFiltreMots);
			}
		}
		else {
			filtre = pFiltreMots;
		}
		for(int i=0; i<pNumber; i++) {
			MotOutil m = random(pLevelMax, filtre);
			if(m == null) {
				break;
			}
			res.add(m);
			if(!pSansDoublon) {
				filtre.add(m);
			}
		}
		return res;
	}
	
	/**
	 * @param pMot
	 * @return le MotOutil dans la liste principale ayant pMot.
	 */
	public MotOutil getMotOutil(final String pMot) {
		// Returns the first exact match, or null when pMot is null or no word matches.
		MotOutil res = null;
		if(pMot != null) {
			for(MotOutil outil : this.mots) {
				if(outil.getMot().equals(pMot)) {
					res = outil;
					break;
				}
			}
		}
		return res;
	}
	
	/**
	 * @param pLevelMax : >= echelon du mot à le retourner.
	 * @param pMot : peut être null.
	 * @return le mot suivant selon les règles.
	 */
	public MotOutil next(final int pLevelMax, final String pMot) {
		MotOutil res = null;
		// pLevelMax must be between 1 and idx.length; otherwise null is returned.
		if(pLevelMax > 0 && pLevelMax <= this.idx.length) {
			int min = 0;
			// The range covers only the echelon pLevelMax, from idx[pLevelMax-1] up to the next
			// start or the end of the list. With {0, 5, 9}, echelon 2 covers positions 5 to 8.
			if(pLevelMax > 1 && pLevelMax <= this.idx.length) {
				// Ecarter les mots des échelons inférieurs à pLevelMax
				min = this.idx[pLevelMax - 1];
			}
			int max = mots.size();
			if(pLevelMax < this.idx.length) {
				// Ecarter les mots d'échelon supérieurs 
				max = this.idx[pLevelMax];
			}
			
			// With pMot, the draw is made over the range width and then shifted by min. The
			// echelon must hold a word other than pMot, or the loop never ends. Without pMot, the
			// echelon's first word is returned.
			if(pMot != null) {
				// Le mot doit être différent de pMot
				max -= min;
				boolean found = false;
				while(!found) {
					int pos = MathUtil.random(max);
					pos += min;
					res = mots.get(pos);
					if(!res.getMot().equals(pMot)) {
						found = true;
					}
				}
			}
			else {
				// Retourner le premier de la plage
				res = mots.get(min);
			}
		}
		return res;
	}
	
	/** Opération unitaire.
	 * @param pLevelMax
	 * @return un mot aléatoire selon les règles.
	 */
	public MotOutil random(final int pLevelMax) {
		return random(pLevelMax, null);
	}
	
	/**
	 * Fournir un élément de manière aléatoire selon les filtres envoyés et gérer si besoin.
	 * @param pLevelMax
	 * @param pFiltreMots : peut contenir null si pas de limite.
	 * @return le mot aléatoire correspondant, ou null si pFiltreMots écarte tous les mots de la
	 *         plage.
	 */
	public MotOutil random(final int pLevelMax, final List<MotOutil> pFiltreMots) {
		MotOutil res = null;
		boolean found = false;
		while(!found) {
			// pLevelMax from 1 to idx.length-1 limits the draw to the words before idx[pLevelMax].
			// Other values use the whole list.
			int max = mots.size();
			if(pLevelMax > 0 && pLevelMax < idx.length) {
				max = idx[pLevelMax];
			}
			if(pFiltreMots != null && pFiltreMots.containsAll(mots.subList(0, max))) {
				return null;
			}
			int pos = MathUtil.random(max);
			res = mots.get(pos);
			if(pFiltreMots == null || !pFiltreMots.contains(res)) {
				found = true;
			}
		}
		return res;
	}
}
