package fr.renbevia.android.dynamicview;

import android.text.format.Time;

/**
 * Specialization of ViewDef to present time to learn the hour.
 */
public class HourViewDef<T> extends ViewDef<T> {

	/** Constructor for HourViewDef class. */
	public HourViewDef(final T pOrigin, final Time pTime, final String pHelp) {
		// The Time is kept by reference, so later changes to it show in this definition.
		super(EDynamicViewType.HOUR);
		this.setOrigin(pOrigin);
		this.setHelp(pHelp);
		this.setTime(pTime);
	}

}
