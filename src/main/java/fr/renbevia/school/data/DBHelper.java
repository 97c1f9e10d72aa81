/*
 * Names the SQLite database file and its table schema resource, and hands both to the shared base
 * helper.
 */
package fr.renbevia.school.data;

import android.content.Context;

import fr.renbevia.android.data.DBHelperBase;

public class DBHelper extends DBHelperBase {
	
	private static final String DATABASE_NAME = "school.db";
	private static final String DATABASE_SCHEMA_FILE = "tables.xml";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, DATABASE_SCHEMA_FILE);
	}

}
