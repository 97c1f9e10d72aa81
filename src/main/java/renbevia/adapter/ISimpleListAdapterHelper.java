/*
 * Supplies the item count and a view per position, given a convert view to reuse.
 */
package renbevia.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface ISimpleListAdapterHelper<T extends View> {
    public int getCount();

    public T getView(int pPosition, T pConvertView, ViewGroup pParent);
}
