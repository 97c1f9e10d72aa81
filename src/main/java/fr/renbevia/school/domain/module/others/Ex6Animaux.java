/*
 * Registers an image-bank exercise under the key "OTHERS6", passing "FR" and "animal" to
 * AExImagier. It keeps the parent's behaviour except that it is excluded from the free version.
 */
package fr.renbevia.school.domain.module.others;

import fr.renbevia.school.R;

public class Ex6Animaux  extends AExImagier {
	
	/**************************************************************************
	 * model
	 **************************************************************************/
	private static Ex6Animaux uniqueInstance = new Ex6Animaux();
	
	public static Ex6Animaux getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex6Animaux() {
		super("OTHERS6", R.string.others_exo6, R.string.others_exo6_explication, "FR", "animal");
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return false;
	}
	
	
}
