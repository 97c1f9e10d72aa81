/*
 * Maps ModuleResults objects to and from rows of MODULE_RESULTS, which record a profile's current
 * level in a module, and deletes all rows of a profile.
 */
package fr.renbevia.school.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import fr.renbevia.android.framework.dao.DAOBase;
import fr.renbevia.school.data.DBHelper;
import fr.renbevia.school.domain.module.ModuleResults;

public class ModuleResultsDAO extends DAOBase<ModuleResults, String> {

	private static String TABLE_NAME = "MODULE_RESULTS";
	private static String[] ALL_COLUMNS = { "ID", "MODULE_ID", "PROFILE_ID",
			"CURRENT_LEVEL" };

	protected ModuleResultsDAO(DBHelper pHelper) {
		super(pHelper);
	}

	@Override
	protected String[] getAllColumnsName() {
		return ALL_COLUMNS;
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected ModuleResults parse(Cursor pCursor) {
		ModuleResultsTO p = new ModuleResultsTO();

		p.setModuleId(pCursor.getString(1));
		p.setProfileId(pCursor.getString(2));
		// The level text goes through EExerciseLevel.valueOf, which throws on a null or unknown
		// name, so this column must hold a constant name as written by map.
		p.setCurrentProfilLevel(pCursor.getString(3));

		return p;
	}

	@Override
	protected ContentValues map(ModuleResults pItem) {

		ContentValues result = null;

		if (pItem != null) {
			result = new ContentValues();

			result.put(ALL_COLUMNS[0], pItem.getId());
			// The module and the profile must both be set, since their ids are read without a null
			// check.
			result.put(ALL_COLUMNS[1], pItem.getModule().getId());
			result.put(ALL_COLUMNS[2], pItem.getProfile().getId());
			result.put(ALL_COLUMNS[3], pItem.getSchoolLevel().name());

		}
		return result;
	}

	/**
	 * True only when at least one row was deleted; a null id gives false without querying.
	 */
	public boolean deleteByProfile(String pProfileId) {
		boolean z = true;

		if (pProfileId != null){
			int nbDeleted = db.delete(getTableName() , "PROFILE_ID=?", new String[] { pProfileId });
			z = nbDeleted > 0;			
		} else {
			z = false;
		}

		return z;
	}

}
