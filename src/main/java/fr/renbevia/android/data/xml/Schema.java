package fr.renbevia.android.data.xml;

public class Schema {

	/**
	 * Only the version is fixed at construction.
	 */
	private final int version;
	/**
	 * Both scripts stay null until set. DBHelperBase executes them without a null check, so they
	 * must be filled before a create or upgrade.
	 */
	private String creationSqlScript;
	private String deletionSqlScript;

	public Schema(final int pVersion) {
		this.version = pVersion;
	}

	/**
	 * Gets the version.
	 * 
	 * @return the version
	 */
	public int getVersion() {
		return this.version;
	}

	/**
	 * Gets the creation sql script.
	 * 
	 * @return the creationSqlScript
	 */
	public String getCreationSqlScript() {
		return this.creationSqlScript;
	}

	/**
	 * Sets the creation sql script.
	 * 
	 * @param pCreationSqlScript
	 *            the creationSqlScript to set
	 */
	public void setCreationSqlScript(final String pCreationSqlScript) {
		this.creationSqlScript = pCreationSqlScript;
	}

	/**
	 * Gets the deletion sql script.
	 * 
	 * @return the deletionSqlScript
	 */
	public String getDeletionSqlScript() {
		return this.deletionSqlScript;
	}

	/**
	 * Sets the deletion sql script.
	 * 
	 * @param pDeletionSqlScript
	 *            the deletionSqlScript to set
	 */
	public void setDeletionSqlScript(final String pDeletionSqlScript) {
		this.deletionSqlScript = pDeletionSqlScript;
	}

}
