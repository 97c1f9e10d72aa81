package fr.renbevia.android.licence;

import android.annotation.SuppressLint;

import fr.renbevia.android.licence.crypto.CryptoFactory;
import fr.renbevia.android.licence.crypto.ICryptoHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class KeyHelper
{
	/** Nom de la variable qui contient la clef pour demander le lancement de l'activité speciale. */
	public final static String KEY_VAR_NAME = "KEY";

	/** Pattern de décomposition de la clef. */
	private static final String PATTERN = "DDD yyyy MM DDD dd HH mm ss SS";
	/** Graine. */
	private final static String seed = "SEED_PLACEHOLDER";
	/** Version 1. */
	private static final int version = 1;

	/**
	 * Calcule la clef sur la date du jour.
	 * @return
	 */
	public static String getKey()
	{
		String s = null;

		// Génère la clef à partir de la date courante.
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
			Calendar now = Calendar.getInstance();
			String txt = sdf.format(now.getTime());
			s = getCryptoHelper().encrypt(seed, txt);
		}
		catch (Exception e)
		{
			// Fail silently.
		}

		return s;
	}

	/**
	 * Calcule la clef sur la date du jour.
	 * @param pStatus
	 * @return
	 */
	public static String getKey(final int pStatus)
	{
		return getKey(pStatus, null);
	}

	/**
	 * Calcule la clef (status, date, message).
	 * @return
	 */
	public static String getKey(final int pStatus, final String pMessage)
	{
		String s = null;

		// Génère la clef à partir du statut, de la date courante et du message.
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
			Calendar now = Calendar.getInstance();
			String txt = pStatus + "#" + sdf.format(now.getTime()) + "#" + (pMessage == null ? "" : pMessage);
			s = getCryptoHelper().encrypt(seed, txt);
		}
		catch (Exception e)
		{
			// Fail silently.
		}

		return s;
	}

	/**
	 * Décrypte la clef.
	 * @param pK
	 * @return
	 */
	public static String decryptedKey(final String pK)
	{
		String s;

		try
		{
			s = getCryptoHelper().decrypt(seed, pK);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			s = "Can't decrypt:" + pK;
		}

		return s;
	}

	/**
	 * Vérifie que la clef passée en paramètre est conforme.
	 * @param pKey
	 * @return
	 */
	public static boolean checkKey(final String pKey)
	{
		boolean result = false;
		try
		{
			// Détecte si c'est bien une clef.
			String s = getCryptoHelper().decrypt(seed, pKey);
			SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
			Date d = sdf.parse(s);

			Calendar now = Calendar.getInstance();
			if (now.getTimeInMillis() - d.getTime() < 1000 * 10)
			{
				// The key has been generated less than 10 sec ago.
				result = true;
			}
		}
		catch (Exception e)
		{
			// Fail silently.
		}
		return result;
	}

	/**
	 * Vérifie que la clef passée en paramètre est conforme et retourne son statut ou un code d'erreur sinon.
	 * @param pKey
	 * @return le statut de la clef, ou
	 *         -1000 si la clef ne contient pas de statut
	 *         -2000 si la clef est trop vieille
	 *         -3000 si la clef n'est pas conforme
	 *         -5000 si le paramètre est incorrect
	 */
	public static int getStatusFromKey(final String pKey)
	{
		int status;
		try
		{
			if (pKey != null && !pKey.equals(""))
			{
				// Détecte si c'est bien une clef.
				String s = getCryptoHelper().decrypt(seed, pKey);
				// Décompose la clef pour récupérer le statut ainsi que la date de cryptage.
				int ind = s.indexOf("#");
				if (ind <= 0)
				{
					status = -1000;
				}
				else
				{
					status = Integer.parseInt(s.substring(0, ind));
					int int2 = s.indexOf("#", ind + 1);
					String sd = s.substring(ind + 1, int2);

					// Contrôle la date.
					SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
					Date d = sdf.parse(sd);
					Calendar now = Calendar.getInstance();
					if (now.getTimeInMillis() - d.getTime() >= 1000 * 5)
					{
						// The key has been generated 5 sec ago or more.
						status = -2000;
					}
				}
			}
			else
			{
				status = -5000;
			}
		}
		catch (Exception e)
		{
			status = -3000;
		}

		return status;
	}

	/**
	 * Vérifie que la clef passée en paramètre est conforme et que son statut est positif.
	 * @param pKey
	 * @return true si le statut de la clef est strictement positif
	 */
	public static boolean checkStatusKey(final String pKey)
	{
		return getStatusFromKey(pKey) > 0;
	}

	/**
	 * Décompose clef.
	 * @param pKey
	 * @return 3 chaines dans un tableau : code d'erreur, status, date
	 *         code=0 clef valide
	 *         -1000 = la clef ne contient pas de statut
	 *         -2000 = cryptage trop vieux
	 *         -3000 = cannot decrypt (status contient alors le message d'erreur et date la clef décryptée)
	 *         -5000 = input incorrect
	 *         Pour -1000 et -5000 les valeurs suivantes ne sont pas renseignées.
	 */
	public static String[] decomposeKey(final String pKey)
	{
		// retourner un tableau de 3 valeurs
		// code d'erreur
		// status
		// date
		String[] res = new String[3];
		String s = null;
		try
		{
			if (pKey != null && !pKey.equals(""))
			{
				// Détecte si c'est bien une clef.
				s = getCryptoHelper().decrypt(seed, pKey);
				// Décompose la clef pour récupérer le statut ainsi que la date de cryptage.
				int ind = s.indexOf("#");
				if (ind <= 0)
				{
					res[0] = "-1000";
				}
				else
				{
					int status = Integer.parseInt(s.substring(0, ind));
					int int2 = s.indexOf("#", ind + 1);
					String sd = s.substring(ind + 1, int2);

					// Contrôle la date.
					SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
					Date d = sdf.parse(sd);
					Calendar now = Calendar.getInstance();
					if (now.getTimeInMillis() - d.getTime() < 1000 * 5)
					{
						res[0] = "0";
						res[1] = "" + status;
						res[2] = "" + sd;
					}
					else
					{
						res[0] = "-2000";
						res[1] = "" + status;
						res[2] = "" + sd;
					}
				}
			}
			else
			{
				res[0] = "-5000";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			res[0] = "-3000";
			res[1] = e.getMessage();
			res[2] = s;
		}
		return res;
	}

	/**
	 * Retourne le message contenu dans la clef.
	 * @param pKey
	 * @return le message, ou -1000 si la clef ne contient pas de statut,
	 *         -5000 si le paramètre est incorrect,
	 *         le message de l'erreur si la clef n'a pas pu être décryptée
	 */
	public static String getMsgFromKey(final String pKey)
	{
		String s;
		try
		{
			if (pKey != null && !pKey.equals(""))
			{
				// Détecte si c'est bien une clef.
				s = getCryptoHelper().decrypt(seed, pKey);
				// Décompose la clef pour récupérer le message.
				int ind = s.indexOf("#");
				if (ind <= 0)
				{
					s = "-1000";
				}
				else
				{
					int int2 = s.indexOf("#", ind + 1);
					s = s.substring(int2 + 1);
				}
			}
			else
			{
				s = "-5000";
			}
		}
		catch (Exception e)
		{
			s = e.getMessage();
		}

		return s;
	}

	/**
	 * Renvoie la version de la clef.
	 * @return Version 1.
	 */
	public static int getVersion()
	{
		return version;
	}

	/** Instance interne du helper de gestion des clefs. */
	private static ICryptoHelper getCryptoHelper()
	{
		return CryptoFactory.getUniqueInstance().getHelper();
	}
}
