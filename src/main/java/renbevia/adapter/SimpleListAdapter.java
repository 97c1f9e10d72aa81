/*
 * Uncached list adapter that passes each getView call, with its convert view cast to the item
 * type, straight to an ISimpleListAdapterHelper.
 */
package renbevia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class SimpleListAdapter<T extends View> extends BaseAdapter implements IClearableAdapter {
    private ISimpleListAdapterHelper<T> helper = null;

    public SimpleListAdapter(final ISimpleListAdapterHelper<T> pHelper) {
        setHelper(pHelper);
    }

    public void setHelper(final ISimpleListAdapterHelper<T> pHelper) {
        this.helper = pHelper;
    }

    @Override
    public int getCount() {
        return helper == null ? 0 : helper.getCount();
    }

    @Override
    public Object getItem(final int pPosition) {
        // Asks the helper for a view with no convert view or parent, so each call may build a new
        // one.
        return getView(pPosition, null, null);
    }

    public T getTypedItem(final int pPosition) {
        return (T) getView(pPosition, null, null);
    }

    @Override
    public long getItemId(final int pPosition) {
        return pPosition;
    }

    @Override
    public View getView(final int pPosition, final View pConvertView, final ViewGroup pParent) {
        return helper.getView(pPosition, (T) pConvertView, pParent);
    }

    @Override
    public void clear() {
        // Only drops the helper, after which getCount reports 0.
        helper = null;
    }
}
