package renbevia.adapter;

import android.view.ViewGroup;

/***
 * Adapteur a utiliser pour une list classe en deux parties (ex: Checkable List)
 *
 * @param <T> View's class
 */
public interface DualListAdapter<T> {

    /***
     * Returns a View depending on position
     * @param position item position
     * @param convertView convert view
     * @param parent parent group
     * @return A {@link T} instance
     */
    T getLeftView(int position, T convertView, ViewGroup parent);

    /***
     * Returns a View depending on position
     * @param position item position
     * @param convertView convert view
     * @param parent parent group
     * @return A {@link T} instance
     */
    T getRightView(int position, T convertView, ViewGroup parent);

    /***
     * Returns count of elem. in the ListAdapter
     * @return nb. of element
     */
    int getCount();
}
