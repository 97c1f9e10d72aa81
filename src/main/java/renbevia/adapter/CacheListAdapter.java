/*
 * Keeps one view per list position, built lazily by an IListAdapterHelper and reused on every
 * later request instead of the convert view. setHelper sizes the cache with empty slots. getView
 * fills a slot on first use and attaches a listener that passes the cached view and its position
 * to the helper. clear and notifyDataSetChanged both dispose every cached view; only the second
 * refills empty slots for rebuilding.
 */
package renbevia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class CacheListAdapter<T extends View> extends BaseAdapter implements IClearableAdapter {
    private static final String NAME = CacheListAdapter.class.getName();

    private IListAdapterHelper<T> helper = null;

    private final List<T> views = new ArrayList<T>();

    @SuppressWarnings("unused")
    protected CacheListAdapter() {
    }

    public CacheListAdapter(final IListAdapterHelper<T> pHelper) {
        setHelper(pHelper);
    }

    public void setHelper(final IListAdapterHelper<T> pHelper) {
        // clear runs first because it nulls helper; assigning afterwards keeps the new helper and
        // starts from an empty cache.
        clear();
        this.helper = pHelper;
        for (int i = 0; i < helper.getCount(); i++) {
            views.add(null);
        }
    }

    @Override
    public int getCount() {
        return helper == null ? 0 : helper.getCount();
    }

    @Override
    public Object getItem(final int pPosition) {
        // Returns the item's view itself, building and caching it with no parent if the slot is
        // empty.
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
        // A null slot means the view is not built yet; the convert view is ignored so each
        // position keeps its own instance.
        if (views.get(pPosition) == null) {
            if (helper != null && pPosition <= helper.getCount()) {
                Log.d(NAME, "Use helper to create a new view.");
                final T view = helper.createView(pParent, pPosition);
                view.setOnClickListener(new PositionClickListener(pPosition));
                views.set(pPosition, view);
            } else {
                return null;
            }
        }
        return views.get(pPosition);
    }

    public List<T> getViewsCache() {
        return views;
    }

    @Override
    public void clear() {
        for (final T v : views) {
            ViewUtil.dispose(v);
        }
        views.clear();
        helper = null;
    }

    @Override
    public void notifyDataSetChanged() {
        for (final T v : views) {
            ViewUtil.dispose(v);
        }
        views.clear();
        for (int i = 0; i < getCount(); i++) {
            views.add(null);
        }
        super.notifyDataSetChanged();
    }

    class PositionClickListener implements View.OnClickListener {
        /**
         * Position is fixed at creation, but the view sent to the helper is whatever the cache
         * holds at click time.
         */
        private int pos = 0;

        PositionClickListener(final int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(final View pV) {
            // Exceptions from the helper, including a null helper after clear, are logged and not
            // rethrown.
            try {
                Log.d(NAME, "Propagate to helper...");
                CacheListAdapter.this.helper.onListItemClick(CacheListAdapter.this.views.get(pos), pos);
            } catch (final Exception e) {
                android.util.Log.e(NAME, "Error onClick ListItem", e);
            }
        }
    }
}
