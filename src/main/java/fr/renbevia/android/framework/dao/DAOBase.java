package fr.renbevia.android.framework.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fr.renbevia.android.data.DBHelperBase;
import fr.renbevia.android.data.UniqueItem;
import fr.renbevia.android.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Database access class, based on the {@link DBHelperBase}.
 * 
 * @param <T> Item to get manipulate in Database.
 * @param <K> Id type of the item.
 */
public abstract class DAOBase<T extends UniqueItem<K>, K> {

	// for LOG
	private static final String NAME = DAOBase.class.getName();

	// database's Helper instance
	protected DBHelperBase helper;

	// opened database & last used cursor
	protected SQLiteDatabase db;
	/**
	 * Last cursor returned by get() or list(). Both close it in their finally block, so close()
	 * only closes it if it is still open.
	 */
	protected Cursor cursor;
	
	/**
	 * Create the base.
	 * @param pHelper Database helper used for the connection.
	 */
	protected DAOBase(DBHelperBase pHelper) {
		this.helper = pHelper;
	}
	
	/**
	 * Check if the database is opened or not.
	 * 
	 * @return true if opened.
	 */
	public boolean isOpen() {
		// A null handle means the database was never opened or close() has run. It reports false
		// without touching the helper.
		return this.db == null ? false : this.db.isOpen();
	}
	
	/**
	 * Open the database for writing.<br/>
	 * If the database was already closed, reset it & then open.
	 * 
	 * @return The DAOBase instance.
	 */
	public DAOBase<T, K> open() {
		// Lazy opening through the helper. Calling open() on an already open database returns the
		// same instance unchanged.
		if (this.db == null) {
			this.db = this.helper.getWritableDatabase();
		} else if (!this.db.isOpen()){
			// close() sets the field to null, so the recursive call takes the null branch and
			// recurses only once.
			this.close();
			return this.open();
		}
		return this;
	}

	/**
	 * Close the database.
	 */
	public void close() {
		if (this.cursor != null && !this.cursor.isClosed()) {
			this.cursor.close();
		}
		if (this.db != null && this.db.isOpen()) {
			this.db.close();
		}
		// Cleared even if already closed, so the next open() asks the helper for a new database.
		this.db = null;
	}
	
	/**
	 * Insert a T object in DataBase.
	 * 
	 * @param pNewItem Item to insert.
	 * @return 1 if inserted.
	 *		   0 if not.
	 */
	public int create(T pNewItem) {
		if (this.db == null) {
			Log.e(NAME, "Database not opened !");
		}
		ContentValues map = this.map(pNewItem);
		// insert() returns -1 on failure, otherwise the new row id. This is reduced to 1 or 0.
		long idReturned = this.db.insert(this.getTableName(), null, map);
		return idReturned == -1 ? 0 : 1;
	}
	
	/**
	 * Save the change of the T item in Database.
	 * 
	 * @param pItem Object to update the db row.
	 * @return The number of row updated.
	 */
	public int save(T pItem) {
		// The row is matched on the id column, using the id's toString() as a bound argument. A
		// null id throws here.
		int result = this.db.update(this.getTableName(), this.map(pItem), 
				this.getIdColumnName() + "=?", 
				new String[] {pItem.getId().toString()});
		return result;
	}
	
	/**
	 * Save the change of the T item in Database.<br/>
	 * If not found, the entity is created.
	 * 
	 * @param pItem
	 * @return The number of row updated, or 1 if created.<br/>
	 * 		0 if neither updated nor created.
	 */
	public int saveOrCreate(T pItem) {
		int nbRowUpdated = this.save(pItem);
		// Zero updated rows means no row has this id, so the item is inserted. The result is 0
		// only if that insert fails too.
		if (nbRowUpdated == 0) {// Create
			nbRowUpdated = this.create(pItem);
		}
		return nbRowUpdated;
	}
	
