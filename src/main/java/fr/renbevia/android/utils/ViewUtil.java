package fr.renbevia.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import renbevia.IClearableView;
import renbevia.adapter.IClearableAdapter;

/**
 * Liberation des vues (images, fonds, enfants) qui ne servent plus.
 */
public class ViewUtil {

	/**
	 * Libere une vue : une IClearableView est videe par son clear() (qui revient ici pour ses
	 * enfants), une autre vue l'est ici.
	 */
	public static void dispose(View pView) {
		if (pView == null) {
			return;
		}
		if (pView instanceof IClearableView) {
			((IClearableView) pView).clear();
		} else if (pView instanceof AdapterView) {
			disposeAdapterView((AdapterView<?>) pView);
		} else if (pView instanceof ViewGroup) {
			disposeViewGroup((ViewGroup) pView);
		}
		if (pView instanceof ImageView) {
			((ImageView) pView).setImageDrawable(null);
		}
		if (pView.getBackground() != null) {
			pView.getBackground().setCallback(null);
		}
	}

	/**
	 * Libere les enfants du groupe, puis les retire. Ne rappelle pas clear() sur le groupe
	 * lui-meme : DynamicView.clear() passe par ici.
	 */
	public static void disposeViewGroup(ViewGroup pGroup) {
		for (int i = 0; i < pGroup.getChildCount(); i++) {
			dispose(pGroup.getChildAt(i));
		}
		pGroup.removeAllViews();
	}

	/**
	 * Libere les vues affichees et l'adaptateur. Ne rappelle pas clear() sur la vue elle-meme :
	 * DynamicGridView.clear() passe par ici.
	 */
	public static void disposeAdapterView(AdapterView<?> pView) {
		for (int i = 0; i < pView.getChildCount(); i++) {
			dispose(pView.getChildAt(i));
		}
		Adapter adapter = pView.getAdapter();
		if (adapter instanceof IClearableAdapter) {
			disposeAdapter((IClearableAdapter) adapter);
		}
		// Spinner refuses any item click listener, even null.
		if (!(pView instanceof Spinner)) {
			pView.setOnItemClickListener(null);
		}
	}

	public static void disposeAdapter(IClearableAdapter pAdapter) {
		pAdapter.clear();
	}

	public static void disposeClearableView(IClearableView pView) {
		pView.clear();
	}

	/**
	 * @return une image de la vue telle qu'elle est dessinee, ou null si elle n'a pas encore de
	 *         taille
	 */
	public static Bitmap getViewBitmap(View pView) {
		if (pView.getWidth() == 0 || pView.getHeight() == 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(pView.getWidth(), pView.getHeight(), Bitmap.Config.ARGB_8888);
		pView.draw(new Canvas(bitmap));
		return bitmap;
	}

}
