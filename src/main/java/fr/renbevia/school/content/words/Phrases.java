package fr.renbevia.school.content.words;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.content.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description Permet de regrouper tous les types de phrase traités par cette application.
 */
public class Phrases {
	
	/** Le singleton unique dans l'application. */
	public static Phrases uniqueInstance = null;
	
	/** Propriétés. */
	private final Map<EPhraseType, List<Phrase>> phraseByType = new HashMap<EPhraseType, List<Phrase>>();

	/** Constructeur. */
	private Phrases(final Context pContext) {
		if(pContext != null) {
			Resources res = pContext.getResources();
			// All phrases come from the single resource array phrases_a_trou.
			TypedArray array = res.obtainTypedArray(R.array.phrases_a_trou);
			parseArray(pContext, res, array);
			array.recycle();
		}
	}

	/**
	 * Factory de singleton.
	 * @param pContext
	 * @return le singleton global.
	 */
	public static Phrases getUniqueInstance(final Context pContext) {
		if(uniqueInstance == null) {
			uniqueInstance = new Phrases(pContext);
		}
		return uniqueInstance;
	}
	
	/** Effacer la liste des phrases. */
	public static void clear() {
		if(uniqueInstance != null) {
			if(uniqueInstance.phraseByType != null) {
				uniqueInstance.phraseByType.clear();
			}
			uniqueInstance = null;
		}
	}

	private void parseArray(final Context pContext, final Resources pRes, final TypedArray pArray) {
		List<Phrase> phs;
		int size = pArray.length();
		for(int i=0; i<size; i++) {
			String text = pArray.getString(i);
			// Every line must have the three bracket groups, because a null result makes p.type
			// throw.
			Phrase p = Phrase.parse(text);
			
			// Unknown type codes were already mapped to CONJUGAISON by enumOf.
			EPhraseType t = p.type;
			phs = this.getPhrases(t);
			if(phs == null) {
				phs = new ArrayList<Phrase>();
				// A list for a type is created only when that type's first phrase appears.
				this.phraseByType.put(t, phs);
			}
			phs.add(p);
		}
	}
	
	/**
	 * Sélectionner une phrase aléatoirement.
	 * @param pType
	 * @return une phrase aléatoire parmi toutes celles des types donnés.
	 */
	public Phrase random(EPhraseType ... pType) {
		// Every requested type must have at least one phrase, and the combined list must not be
		// empty.
		List<Phrase> phrases = this.getPhrases(pType);
		int idx = MathUtil.random(phrases.size());
		return phrases.get(idx);
	}
	
	/**
	 * @param pType
	 * @return la liste des phrases du type indiqué.
	 */
	public List<Phrase> getPhrases(final EPhraseType pType) {
		List<Phrase> phrases = phraseByType.get(pType);
		return phrases;
	}

	/**
	 * @param pType
	 * @return la liste des phrases du ou des types indiqué.
	 */
	public List<Phrase> getPhrases(final EPhraseType ... pType) {
		// A call with a single type uses the other overload, which returns the stored list or
		// null.
		List<Phrase> phs = new ArrayList<Phrase>();
		for(EPhraseType pt : pType) {
			// Each type must be present in the map, because addAll(null) throws. A type given
			// twice counts its phrases twice in the draw.
			phs.addAll(getPhrases(pt));
		}
		return phs;
	}
}
