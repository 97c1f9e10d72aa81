/*
 * Loads the country table from the app resources once and parses each entry into a Pays. It
 * resolves each entry's flag and border drawable ids, then files it into five cumulative lists by
 * level, plus five more that hold only countries with a border. getUniqueInstance builds the
 * shared instance on its first call, clear discards it so the next call rebuilds it, and
 * randomList draws countries from one of the lists.
 */
package fr.renbevia.school.content.geography;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.content.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Liste des pays du monde.
 */
public class ListePays {
	
	public static ListePays uniqueInstance = null;
	
	private List<List<Pays>> countriesWithBorderByLevel=null;
	private List<List<Pays>> countriesByLevel=null;
	
	/**
	 * Constructeur privé
	 */
	private ListePays(Context pContext) {
		super();
		
		// Without a context no table is read and both lists stay null.
		if (pContext != null) {
			// Initialisation des frontières
			countriesWithBorderByLevel = new ArrayList<List<Pays>>();
			for (int i = 0; i < 5; ++i) {
				countriesWithBorderByLevel.add(new ArrayList<Pays>());
			}
			// Initialisation des pays
			countriesByLevel = new ArrayList<List<Pays>>();
			for (int i = 0; i < 5; ++i) {
				countriesByLevel.add(new ArrayList<Pays>());
			}
			
			// Lecture de la table des pays
			Resources res = pContext.getResources();
			TypedArray array1 = res.obtainTypedArray(R.array.pays);
	        

	        parseArray(pContext, res, array1);
	        array1.recycle();
		}
	}

	/**
	 * Accès à l'instance partagée.
	 */
	public static ListePays getUniqueInstance(Context pContext) {
		// The context is only used on the first call; later calls return the existing instance
		// whatever they pass.
		if (uniqueInstance == null) {
			uniqueInstance = new ListePays(pContext);
		}
		return uniqueInstance;
	}
	
	public static void clear() {
		if (uniqueInstance != null) {
			if (uniqueInstance.countriesWithBorderByLevel != null)
				uniqueInstance.countriesWithBorderByLevel.clear();
			if (uniqueInstance.countriesByLevel != null)
				uniqueInstance.countriesByLevel.clear();
			
			uniqueInstance=null;
		}
	}
	

	/**
	 * Retourne la liste des pays
	 */
	public List<Pays> getCountries() {
		return countriesByLevel.get(4);
	}

	/**
	 * Parcours des éléments du tableau.
	 */
	private void parseArray(Context pContext, Resources res, TypedArray pArray) {

		final int size = pArray.length();

		for (int i = 0; i < size; ++i) {
			String str = pArray.getString(i);
			Pays p = Pays.parse(str);

			// Résolution des ids.
			p.flagId = res.getIdentifier(p.flag, "drawable",
					pContext.getPackageName());

			// Stockage par pays avec frontière
			if (p.hasBorder()) {
				p.borderId = res.getIdentifier(p.border, "drawable",
						pContext.getPackageName());

				// Lists are cumulative: list j holds levels 1 to j+1, so a level-2 country is
				// added to lists 1 through 4, and list 4 holds every country of level 1 to 5.
				for (int j = 4; j >= p.level - 1; --j) {
					countriesWithBorderByLevel.get(j).add(p);
				}
			}

			// Stockage des pays par liste
			for (int j = 4; j >= p.level - 1; --j) {
				countriesByLevel.get(j).add(p);
			}
		}
	}
	
	public List<Pays> randomList(int pNumber, int pLevelMax, boolean pWithBorder) {
		
		// A count of 0 or less falls back to 4; a maximum level of 3 selects list 2, which holds
		// countries of levels 1 to 3.
		final int n = (pNumber<=0)? 4:pNumber;
		// Without a valid maximum level, all countries are used (last list)
		final int l = (pLevelMax <=0 || pLevelMax >5)? 4 : pLevelMax-1;
		List<Pays> liste;
		if (pWithBorder) {
			liste = countriesWithBorderByLevel.get(l);
		} else {
			liste = countriesByLevel.get(l);
		}
		
		List<Pays> result = new ArrayList<Pays>();

		// Each index returned by MathUtil.random is looked up in the chosen list.
		int[] idxs = MathUtil.random(liste.size(),n);
		for (int idx:idxs) {
			result.add(liste.get(idx));
		}
		
		return result;
	}
}
