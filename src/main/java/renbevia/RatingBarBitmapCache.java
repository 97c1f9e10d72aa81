/*
 * Keeps one shared set of full and empty star bitmaps for each pixel size used by RatingBar views.
 * The instance is created lazily. getBitmap looks up an item by size and, when the size is
 * missing, builds it from a size-bucketed drawable resource through getBitmapRef and initBitmap.
 * It then moves the item to the front of the list and records the requesting RatingBar as an
 * observer. unregister removes an observer from every item and recycles any item left with no
 * observers. The cache list and the scaleDensity read from the first Context are shared by all
 * callers.
 */
package renbevia;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import fr.renbevia.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache des images (étoiles pleines et vides) utilisées par les RatingBar, par taille.
 */
public class RatingBarBitmapCache {

// ====================================================================================================
// ATTRIBUTS DE CLASSE
// ====================================================================================================

	/* ===== ATTRIBUTS PRIVES ===== */

	/**
	 * Instance unique
	 */
	private static RatingBarBitmapCache uniqueInstance = null;

// ====================================================================================================
// ATTRIBUTS D'INSTANCE
// ====================================================================================================

	/**
	 * La liste des images en cache
	 */
	private List<CacheItem> cache = new ArrayList<CacheItem>();

	/**
	 * Facteur d'échelle des polices de l'écran
	 */
	private float scaleDensity;

// ====================================================================================================
// METHODES STATIQUES
// ====================================================================================================

	/* ===== METHODES PUBLIQUES ===== */

	public static RatingBarBitmapCache getUniqueInstance(Context pContext) {
		// The Context passed on the first call fixes scaleDensity for every later caller. Contexts
		// passed afterwards are ignored here.
		if (uniqueInstance == null) {
			uniqueInstance = new RatingBarBitmapCache(pContext);
		}
		return uniqueInstance;
	}

// ====================================================================================================
// CONSTRUCTEURS
// ====================================================================================================

	/**
	 * Constructeur
	 */
	private RatingBarBitmapCache(Context pContext) {
		// The font scale factor turns the 16/24/32/48 thresholds in getBitmapRef into pixels.
		scaleDensity = pContext.getResources().getDisplayMetrics().scaledDensity;
	}

// ====================================================================================================
// METHODES D'INSTANCE
// ====================================================================================================

	/**
	 * Propose une hauteur et une largeur respectant les proportions de l'image.
	 *
	 * @return {hauteur, largeur}
	 */
	public float[] getProposedHW(Context pContext, float fh, float fw) {
		RatingBarBitmapRef ref = this.getBitmapRef(pContext, fh);
		float dh = ref.full.getBitmap().getHeight();
		float dw = ref.full.getBitmap().getWidth();
		float scaleH = fh / dh;
		float scaleW = fw / dw;
		// The smaller factor keeps both sides within the requested box. For example, fh=40, fw=100
		// and a 32x32 reference give scaleH=1.25 and scaleW=3.125, so the result is {40, 40}.
		float scale = Math.min(scaleH, scaleW);
		// Only the drawable callbacks are detached here. The reference bitmaps are not recycled.
		ref.recycle();
		return new float[]{scale * dh, scale * dw};
	}

	/**
	 * @param pSize
	 * @return
	 */
	public RatingBarBitmap getBitmap(Context pContext, RatingBar pObserver, int pSize) {
		CacheItem c = getCacheItemBySize(pSize);
		if (c != null) {
			// An existing item is taken out and reinserted at index 0. This keeps the sizes
			// requested most recently at the front, where getCacheItemBySize starts its scan.
			cache.remove(c);
		} else {// Il n'a pas encore été construit ou a été détruit
			c = new CacheItem();
			c.size = pSize;
			c.bitmaps = initBitmap(pContext, pSize);
		}
		cache.add(0, c);// Insert à la première position
		// Observers are added without a duplicate check. A RatingBar that requests a size twice is
		// listed twice.
		c.observers.add(pObserver);
		return c.bitmaps;
	}

	/**
	 * @param pSize
	 * @return
	 */
	private CacheItem getCacheItemBySize(int pSize) {
		CacheItem c = null;
		int idx = 0;
		// idx moves forward only on a mismatch, so the loop stops at the first item with the same
		// size. It returns null when the list is empty or has no match.
		while (c == null && idx < cache.size()) {
			CacheItem tmp = cache.get(idx);
			if (tmp.size == pSize) {
				c = tmp;
			} else {
				idx++;
			}
		}
		return c;
	}

