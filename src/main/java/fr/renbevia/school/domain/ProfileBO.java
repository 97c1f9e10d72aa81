/*
 * Business object for profiles: it inherits create, save, get and delete from DAOBOBase, which
 * obtains a ProfileDAO through getDAOClass.
 */
package fr.renbevia.school.domain;

import android.content.Context;

import fr.renbevia.school.data.dao.ProfileDAO;
import fr.renbevia.school.domain.profile.Profile;

/**
 *	Objet métier Profile 
 */
public class ProfileBO extends DAOBOBase<ProfileDAO, Profile, String>
{
	
	/**
	 * @param pCtx
	 */
	protected ProfileBO(Context pCtx)
	{
		super(pCtx);
	}

	@Override
	protected Class<ProfileDAO> getDAOClass()
	{
		return ProfileDAO.class;
	}
	
}
