package fr.renbevia.android.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fr.renbevia.android.data.xml.Schema;
import fr.renbevia.android.data.xml.SchemaHandler;
import fr.renbevia.android.data.xml.Schemas;
import fr.renbevia.android.utils.Log;

import java.io.InputStream;
import java.util.StringTokenizer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * The Class DBHelperBase.
 */
public class DBHelperBase extends SQLiteOpenHelper {

	/** The Constant NAME. */
	private static final String NAME = DBHelperBase.class.getName();

	/** The schemas. */
	private static Schemas schemas;

	/**
	 * The Constructor.
	 * 
	 * @param context
	 *            the context
	 * @param pDatabaseName
	 *            the p db name
	 * @param pSchemaName
	 *            the schema file name
	 */
	public DBHelperBase(final Context context, final String pDatabaseName, final String pSchemaName) {
		// The database version handed to SQLiteOpenHelper is the highest version in the schema
		// file. Raising it there makes the platform call onUpgrade on the next open. The file must
		// hold at least one schema, or getMainSchema returns null here.
		super(context, pDatabaseName, null, getSchemas(context, pSchemaName).getMainSchema().getVersion());
	}

	/**
	 * Gets the schemas from the XML file.
	 * 
	 * @param context
	 *            the context
	 * @param pSchema the schema
	 * @return the schemas
	 */
	public static synchronized Schemas getSchemas(final Context context, final String pSchema) {
		// Schemas are parsed once per process and cached statically. pSchema is read only on the
		// first call, and later calls return that first set whatever name they pass.
		if (schemas == null) {
			final Resources resources = context.getResources();
			final AssetManager assetManager = resources.getAssets();
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				Log.d(NAME, "Loading database schema file " + pSchema + " ...");
				final InputStream inputStream = assetManager.open(pSchema);
				final SchemaHandler handler = new SchemaHandler();
				try {
					final SAXParser parser = factory.newSAXParser();
					parser.parse(inputStream, handler);
				} finally {
					inputStream.close();
				}
				schemas = handler.getSchemas();
				// The handler may yield null, so the count falls back to 0.
				Log.i(NAME, "Loading database schema file done. " + (schemas == null ? 0 : schemas.size())
						+ " schema version found.");
			} catch (final Exception e) {
				Log.e(NAME, "Error during SQL Schema loading...", e);
				// The exception is rethrown unchecked so the constructor can call this inside its
				// super(...) argument.
				throw new RuntimeException(e);
			}
		}
		return schemas;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
	 * .SQLiteDatabase)
	 */
	@Override
	public void onCreate(final SQLiteDatabase db) {
		// This relies on the static schemas loaded by the constructor.
		final String creationSqlScript = schemas.getMainSchema().getCreationSqlScript();
		executeQueries(db, creationSqlScript);
		Log.i(NAME, "New database created using schema version : "
				+ schemas.getMainSchema().getVersion());

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite
	 * .SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// An upgrade drops everything with the old version's deletion script and then replays the
		// current creation script, so stored rows are lost. If the old version is not in the file,
		// nothing is dropped and creation runs on the existing tables.
		Schema schema = schemas.getSchema(oldVersion);
		if (schema != null) {
			executeQueries(db, schema.getDeletionSqlScript());
			Log.i(NAME, "Old database dropped using schema version : " + schema.getVersion());
		}

		// Then the creation script is replayed
		this.onCreate(db);

	}

	/**
	 * Execute sql queries.
	 * 
	 * @param db
	 *            the db
	 * @param pQueries
	 *            the queries
	 */
	private void executeQueries(final SQLiteDatabase db, final String pQueries) {
		// Statements are split on every ';', so scripts may use ';' only as a statement separator.
		final StringTokenizer str = new StringTokenizer(pQueries, ";");
		while (str.hasMoreTokens()) {
			final String query = str.nextToken();
			// Blank fragments are skipped. For example, "CREATE TABLE a(x);\n" yields "CREATE
			// TABLE a(x)" and "\n", and only the first is executed.
			if (query.replaceAll("\n", "").replaceAll("\t", "").trim().length() != 0) {
				db.execSQL(query);
			}
		}
	}
}
