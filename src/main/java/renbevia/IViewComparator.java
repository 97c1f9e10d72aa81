package renbevia;

import android.view.View;

/**
 * Verifie que la vue correspond à la bonne.
 */
interface IViewComparator {

	/**
	 * @return Vrai si {@code pMasterView} et {@code pSlavedView} représentent
	 * le même item.
	 */
	boolean valide(View pMasterView, View pSlavedView);
}
