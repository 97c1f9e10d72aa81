/*
 * Parcelable items that expose an identifier of the parameter type.
 */
package fr.renbevia.android.data;

import android.os.Parcelable;

public interface UniqueItem<T> extends Parcelable {
	public T getId();

}
