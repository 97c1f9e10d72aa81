package renbevia.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * @param <T> list item view class.
 */
public interface IListAdapterHelper<T extends View> {
    /**
     * Number of items; CacheListAdapter sizes its view cache from this.
     */
    int getCount();

    /**
     * Builds the view for one position, once per cache slot until the cache is reset.
     */
    T createView(ViewGroup pParent, int pPosition);

    /***
     * Called in {@link T#setOnClickListener} for each item in the list
     *
     * @param pPosition Position of the item.
     */
    void onListItemClick(T pV, int pPosition);
}
