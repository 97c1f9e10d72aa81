package fr.renbevia.android.framework.dao;

import android.content.Context;

/**
 * DAO Factory.<br/>
 * Used for opening & closing database's connection & manager.
 * 
 * @see DAOBase
 */
public interface IDAOFactory {

	/**
	 * Give the required {@link DAOBase} with the opened database.
	 * 
	 * @param daoType Type of DAO to return.
	 * @return an opened and ready to use {@link DAOBase}.
	 */
	DAOBase getDAO(Context pCtx, Class daoType);

	/**
	 * Release the given {@link DAOBase}.
	 */
	void release(Context pCtx, DAOBase dao);
}
