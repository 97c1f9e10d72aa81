/*
 * Loads the picture dictionary once from the string array resource R.array.imagier and answers
 * lookups and random draws over it. The constructor runs init to create empty containers, then
 * parseArray turns each entry into an ImagierItem and files it four ways: in load order, by folded
 * first letter, by level code and by category. The query methods read these shared collections,
 * and several return the internal lists themselves rather than copies. clear empties all four
 * collections and drops the instance, so the next getUniqueInstance call rebuilds everything from
 * resources.
 */
package fr.renbevia.school.content.imagier;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.content.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Imagier {
	public static Imagier uniqueInstance = null;

	/**
	 * The context is used only when no instance exists yet, and later arguments are ignored. A
	 * first call with a null context leaves an instance whose lists stay empty.
	 */
	public static Imagier getUniqueInstance(Context pContext) {
		if (uniqueInstance == null) {
			uniqueInstance = new Imagier(pContext);
		}
		return uniqueInstance;
	}

	/**
	 * The collections are emptied in place, so any list handed out earlier by getListeByLetter,
	 * getListeByLevel, getListeByCateg or getListeImages is also seen as empty afterwards.
	 */
	public static void clear() {
		if (uniqueInstance != null) {
			if (uniqueInstance.listeImages != null) {
				uniqueInstance.listeImages.clear();
			}
			if (uniqueInstance.imagesByLetter != null) {
				uniqueInstance.imagesByLetter.clear();
			}
			if (uniqueInstance.imagesByCategory != null) {
				uniqueInstance.imagesByCategory.clear();
			}
			if (uniqueInstance.imagesByLevel != null) {
				uniqueInstance.imagesByLevel.clear();
			}
			uniqueInstance = null;
		}
	}

	/**
	 * These are level codes, matching the values of ImagierItem.ENiveau. Codes 6, 9, 11 to 14 and
	 * 16 to 19 are unused.
	 */
	public final static int SIMPLE = 0;
	public final static int É_È_AI_EI_ET = 1;
	public final static int CH_QU_GU = 2;
	public final static int IN_AN = 3;
	public final static int OU_AU_EU = 4;
	public final static int OI_ON = 5;
	// Empty
	public final static int S_QUI_FAIT_Z_ET_PH = 7;
	public final static int ILLE_ILLON_GN_IEN = 8;
	// Empty
	public final static int PLUSIEURS_SONS_DIFFICILES = 10;
	// Empty
	public final static int COMPLEXE = 15;
	// Empty
	public final static int MOTS_COMPOSÉS = 20;

	private final List<ImagierItem> listeImages = new ArrayList<ImagierItem>();
	private Map<String, List<ImagierItem>> imagesByLetter = null;
	private Map<String, List<ImagierItem>> imagesByCategory = null;
	private List<List<ImagierItem>> imagesByLevel = null;

	/**
	 * init must run before parseArray because parsing appends to the containers it creates. The
	 * TypedArray is recycled only after parsing has finished.
	 */
	private Imagier(Context pContext) {
		init();
		if (pContext != null) {
			Resources res = pContext.getResources();
			TypedArray arr = res.obtainTypedArray(R.array.imagier);
			parseArray(pContext, res, arr);
			arr.recycle();
		}
	}

	private void init() {
		// mettre les valeurs par default de la liste des images par niveau
		imagesByLevel = new ArrayList<List<ImagierItem>>();
		// The 21 lists cover indices 0 to 20, so every level code up to MOTS_COMPOSÉS has a list.
		// An item whose niveau falls outside 0 to 20 makes get throw IndexOutOfBoundsException
		// while parsing.
		for (int i = 0; i <= 20; i++) {
			imagesByLevel.add(new ArrayList<ImagierItem>());
		}
		// mettre les valeurs par default des images par lettre
		imagesByLetter = new HashMap<String, List<ImagierItem>>();
		// The keys are the single uppercase letters "A" to "Z", which is the form getFirstLetter
		// returns.
		for (char i = 'A'; i < 'A' + 26; i++) {
			imagesByLetter.put(i + "", new ArrayList<ImagierItem>());
		}
		// initialisation des images par categorie
		imagesByCategory = new HashMap<String, List<ImagierItem>>();
	}

	// charger les données à partir des ressources: R.array.imagier
	private void parseArray(Context pContext, Resources res, TypedArray pArray) {
		int nb = pArray.length();
		for (int i = 0; i < nb; i++) {
			String str = pArray.getString(i);
			// Every array entry must match the bracket pattern of ImagierItem.parse, because a
			// null result makes the next line throw.
			ImagierItem item = ImagierItem.parse(str);
			// Enrichir l'item de plus:
			// Ressource pour l'image
			item.ressourceId = res.getIdentifier(item.imageId, "drawable", pContext.getPackageName());
			Log.d(getClass().getName(), "Item : " + item);

			// Ajout de l'image dans une map par lettre
			String nom = item.nom;
			Log.d(getClass().getName(), "Nom : " + nom);
			String firstL = getFirstLetter(nom);
			Log.d(getClass().getName(), "First letter : " + firstL);
			// The folded first letter must be one of the prepared keys. A name starting with, for
			// example, "ç" gives "Ç", which has no list, so add throws on null.
			imagesByLetter.get(firstL).add(item);
			// Ajout de l'image dans une map par level
			imagesByLevel.get(item.niveau).add(item);
			// Ajout de l'image dans la liste générale
			listeImages.add(item);
			// Ajout de l'image dans une map par categorie
			String categ = item.categorie;
			Log.d(getClass().getName(), "Categorie : " + categ);
			List<ImagierItem> imgsByCateg = imagesByCategory.get(categ);
			// Category lists are created on first sight, so only categories present in the array
			// become keys.
			if (imgsByCateg == null) {
				imgsByCateg = new ArrayList<ImagierItem>();
				imagesByCategory.put(categ, imgsByCateg);
			}
			imgsByCateg.add(item);
		}
	}

	/**
	 * Takes the first character, lowercases it, and folds accented vowels onto their base vowel
	 * before uppercasing. For example, "école" gives "é", which gives "e", which gives "E". A null
	 * or empty name returns null.
	 */
	private String getFirstLetter(String nom) {
		String res = null;
		if (nom != null) {
			String n = nom.length() == 0 ? null : nom.substring(0, 1).toLowerCase();
			if (n != null) {
				if (n.matches(".*[êëeèé].*")) {
					n = "e";
				} else if (n.matches(".*[îïi].*")) {
					n = "i";
				} else if (n.matches(".*[âäaà].*")) {
					n = "a";
				} else if (n.matches(".*[ûüuù].*")) {
					n = "u";
				} else if (n.matches(".*[ôöo].*")) {
					n = "o";
				}
				res = n.toUpperCase();
			}
		}
		return res;
	}

	/**
	 * Returns null for an unknown category. Indices come from MathUtil.random(size, pNumber) and
	 * select from that category's list.
	 */
	public List<ImagierItem> randomList(int pNumber, String pCategory) {
		List<ImagierItem> res = null;
		List<ImagierItem> lImages = imagesByCategory.get(pCategory);
		if (lImages != null) {
			res = new ArrayList<ImagierItem>();
			int[] idx = MathUtil.random(lImages.size(), pNumber);
			for (int i : idx) {
				res.add(lImages.get(i));
			}
		}
		return res;
	}

	/**
	 * Draws again until pNumber items with a non-empty nomUS have been collected, and the same
	 * item may be picked more than once. At least one such item must exist, or the loop does not
	 * end. A pNumber of 0 or less returns an empty list.
	 */
	public List<ImagierItem> randomList(int pNumber, boolean pUS) {
		List<ImagierItem> lImages = listeImages;
		List<ImagierItem> res = new ArrayList<ImagierItem>();
		while (res.size() < pNumber) {
			int idx = MathUtil.random(lImages.size());
			ImagierItem item = lImages.get(idx);
			if (item.nomUS != null && item.nomUS.length() != 0) {
				res.add(item);
			}
		}
		return res;
	}

	public ImagierItem random(int pLevelMax) {
		List<ImagierItem> lImages = listeImages;
		// A level of 10 or less restricts the draw to exactly that level, not to all levels up to
		// it. For example, random(3) picks only level-3 items, while random(15) picks from all
		// items. That level's list must not be empty.
		if (pLevelMax <= 10) {
			lImages = imagesByLevel.get(pLevelMax);
		}
		int idx = MathUtil.random(lImages.size());
		return lImages.get(idx);
	}

	public ImagierItem random(String pPremLettre, int pLevelMax) {
		// pPremLettre must be an uppercase key such as "B". For example, random("B", 2) keeps
		// drawing until it hits a level-2 B item, so such an item must exist. Any level above 10
		// accepts the first draw.
		List<ImagierItem> lImages = imagesByLetter.get(pPremLettre);
		ImagierItem res = null;
		while (res == null) {
			int idx = MathUtil.random(lImages.size());
			res = lImages.get(idx);
			if (pLevelMax == res.niveau || pLevelMax > 10) {
				break;
			}
			res = null;
		}
		return res;
	}

	public String[] getCategories() {
		// The order follows HashMap iteration, so it is not alphabetical and not the load order.
		String[] res = new String[imagesByCategory.keySet().size()];
		int i = 0;
		for (String s : imagesByCategory.keySet()) {
			res[i++] = s;
		}
		return res;
	}

	public List<ImagierItem> getListeByLetter(String pLettre) {
		return imagesByLetter.get(pLettre);
	}

	public ImagierItem getImagierItemById(String pImageId) {
		ImagierItem item;
		for (ImagierItem i : listeImages) {
			// imageId is stored lowercased, so only a lowercase pImageId can match. A null
			// pImageId returns null without throwing, because equals is called on the stored
			// value.
			if (i.imageId.equals(pImageId)) {
				item = i;
				return item;
			}
		}
		return null;
	}

	public List<ImagierItem> getListeByLevel(int pLevel) {
		return imagesByLevel.get(pLevel);
	}

	public List<ImagierItem> getListeByLevels(int[] pLevels, int pDifficulte) {
		List<ImagierItem> res = new ArrayList<ImagierItem>();
		// parcourir les niveaux pour avoir la liste des images par niveaux
		for (int l : pLevels) {
			List<ImagierItem> iPerLevel = imagesByLevel.get(l);
			for (ImagierItem i : iPerLevel) {
				if (i.difficulte <= pDifficulte) {
					res.add(i);
				}
			}
		}
		return res;
	}

	public List<ImagierItem> getListeByCateg(String pCateg) {
		return imagesByCategory.get(pCateg);
	}

	public List<ImagierItem> getListeByCateg(String pCateg, boolean pUS, int pLevelMax) {
		List<ImagierItem> res = new ArrayList<ImagierItem>();
		// A null category means all items. A category that is not a key gives null, and the loop
		// then throws.
		List<ImagierItem> list = pCateg == null ? listeImages : imagesByCategory.get(pCateg);
		for (ImagierItem it : list) {
			if (pUS && !it.supportUS()) {
				continue; // on ne prend pas cette image
			}
			// Despite its name, pLevelMax is compared with difficulte, and a difficulty of 0 is
			// always kept. For example, with pLevelMax 2, items of difficulty 0, 1 and 2 pass and
			// difficulty 3 is skipped.
			if (it.difficulte == 0 || it.difficulte <= pLevelMax) {
				res.add(it);
			}
		}
		return res;
	}

	public List<ImagierItem> getListe(boolean pUS, int pLevelMax) {
		List<ImagierItem> res = new ArrayList<ImagierItem>();
		List<ImagierItem> list = listeImages;
		for (ImagierItem it : list) {
			if (pUS && !it.supportUS()) {
				continue; // on ne prend pas cette image
			}
			// Same filter as getListeByCateg over every loaded item.
			if (it.difficulte == 0 || it.difficulte <= pLevelMax) {
				res.add(it);
			}
		}
		return res;
	}

	public List<ImagierItem> getListeImages() {
		return listeImages;
	}
}
