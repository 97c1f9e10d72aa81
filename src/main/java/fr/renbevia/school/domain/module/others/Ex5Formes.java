/*
 * Registers an image-bank exercise under the key "OTHERS5", passing "FR" and "forme" to
 * AExImagier; all its behaviour comes from that parent.
 */
package fr.renbevia.school.domain.module.others;

import fr.renbevia.school.R;

public class Ex5Formes  extends AExImagier {
	
	/**************************************************************************
	 * model
	 **************************************************************************/
	private static Ex5Formes uniqueInstance = new Ex5Formes();
	
	public static Ex5Formes getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex5Formes() {
		super("OTHERS5", R.string.others_exo5, R.string.others_exo5_explication, "FR", "forme");
	}
	
	
}
