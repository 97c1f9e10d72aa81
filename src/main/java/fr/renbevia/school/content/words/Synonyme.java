/*
 * Stores a word with its EMotType and, for each sense, a list of synonyms, all held in one map
 * keyed by sense. Senses and synonyms arrive through the add methods or through parse, which reads
 * the text form that toString writes: word(TYPE), then for each sense {sense} followed by
 * [synonym] entries. The list getters build new de-duplicated lists, while the no-argument
 * getSynonymesParSens returns the map itself.
 */
package fr.renbevia.school.content.words;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Permet de tenir le détail des synonymes d'un mot
 * 
 */
public class Synonyme
{
	/**
	 * HashMap keys are unique, so each sense appears once; the map's iteration order, not
	 * insertion order, sets the order used by getSens and toString.
	 */
	private final Map<String, List<String>> synonymesParSens = new HashMap<String, List<String>>();
	private String mot;
	private EMotType type;

	public Synonyme(String pMot, EMotType pType)
	{
		mot = pMot;
		type = pType;
	}

	/**
	 * Replaces any list already held for this sense and keeps the caller's list object, so later
	 * changes to it show through here.
	 */
	public void addSens(String pSens, List<String> pSynonymes)
	{
		synonymesParSens.put(pSens, pSynonymes);
	}

	public void addSynonyme(String pSens, String pSynonyme)
	{
		// Creates the sense's list on first use, so synonyms can be added without calling addSens
		// first.
		List<String> synos = synonymesParSens.get(pSens);
		if (synos == null)
		{
			synos = new ArrayList<String>();
			synonymesParSens.put(pSens, synos);
		}
		synos.add(pSynonyme);

	}

	public void addSens(String pSens)
	{
		List<String> synos = synonymesParSens.get(pSens);
		if (synos == null)
		{
			synos = new ArrayList<String>();
			synonymesParSens.put(pSens, synos);
		}
	}

	public List<String> getSens()
	{
		List<String> result = new ArrayList<String>();
		Set<String> lesSens = synonymesParSens.keySet();
		for (String sens : lesSens)
		{
			if (!result.contains(sens))
				result.add(sens);
		}
		return result;
	}

	/**
	 * pSens must already have been added: for an unknown sense the map gives null and iterating it
	 * throws a NullPointerException.
	 */
	public List<String> getSynonymesParSens(String pSens)
	{
		List<String> result = new ArrayList<String>();
		List<String> syns = synonymesParSens.get(pSens);
		for (String syn : syns)
		{
			if (!result.contains(syn))
				result.add(syn);
		}
		return result;
	}

	public List<String> getAllSynonymes()
	{
		List<String> result = new ArrayList<String>();
		Collection<List<String>> values = synonymesParSens.values();
		for (List<String> syns : values)
		{
			for (String syn : syns)
			{
				if (!result.contains(syn))
					result.add(syn);
			}
		}
		return result;
	}

	public String getMot()
	{
		return mot;
	}

	public EMotType getType()
	{
		return type;
	}

	public Map<String, List<String>> getSynonymesParSens()
	{
		return synonymesParSens;
	}

	@Override
	public String toString()
	{
		String result = mot + "(" + type + ")";
		for (String sens : getSens())
		{
			result += "{" + sens + "}";
			for (String syn : getSynonymesParSens(sens))
			{
				result += "[" + syn + "]";
			}
		}
		return result;
	}

	/**
	 * Returns null when no "(...)" part is found. Example: "m(T){s}[a][b]", where T names an
	 * EMotType value, yields word m, type T and sense s with synonyms a and b. Group 2 goes to
	 * EMotType.valueOf, so it must name one of its values.
	 */
	public static Synonyme parse(String pString)
	{
		Pattern p = Pattern.compile("([^\\(]*)\\(([^\\)]*)\\)(.*)");
		Pattern p2 = Pattern.compile("\\{([^\\}]*)\\}([^\\{]*)");
		Pattern p3 = Pattern.compile("\\[([^\\]]*)\\]+");

		Matcher m = p.matcher(pString);
		Synonyme synonyme;
		if (m.find())
		{
			synonyme = new Synonyme(m.group(1), EMotType.valueOf(m.group(2)));
			String synonymes = m.group(3);
			Matcher m2 = p2.matcher(synonymes);
			while (m2.find())
			{
				String sens = m2.group(1);
				synonyme.addSens(sens);
				String synSens = m2.group(2);
				Matcher m3 = p3.matcher(synSens);
				while (m3.find())
				{
					String syn = m3.group(1);
					synonyme.addSynonyme(sens, syn);
				}
			}

		}
		else
		{
			synonyme = null;
		}
		return synonyme;
	}
}
