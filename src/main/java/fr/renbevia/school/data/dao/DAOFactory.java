/*
 * Builds data access objects for the profile, exercise results and module results tables, all
 * backed by one lazily created database helper. Callers take the singleton from getUniqueinstance
 * and ask getDAO for a DAO class. They get back a DAO that is already opened and should pass it to
 * release, which closes it.
 */
package fr.renbevia.school.data.dao;

import android.content.Context;

import fr.renbevia.android.framework.dao.DAOBase;
import fr.renbevia.android.framework.dao.IDAOFactory;
import fr.renbevia.android.utils.Log;
import fr.renbevia.school.data.DBHelper;

public class DAOFactory implements IDAOFactory {

	public static final int PROFILE_DAO = 1;
	
	private DBHelper helper;
	
	private static final String NAME = DAOFactory.class.getName();
	
	private static final IDAOFactory uniqueInstance = new DAOFactory();
	public static IDAOFactory getUniqueinstance() {
		return uniqueInstance;
	}

	public ProfileDAO getProfileDAO(Context pContext){
		return (ProfileDAO) getDAO(pContext, ProfileDAO.class);
	}
	
	/**
	 * Each call returns a new DAO instance; an unrecognised class is logged and yields null, which
	 * release also accepts.
	 */
	@Override
	public DAOBase getDAO(Context pContext, Class pId) {
		DAOBase result = null ;
		if (pId == ProfileDAO.class){
			result =  new ProfileDAO(getDBHelper(pContext));
		}else if (pId == ExerciceResultsDAO.class){
			result =  new ExerciceResultsDAO(getDBHelper(pContext));
		}else if (pId == ModuleResultsDAO.class){
			result =  new ModuleResultsDAO(getDBHelper(pContext));
		}else{
			Log.e(NAME, "Unknown DAO class ("+pId+"). Can't instanciate DAO...");
		}
		
		if (result!=null){
			Log.d(NAME, "Open database connection...");
			result.open();
		}
		return result;
	}

	/**
	 * Created on first use with the first context given; later contexts are ignored, and every DAO
	 * shares this helper.
	 */
	private DBHelper getDBHelper(Context pContext) {
		if (helper==null){
			helper = new DBHelper(pContext);
		}
		return helper;
	}

	@Override
	public void release(Context pContext, DAOBase pDao) {
		if (pDao!=null){
			Log.d(NAME, "Release database connection...");
			pDao.close();
		}
	}

}