	/**
	 * Map a T item into a map of object for DB.<br/>
	 * This values will be used for a creation or an update.
	 * 
	 * @param pItem Item to map.
	 * @return The {@link ContentValues} for DB.
	 */
	protected abstract ContentValues map(T pItem);

	/**
	 * Put the DB field into an item.<br/>
	 * Parse the current line of cursor to put his values into a {@link UniqueItem}.
	 * 
	 * @param pCursor
	 * @return The parsed item.
	 */
	protected abstract T parse(Cursor pCursor);
	
	/**
	 * Get the table name of DB.
	 * 
	 * @return The table's name. 
	 */
	protected abstract String getTableName();

	/**
	 * Get the column name of the PK column.<br/>
	 * The PK column must have a specific name for the DAO to work.<br/>
	 * By default, it's the first column (0) of the method {@link #getAllColumnsName()}.
	 * 
	 * @return The primary key {@link String} name.
	 */
	protected String getIdColumnName() {
		// Relies on the key being first in getAllColumnsName(). Overriding either method must keep
		// them consistent.
		return this.getAllColumnsName()[0];
	}
	
	/**
	 * Get the column name for the table statement.
	 * 
	 * @return All the columns name (primary key must be the first one).
	 */
	protected abstract String[] getAllColumnsName();

	/**
	 * Retrieve a specific item.
	 * 
	 * @param pId Id of the searched item.
	 * @return The specified item.<br/>
	 * 		null if not found.
	 */
	public T get(K pId) {
		T p = null;

		Cursor myResult = null;
		try {
			// A null id returns null without querying.
			if (pId != null) {
				myResult = this.db.query(this.getTableName(), this.getAllColumnsName(),  
						this.getIdColumnName() + "=?", 
						new String[] {pId.toString()}, 
						null, null, null, null);
				this.cursor = myResult; 
				// Exactly one row is required. No match, or several rows with the same id, gives
				// null.
				if (myResult != null && myResult.getCount() == 1 && myResult.moveToFirst()) {
					p = this.parse(myResult);
				}
			}
		} finally {
			// Runs even if parse() throws, so the cursor is never left open by this method.
			if (myResult != null && !myResult.isClosed()) {
				myResult.close();
			}
		}

		return p;
	}

	/**
	 * Retrieve every item from DB.
	 * 
	 * @return The found items.<br/>
	 * Can return an empty array (no item found).
	 */
	public List<T> getAll() {
		return this.list(null, null);
	}

	/**
	 * Find items thanks to a filter & params.
	 * 
	 * @param pFilter Where clause for search.
	 * @param pArguments Arguments for the filter.
	 * @return The {@link List} of items.
	 */
	public List<T> list(String pFilter, String[] pArguments) {
		List<T> result;

		Cursor myResult = null;
		try {
			result = new ArrayList<T>();
			// Null filter and arguments select every row, which is how getAll() works.
			myResult = this.db.query(this.getTableName(), this.getAllColumnsName(),  
					pFilter, 
					pArguments, 
					null, null, null, null);
			this.cursor = myResult;
			// moveToFirst() is false on an empty result, so an empty list is returned, never null.
			if (myResult != null && myResult.moveToFirst()) {
				do {
					T p = this.parse(myResult);
					result.add(p);
				} while (myResult.moveToNext());
			}
		} finally {
			if (myResult != null && !myResult.isClosed()) {
				myResult.close();
			}
		}

		return result;
	}

	/**
	 * Delete an item from DB.
	 * 
	 * @param pId Item to delete.
	 * @return true if deleted.<br/>
	 * 		   false if not found.
	 */
	public boolean delete(K pId) {
		boolean result = false;
		if (pId != null) {
			int nbDeleted = this.db.delete(
					this.getTableName(), 
					this.getIdColumnName() + "=?", 
					new String[] {pId.toString()});
			// True only when exactly one row was removed. Several rows sharing the id count as
			// false.
			result = nbDeleted == 1;
		}
		return result;
	}
}