	/**
	 * Désenregistre l'observateur ; les images qui ne sont plus observées sont libérées.
	 */
	public void unregister(RatingBar pObserver, RatingBarBitmap pBitmaps) {
		if (pBitmaps != null) {
			int idx = 0;
			// The observer is removed from every item, not only from the one holding pBitmaps.
			// pBitmaps serves only as a null guard.
			while (idx < cache.size()) {
				CacheItem tmp = cache.get(idx);
				tmp.observers.remove(pObserver);
				// List.remove drops a single occurrence, so an item whose observer was listed
				// twice survives one unregister.
				if (tmp.observers.size() == 0) {
					tmp.bitmaps.recycle();
					// idx is not advanced after a removal because the following item shifts into
					// the same index.
					cache.remove(tmp);
				} else {
					idx++;
				}
			}
		}
	}

	private RatingBarBitmap initBitmap(Context pContext, int pSize) {
		RatingBarBitmapRef ref = this.getBitmapRef(pContext, pSize);
		RatingBarBitmap result = new RatingBarBitmap();
		BitmapFactory.Options o = new BitmapFactory.Options();

		o.inTempStorage = new byte[16 * 1024];

		// Both stars are scaled to a pSize x pSize square, whatever the aspect ratio of the
		// reference image.
		result.full = Bitmap.createScaledBitmap(ref.full.getBitmap(), pSize, pSize, true);
		result.empty = Bitmap.createScaledBitmap(ref.empty.getBitmap(), pSize, pSize, true);
		ref.recycle();
		return result;
	}

	/**
	 * @param pSize
	 * @return
	 */
	private RatingBarBitmapRef getBitmapRef(Context pContext, float pSize) {
		BitmapDrawable fullId;
		BitmapDrawable emptyId;
		Resources res = pContext.getResources();
		RatingBarBitmapRef result = new RatingBarBitmapRef();
		// The first threshold that pSize fits under picks the resource pair. For example, with
		// scaledDensity 2.0 and pSize 40, 40 is above 32 and at most 48, so the _small stars are
		// used.
		if (pSize <= 16.0f * scaleDensity) {
			fullId = (BitmapDrawable) res.getDrawable(R.drawable.star_full_very_small);
			emptyId = (BitmapDrawable) res.getDrawable(R.drawable.star_empty_very_small);
		} else if (pSize <= 24.0f * scaleDensity) {
			fullId = (BitmapDrawable) res.getDrawable(R.drawable.star_full_small);
			emptyId = (BitmapDrawable) res.getDrawable(R.drawable.star_empty_small);
		} else if (pSize <= 32.0f * scaleDensity) {
			fullId = (BitmapDrawable) res.getDrawable(R.drawable.star_full);
			emptyId = (BitmapDrawable) res.getDrawable(R.drawable.star_empty);
		} else if (pSize <= 48.0f * scaleDensity) {
			fullId = (BitmapDrawable) res.getDrawable(R.drawable.star_full_big);
			emptyId = (BitmapDrawable) res.getDrawable(R.drawable.star_empty_big);
		} else {
			fullId = (BitmapDrawable) res.getDrawable(R.drawable.star_full_very_big);
			emptyId = (BitmapDrawable) res.getDrawable(R.drawable.star_empty_very_big);
		}
		result.full = fullId;
		result.empty = emptyId;
		return result;
	}

// ====================================================================================================
// CLASSES IMBRIQUEES
// ====================================================================================================

	/**
	 * Images mises à l'échelle (étoile pleine et vide).
	 */
	public class RatingBarBitmap {

		public Bitmap full, empty;

		/**
		 * Each bitmap is recycled only if it is non-null and not yet recycled. The field is then
		 * set to null, so a second call does nothing.
		 */
		private void recycle() {
			if ((full != null) && !full.isRecycled()) {
				full.recycle();
				full = null;
			}
			if ((empty != null) && !empty.isRecycled()) {
				empty.recycle();
				empty = null;
			}
		}
	}

// --------------------------------------------------------------------------------

	/**
	 * Images de référence issues des ressources.
	 */
	public class RatingBarBitmapRef {

		public BitmapDrawable full, empty;

		/**
		 * Only the drawable callbacks are cleared. The drawables and their bitmaps stay as they
		 * are.
		 */
		public void recycle() {
			if (full != null) {
				full.setCallback(null);
			}
			if (empty != null) {
				empty.setCallback(null);
			}
		}
	}

// --------------------------------------------------------------------------------

	/**
	 * Élément du cache.
	 */
	class CacheItem {

		/**
		 * Dans quel contexte sont utilisés ces 2 bitmaps
		 */
		public List<RatingBar> observers = new ArrayList<RatingBar>();

		/**
		 * La taille (en px)
		 */
		public int size;

		/**
		 * L'item en cache
		 */
		public RatingBarBitmap bitmaps;
	}
}
