package fr.renbevia.school.content.others;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.content.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Représente toutes les informations autour du bio-degradation.
 */
public class BioDegradation {
	// Instance unique de l'objet.
	private static BioDegradation uniqueInstance = null;

	// Contenu textuel
	private final List<ItemBioDegradation> bios = new ArrayList<ItemBioDegradation>();

	// /////////////////////////////////////
	// Constructeurs
	// /////////////////////////////////////

	/**
	 * Retourne l'instance unique de cet objet.
	 * 
	 * @param pContext
	 *            Contexte.
	 * @return Instance unique.
	 */
	public static BioDegradation getUniqueInstance(final Context pContext) {
		// The context is read only when no instance exists yet, and later calls ignore it. A null
		// context on that first call caches an empty list until clear().
		if (BioDegradation.uniqueInstance == null) {
			BioDegradation.uniqueInstance = new BioDegradation(pContext);
		}
		return BioDegradation.uniqueInstance;
	}

	/**
	 * Vide cet objet.
	 */
	public static void clear() {
		if (BioDegradation.uniqueInstance != null) {
			if (BioDegradation.uniqueInstance.bios != null) {
				BioDegradation.uniqueInstance.bios.clear();
			}
			// Dropping the instance makes the next getUniqueInstance reload from resources. Lists
			// already returned by randomList are separate and stay intact.
			BioDegradation.uniqueInstance = null;
		}
	}

	/**
	 * Constructeur privé pour le singleton.
	 */
	private BioDegradation(final Context pContext) {
		if (pContext != null) {
			initFromResources(pContext);
		}
	}

	/**
	 * Initialisation des données à partir des ressources.
	 */
	private void initFromResources(final Context pContext) {
		clear();
		final Resources res = pContext.getResources();
		final TypedArray array = res.obtainTypedArray(R.array.bio);
		// There is one slot per resource entry, and an entry that parse rejects is stored as null.
		for (int i = 0; i < array.length(); i++) {
			// Parse l'item.
			final String text = array.getString(i);
			final ItemBioDegradation degradation = ItemBioDegradation.parse(text);
			bios.add(degradation);
		}
		// The TypedArray must not be read after recycle.
		array.recycle();
	}

	/**
	 * Retourne une liste d'éléments en vrac parmi la liste globale.
	 * 
	 * @param pMax
	 *            Nombre d'éléments à retourner.
	 * @return Liste d'éléments ou null si la valeur demandée est supérieure à
	 *         la taille de la liste globale.
	 */
	public List<ItemBioDegradation> randomList(final int pMax) {
		List<ItemBioDegradation> randomed = null;

		// Asking for more items than exist returns null rather than a shorter list. Zero or a
		// negative count gives an empty list.
		if (pMax > this.bios.size()) {
			randomed = null;

		} else {
			randomed = new ArrayList<ItemBioDegradation>();
			// Draws repeat until pMax distinct items are collected. contains compares by identity,
			// since ItemBioDegradation has no equals. Retries grow as pMax approaches the list
			// size.
			while (randomed.size() < pMax) {
				final int pos = MathUtil.random(this.bios.size());
				final ItemBioDegradation bio = this.bios.get(pos);
				if (!randomed.contains(bio)) {
					randomed.add(bio);
				}
			}
		}

		return randomed;
	}
}
