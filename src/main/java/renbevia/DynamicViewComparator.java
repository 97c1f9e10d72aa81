/*
 * Decides whether two views stand for the same item by comparing, with equals, the origin objects
 * of their ViewDefs. Any pair that is not two DynamicViews fails, and each outcome is logged under
 * DualListView's class name.
 */
package renbevia;

import android.view.View;

import fr.renbevia.android.utils.Log;

class DynamicViewComparator implements IViewComparator {

	@Override
	public boolean valide(final View pSource, final View pTarget) {
		boolean result = false;
		if (pSource instanceof DynamicView && pTarget instanceof DynamicView) {
			final DynamicView sdv = (DynamicView) pSource;
			final DynamicView tdv = (DynamicView) pTarget;

			final Object sorigin = sdv.getDef().getOrigin();
			final Object torigin = tdv.getDef().getOrigin();

			result = sorigin.equals(torigin);
			Log.d(DualListView.class.getName(), sorigin + " = " + torigin + " ? " + result);
		}
		else {
			Log.d(DualListView.class.getName(), "Not dynamicview");
		}

		return result;
	}

}
