package fr.renbevia.android.framework.bo;

/**
 * Base BO interface for every BO in an application.
 */
public interface IBOBase {

	/**
	 * Release the object.
	 */
	void release();
}
