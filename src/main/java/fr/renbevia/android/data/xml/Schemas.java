package fr.renbevia.android.data.xml;

import fr.renbevia.android.utils.Log;

import java.util.ArrayList;

/**
 * The Class Schemas. Represent list of version schemas. Main Schema is the one
 * with the higher version number.
 */
public class Schemas extends ArrayList<Schema> {

	/** The Constant NAME. */
	private static final String NAME = Schemas.class.getName();

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -8156140970350769832L;

	/** The main schema (cache). */
	private Schema mainSchema = null;

	/* (non-Javadoc)
	 * @see java.util.ArrayList#add(int, java.lang.Object)
	 */
	@Override
	public void add(final int pIndex, final Schema pObject) {
		// The cached main schema is cleared after every insertion so the next getMainSchema call
		// recomputes it.
		super.add(pIndex, pObject);
		this.mainSchema = null;
	}

	/* (non-Javadoc)
	 * @see java.util.ArrayList#add(java.lang.Object)
	 */
	@Override
	public boolean add(final Schema pObject) {
		this.mainSchema = null;
		return super.add(pObject);
	}

	/* (non-Javadoc)
	 * @see java.util.ArrayList#set(int, java.lang.Object)
	 */
	@Override
	public Schema set(final int pIndex, final Schema pObject) {
		// A replacement can change which version is highest, so the cache is cleared.
		this.mainSchema = null;
		return super.set(pIndex, pObject);
	}

	/**
	 * Get the Schema with requested version.
	 * 
	 * @param pVersion the version to retrieve
	 * @return the schema
	 */
	public Schema getSchema(final int pVersion) {
		Schema result = null;
		for (int i = 0; i < this.size(); i++) {
			result = this.get(i);
			// With duplicate versions, the first match in list order wins.
			if (result.getVersion() == pVersion) {
				return result;
			}
		}
		// No match returns null. onUpgrade then skips the drop.
		result = null;
		Log.d(NAME, "No schema found for version : " + pVersion);
		return result;
	}

	/**
	 * Get the main schema (last version).
	 * 
	 * @return the main schema
	 */
	public Schema getMainSchema() {
		// A null cache means the main schema is recomputed. On an empty list it stays null, so
		// each call scans and logs again.
		if (this.mainSchema == null) {
			Schema result = null;
			Schema current;
			int version = -1;
			for (int i = 0; i < this.size(); i++) {
				current = this.get(i);
				// The -1 sentinel makes the first element always taken, so negative versions still
				// work. Strict '>' keeps the earliest of equal versions. For example, versions 2,
				// 5, 3 give 5.
				if (version == -1 || current.getVersion() > version) {
					result = current;
					version = current.getVersion();
				}
			}
			if (result != null) {
				this.mainSchema = result;
				Log.d(NAME, "Main schema version : " + result.getVersion());
			} else {
				Log.e(NAME, "No main schema found !!!");
			}
		}
		return this.mainSchema;
	}

}
