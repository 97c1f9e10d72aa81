package fr.renbevia.school.domain;

import android.content.Context;

import fr.renbevia.android.framework.bo.IBOBase;
import fr.renbevia.android.utils.Log;

/**
 * Classe de gestion des objets metier
 * 
 */
public class BOFactory
{
	
	/**
	 * Nom de la classe, pour les logs
	 */
	private static final String NAME = BOFactory.class.getName();
	
	/**
	 * Unique instance
	 */
	private static final BOFactory uniqueInstance = new BOFactory(); 
	
	/**
	 * Accès à l'instance unique
	 * @return l'instance unique
	 */
	public static BOFactory getUniqueinstance()
	{
		return uniqueInstance;
	}
	
	/**
	 * Récupération de l'objet métier correspondant au dao en paramètre
	 * @param pContext contexte d'exécution
	 * @param pId Identifiant objet
	 * @return Objet métier prêt à l'emploi
	 */
	public IBOBase getBO(final Context pContext, final Class pId)
	{
		IBOBase result = null;
		// Classes are compared by identity, so only ProfileBO and ModuleBO themselves match, not
		// their subclasses. A null or unknown class is logged and null is returned.
		if(pId == ProfileBO.class)
		{
			result = new ProfileBO(pContext);
		}
		else if(pId == ModuleBO.class)
		{
			result = new ModuleBO(pContext);
		}
		else
		{
			Log.e(NAME, "Unknown BO class (" + pId + "). Can't instanciate BO...");
		}
		return result;
	}
	
	public void release(final Context pContext, final IBOBase pBo)
	{
		// A null business object is ignored. Releasing it is left to the object itself.
		if(pBo != null)
		{
			Log.d(NAME, "Release business object...");
			
			pBo.release();
		}
	}

}
