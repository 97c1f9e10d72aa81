/*
 * Loads, once per shared instance, three lists of tracing definitions (digits, cursive letters,
 * capital letters) from string-array resources and walks each list with its own cursor.
 * getUniqueInstance builds the instance on first call, and the constructor parses every array
 * entry with EcritureDef.parse. The next methods advance a cursor and wrap to 0, the current
 * methods read at it, and the initTo methods move it to the entry whose description matches.
 * clear() empties the lists and drops the instance, so the next getUniqueInstance reloads them.
 */
package fr.renbevia.school.content.writing;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.List;

public class Ecritures
{
	private static Ecritures uniqueInstance = null;

	/**
	 * Static, so the cursors outlive clear() and carry over to a rebuilt instance.
	 */
	private static int idxChiffres = 0;
	private static int idxLettresCursives = 0;
	private static int idxLettresCapitales = 0;

	private final List<EcritureDef> chiffres = new ArrayList<EcritureDef>();
	private final List<EcritureDef> lettresCursives = new ArrayList<EcritureDef>();
	private final List<EcritureDef> lettresCapitales = new ArrayList<EcritureDef>();

	public static Ecritures getUniqueInstance(Context pContext)
	{
		if (uniqueInstance == null)
		{
			uniqueInstance = new Ecritures(pContext);
		}
		return uniqueInstance;
	}

	private Ecritures(Context pContext)
	{
		initFromResources(pContext);
	}

	public static void clear()
	{
		if (uniqueInstance != null)
		{
			if (uniqueInstance.chiffres != null)
			{
				uniqueInstance.chiffres.clear();
			}
			if (uniqueInstance.lettresCursives != null)
			{
				uniqueInstance.lettresCursives.clear();
			}
			if (uniqueInstance.lettresCapitales != null)
			{
				uniqueInstance.lettresCapitales.clear();
			}
			uniqueInstance = null;
		}
	}

	// Charge les définitions depuis les tableaux de ressources "array" de l'application
	private void initFromResources(Context pContext)
	{
		// While the constructor runs, uniqueInstance is still null, so this call has no effect on
		// a first load.
		clear();
		Resources res = pContext.getResources();
		// getIdentifier returns 0 when the array is absent, and obtainTypedArray then throws
		// Resources.NotFoundException.
		int id = res.getIdentifier("chiffres", "array", "fr.renbevia.school");
		TypedArray array = res.obtainTypedArray(id);
		parseArray(pContext, array, chiffres);
		array.recycle();
		id = res.getIdentifier("lettresCursives", "array", "fr.renbevia.school");
		array = res.obtainTypedArray(id);
		parseArray(pContext, array, lettresCursives);
		array.recycle();
		id = res.getIdentifier("lettresCapitales", "array", "fr.renbevia.school");
		array = res.obtainTypedArray(id);
		parseArray(pContext, array, lettresCapitales);
		array.recycle();
	}

	private void parseArray(Context pContext, TypedArray pEcritures, List<EcritureDef> pTable)
	{
		int size = pEcritures.length();
		for (int i = 0; i < size; i++)
		{
			String event = pEcritures.getString(i);
			EcritureDef ed = EcritureDef.parse(pContext, event);
			// Entries that fail to parse are stored as null, keeping list positions aligned with
			// the resource array.
			pTable.add(ed);
		}
	}

	public EcritureDef nextChiffre()
	{
		idxChiffres++;
		// Wraps around: with 10 digits, index 9 advances to 10 and resets to 0. On an empty list
		// the following get throws.
		if (idxChiffres >= chiffres.size())
		{
			idxChiffres = 0;
		}
		return currentChiffre();
	}

	public EcritureDef currentChiffre()
	{
		return chiffres.get(idxChiffres);
	}

	public EcritureDef nextLettresCursives()
	{
		idxLettresCursives++;
		if (idxLettresCursives >= lettresCursives.size())
		{
			idxLettresCursives = 0;
		}
		return currentLettresCursives();
	}

	public EcritureDef currentLettresCursives()
	{
		return lettresCursives.get(idxLettresCursives);
	}

	// Se positionne sur la lettre décrite par pInfo (ou sur la première si absente)
	public EcritureDef initLettresCursivesTo(String pInfo, boolean pFollowing)
	{
		// With pFollowing the match is passed over: a match at index 3 returns entry 4, or entry 0
		// if 3 was the last. With no match, entry 0 is returned either way.
		EcritureDef def;
		for (int i = 0; i < lettresCursives.size(); i++)
		{
			EcritureDef ed = lettresCursives.get(i);
			if (ed.getDescription().equals(pInfo))
			{
				idxLettresCursives = i;
				def = pFollowing ? nextLettresCursives() : currentLettresCursives();
				return def;
			}
		}
		idxLettresCursives = 0;
		def = currentLettresCursives();
		return def;
	}

	public EcritureDef nextLettresCapitales()
	{
		idxLettresCapitales++;
		if (idxLettresCapitales >= lettresCapitales.size())
		{
			idxLettresCapitales = 0;
		}
		return currentLettresCapitales();
	}

	public EcritureDef currentLettresCapitales()
	{
		return lettresCapitales.get(idxLettresCapitales);
	}

	// Se positionne sur la lettre décrite par pInfo (ou sur la première si absente)
	public EcritureDef initLettresCapitalesTo(String pInfo, boolean pFollowing)
	{
		// Same search as for cursive letters, applied to the capitals list and its cursor.
		EcritureDef def;
		for (int i = 0; i < lettresCapitales.size(); i++)
		{
			EcritureDef ed = lettresCapitales.get(i);
			if (ed.getDescription().equals(pInfo))
			{
				idxLettresCapitales = i;
				def = pFollowing ? nextLettresCapitales() : currentLettresCapitales();
				return def;
			}
		}
		idxLettresCapitales = 0;
		def = currentLettresCapitales();
		return def;
	}
}
