package fr.renbevia.school.domain;

import android.content.Context;

import fr.renbevia.android.utils.Log;
import fr.renbevia.school.data.dao.DAOFactory;
import fr.renbevia.school.data.dao.ExerciceResultsDAO;
import fr.renbevia.school.data.dao.ModuleResultsDAO;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.module.ModuleFactory;
import fr.renbevia.school.domain.module.ModuleResults;
import fr.renbevia.school.domain.profile.Profile;

import java.util.ArrayList;
import java.util.List;

/**
 * Objet métier pour la gestion des modules
 */
public class ModuleBO extends DAOBOBase<ExerciceResultsDAO, ExerciseResults, String>
{
	private static final String NAME = ModuleBO.class.getName();
	
	/**
	 * Each new ModuleBO asks ModuleFactory to initialise its module list with this context.
	 */
	protected ModuleBO(Context pCtx)
	{
		super(pCtx);
		ModuleFactory.getUniqueInstance().initModuleList(pCtx);
	}

	@Override
	protected Class<ExerciceResultsDAO> getDAOClass()
	{
		return ExerciceResultsDAO.class;
	}
	
	public fr.renbevia.school.domain.module.Module[] listModules()
	{
		return ModuleFactory.getUniqueInstance().getModules(getContext());
	}
	
	public fr.renbevia.school.domain.module.Module getModule(final String pModuleId)
	{
		fr.renbevia.school.domain.module.Module module = null;
		// A null id returns null without listing the modules. Ids are compared with equals, and
		// the first match wins.
		if(pModuleId!=null)
		{
			fr.renbevia.school.domain.module.Module[] listModules = listModules();
			for(int i=0; i<listModules.length; i++)
			{
				if(listModules[i].getId().equals(pModuleId))
				{
					module = listModules[i];
					break;
				}
			}
		}
		return module;
	}
	
	/**
	 * Retourne un tableau des historiques de tous les modules du domaine 
	 * pour le profile fourni en paramètres
	 * 
	 * @param pProfile
	 * @return
	 */
	public ModuleResults[] listModuleResults(final Profile pProfile)
	{
		ModuleResults[] resultss = null;
		// Any failure while building the array returns null, never a partly filled array.
		try
		{
			fr.renbevia.school.domain.module.Module[] listModules = listModules();
			resultss = new ModuleResults[listModules.length];
			for(int i=0; i<listModules.length; i++)
			{
				fr.renbevia.school.domain.module.Module m = listModules[i];
				ModuleResults result = getModuleResult(pProfile, m);
				resultss[i] = result;
			}
		}
		catch (Exception e)
		{
			Log.e(NAME, "Error during modules query", e);
			resultss = null;
		}
		return resultss;
	}
	
	/**
	 * récupération de l'historique pour le module fourni en paramètre
	 * @param pProfile
	 * @param pModuleId
	 * @return
	 */
	public ModuleResults getModuleResult(
		final Profile pProfile,
		final String pModuleId)
	{
		fr.renbevia.school.domain.module.Module m = getModule(pModuleId);
		return getModuleResult(pProfile, m);
	}
	
	/**
	 * récupération de l'historique pour le module fourni en paramètre
	 * 
	 * @param pProfile profile en cours
	 * @param pModule module en cours
	 * @return le result de ce module
	 */
	public ModuleResults getModuleResult(
		final Profile pProfile,
		final fr.renbevia.school.domain.module.Module pModule)
	{
		//récupération du dao pour les exercices
		ExerciceResultsDAO dao = getDao();
		
		// recupération de la liste d'exercices dans la bd pour ce module/profile
		final List<ExerciseResults> listResult = dao.list(pProfile, pModule);
		// The result has exactly one entry per module exercise, in module order. Stored results
		// are matched by exercise id. Exercises with no stored result get a new empty
		// ExerciseResults.
		final List<ExerciseResults> completeList = new ArrayList<ExerciseResults>();
		
		// Complétion de la liste pour ajouter les exercices sans résultats
		for(int i=0; i<pModule.getExercicesCount(); i++)
		{
			final IExercise exo = pModule.getExercise(i);
			
			ExerciseResults exoRes = null;
			int j = 0;
			while(exoRes == null && j < listResult.size())
			{
				final ExerciseResults tmp = listResult.get(j);
				if(tmp.getExerciseId().equals(exo.getId()))
				{
					exoRes = tmp;
				}
				else
				{
					j++;
				}
			}
			
			if(exoRes==null)
			{
				exoRes = new ExerciseResults(pProfile.getId(), pModule.getId(), exo.getId());
			}
			else
			{
				// A matched row is removed so that later searches are shorter and each stored row
				// is used at most once. Stored rows that match no exercise are left out.
				listResult.remove(j);
			}
			completeList.add(exoRes);
		}
		
		// récupération des infos du module
		ModuleResultsDAO d = null;
		ModuleResults result;
		try
		{
			d = (ModuleResultsDAO) DAOFactory.getUniqueinstance().getDAO(getContext(), ModuleResultsDAO.class);
			// The key is the module id, then "_", then the profile id. For example, module "A" and
			// profile "7" give "A_7".
			result = d.get(pModule.getId() + "_" + pProfile.getId());
			if(result == null)
			{
				// Only on first access is a record created and saved. Later accesses rebind
				// module, profile and the rebuilt list onto the stored record without saving it.
				result = new ModuleResults(pModule, completeList, pProfile);
				d.saveOrCreate(result);
			}
			else
			{
				result.setModule(pModule);
				result.setProfile(pProfile);
				result.setExcersiceResultList(completeList);
			}
		}
		finally
		{
			// The ModuleResultsDAO is handed back to the factory even when get or save throws.
			if(d != null)
			{
				DAOFactory.getUniqueinstance().release(getContext(), d);
			}
		}
		return result;
	}

	@Override
	public boolean delete(final String pId)
	{
		return super.delete(pId);
	}
	
	public boolean deleteByProfile(final String pProfileId)
	{
		return getDao().deleteByProfile(pProfileId);
	}

}
