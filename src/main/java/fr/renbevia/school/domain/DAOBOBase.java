package fr.renbevia.school.domain;

import android.content.Context;

import fr.renbevia.android.data.UniqueItem;
import fr.renbevia.android.framework.bo.IBOBase;
import fr.renbevia.android.framework.dao.DAOBase;
import fr.renbevia.android.utils.Log;
import fr.renbevia.school.data.dao.DAOFactory;

import java.util.List;

/**
 * Classe de base des objets métier.
 * Permet de réaliser un référencement des dao associés à chaque BO
 * 
 * @param <T> Classe de base des DAO gérés par l'objet métier
 */
public abstract class DAOBOBase<T extends DAOBase<I, K>, I extends UniqueItem<K>, K> implements IBOBase {

	private static final String NAME = DAOBOBase.class.getName();
	
	/**
	 * Contexte d'exécution
	 */
	private Context ctx = null;
	
	/**
	 * DAO associé au BO
	 */
	private T dao;
	
	/**
	 * Constructeur
	 * @param pCtx Contexte d'exécution
	 */
	protected DAOBOBase(final Context pCtx)
	{
		this.ctx = pCtx;
	}
	
	/* (non-Javadoc)
	 * @see fr.renbevia.android.framework.bo.IBOBase#release()
	 */
	@Override
	public void release() {
		Log.v(NAME, "release()");
		// The DAO goes back to DAOFactory and the field is nulled, so a second call (for example
		// from finalize) releases nothing twice.
		if(dao != null)
		{
			DAOFactory.getUniqueinstance().release(ctx, dao);
			dao = null;
		}
		// After release, getContext returns null and getDao asks the factory with a null context.
		this.ctx = null;
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		// Exceptions from release are swallowed so that finalization itself never fails.
		try
		{
			this.release();
		}
		catch(Exception e)
		{}
	}

	/**
	 * Récupération du DAO associé
	 * @return Le DAO utilisé
	 */
	protected T getDao()
	{
		Log.v(NAME, "getDao : " + this.getDAOClass());
		// récup de la data source que si nécessaire
		if(dao == null || !dao.isOpen())
		{
			// fermer base
			if(dao != null)
			{
				DAOFactory.getUniqueinstance().release(ctx, dao);
			}
			// TODO creer/ouvrir la base
			Log.v(NAME, "Initialze DAO");
			// ici on prend dans la liste des dao connus le bon dao (en fonction du type associé par le bo)
			DAOBase daoBase = DAOFactory.getUniqueinstance().getDAO(ctx, this.getDAOClass());
			// If the factory returns null, dao stays null and is returned as is.
			if(daoBase!=null)
			{
				try
				{
					dao = (T) daoBase;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return dao;
	}
	
	/**
	 * Retourne la classse associée au dao géré par l'objet métier
	 * @return classe associée au DAO
	 */
	protected abstract Class<T> getDAOClass();
	
	/**
	 * Every data operation below goes through getDao(), so a closed DAO is reopened before use.
	 */
	public int create(final I pNewItem)
	{
		return getDao().create(pNewItem);
	}
	
	public int save(final I pItem)
	{
		return getDao().save(pItem);
	}
	
	public int saveOrCreate(final I pItem)
	{
		return getDao().saveOrCreate(pItem);
	}
	
	public I get(final K pId)
	{
		return getDao().get(pId);
	}
	
	public List<I> getAll()
	{
		return getDao().getAll();
	}
	
	public boolean delete(final K pId)
	{
		return getDao().delete(pId);
	}

	public Context getContext()
	{
		return ctx;
	}
}
