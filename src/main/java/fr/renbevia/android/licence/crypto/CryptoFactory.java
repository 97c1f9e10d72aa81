package fr.renbevia.android.licence.crypto;

import android.os.Build;

/**
 * Factory de spécification du générateur de licence pour les devices en 4.2 et supérieure versus le tronc commun JAVA standard.
 */
public class CryptoFactory
{
	/** Version 4.2 (API 17). */
	private static final int JELLY_BEAN_4_2 = 17;

	private static CryptoFactory uniqueInstance = new CryptoFactory();

	private ICryptoHelper helper = null;

	private CryptoFactory()
	{
		if (Build.VERSION.SDK_INT >= JELLY_BEAN_4_2)
		{
			helper = new CryptoHelper4_2();
		}
		else
		{
			helper = new CryptoHelper();
		}
	}

	/** Renvoie l'instance du service. */
	public static CryptoFactory getUniqueInstance()
	{
		return uniqueInstance;
	}

	/** Renvoie le helper de cryptage pour cette version d'OS. */
	public ICryptoHelper getHelper()
	{
		return helper;
	}
}
