/*
 * Helper for CacheListAdapter that turns each ViewDef of a list into a DynamicView drawn with a
 * shared IFrameDrawable; item clicks are ignored.
 */
package renbevia.adapter;

import android.content.Context;
import android.view.ViewGroup;

import fr.renbevia.android.dynamicview.IFrameDrawable;
import fr.renbevia.android.dynamicview.ViewDef;

import renbevia.DynamicView;

import java.util.List;

public class ViewDefHelper implements IListAdapterHelper<DynamicView> {

    private List<ViewDef> viewDefs;
    private IFrameDrawable draws;
    private boolean checked;
    private Context context;

    public ViewDefHelper(Context pContext, List<ViewDef> pViewDefs, IFrameDrawable pDraws, boolean pChecked) {
        // The views are built from this context, since getItem passes no parent.
        this.context = pContext;
        this.viewDefs = pViewDefs;
        this.draws = pDraws;
        this.checked = pChecked;
    }

    @Override
    public int getCount() {
        return viewDefs == null ? 0 : viewDefs.size();
    }

    @Override
    public DynamicView createView(final ViewGroup pParent, final int pPosition) {
        // pParent is unused. The def and drawables are applied only when the new view does not
        // already report this def; the view is then made non-checkable and disabled, and checked
        // decides its error state.
        final ViewDef def = viewDefs.get(pPosition);
        final DynamicView dv = new DynamicView(context);
        if (dv.getDef() != def) {
            dv.setView(draws, def);
            dv.setCheckable(false);
            dv.setInError(checked);
            dv.setEnabled(false);
        }
        return dv;
    }

    @Override
    public void onListItemClick(final DynamicView pV, final int pPos) {
    }
}
