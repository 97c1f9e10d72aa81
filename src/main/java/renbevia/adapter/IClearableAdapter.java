/*
 * Reset call implemented by CacheListAdapter and SimpleListAdapter to drop their helper.
 */
package renbevia.adapter;

public interface IClearableAdapter {
    void clear();
}
