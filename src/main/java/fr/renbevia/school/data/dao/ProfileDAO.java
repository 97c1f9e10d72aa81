/*
 * Stores profiles in the PROFILE table as an id, a name and an avatar image id, converting rows to
 * Profile objects and back.
 */
package fr.renbevia.school.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import fr.renbevia.android.framework.dao.DAOBase;
import fr.renbevia.school.data.DBHelper;
import fr.renbevia.school.domain.profile.Profile;

public class ProfileDAO extends DAOBase<Profile , String> {
	
	private static String TABLE_NAME = "PROFILE";
	private static String[] ALL_COLUMNS = { "ID", "NAME",  "ID_AVATAR" };
	
	protected ProfileDAO(DBHelper pHelper) {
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
	protected Profile parse(Cursor pCursor) {
		Profile p = new Profile();

		p.setId(pCursor.getString(0));
		p.setName(pCursor.getString(1));
		p.setImageId(pCursor.getInt(2));

		return p;
	}

	@Override
	protected ContentValues map(Profile pItem) {
		// A null profile gives null rather than an empty set of values.
		ContentValues result = null ;
		if (pItem !=null){
			result = new ContentValues();
			result.put(ALL_COLUMNS[0], pItem.getId());
			result.put(ALL_COLUMNS[1], pItem.getName());
			result.put(ALL_COLUMNS[2], pItem.getImageId());
		}
		return result;
	}

}
