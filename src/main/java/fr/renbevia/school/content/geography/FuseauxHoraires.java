package fr.renbevia.school.content.geography;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import fr.renbevia.android.utils.MathUtil;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared index of the loaded Fuseau objects by offset, region, name and notoriety level.
 */
public class FuseauxHoraires {
	
	/**
	 * Levels run from 1 to 10 and match the resource arrays cities1 to cities10.
	 */
	private static final int MAX_NOTORIETY_LEVEL = 10;
	
	private static FuseauxHoraires uniqueInstance = null;
	
	// offset -> (time zones with this offset)
	private Map<Float, List<Fuseau>> zoneByOffset = new LinkedHashMap<Float, List<Fuseau>>();

	// "America" -> ("America/Montreal"; ...)
	private Map<String, List<Fuseau>> zoneByRegion = new HashMap<String, List<Fuseau>>();

	// "Montreal" -> time zone of "America/Montreal"
	private Map<String, Fuseau> zoneByName = new HashMap<String, Fuseau>();

	// "notoriety" -> ("America/Montreal"; ...)
	private List<List<Fuseau>> zoneByNotoriety = new ArrayList<List<Fuseau>>();

	/**
	 * Cumulative counts: idx[i] is the number of cities with notoriety 1 to i, and idx[0] is 0.
	 * With 3 cities at level 1 and 5 at level 2, idx starts {0, 3, 8, ...}.
	 */
	private int[] idx;
	
	/**
	 * The first Context loads the data. Later calls return the same instance and ignore their
	 * argument. A null Context leaves everything empty.
	 */
	public static FuseauxHoraires getUniqueInstance(Context pContext) {
		if (uniqueInstance == null) {
			uniqueInstance = new FuseauxHoraires(pContext);
		}
		return uniqueInstance;
	}

	private FuseauxHoraires(Context pContext) {
		idx = new int[MAX_NOTORIETY_LEVEL + 1];
		if (pContext != null) {
			initFromResources(pContext);
		}
	}

	private void clear() {
		zoneByName.clear();
		zoneByOffset.clear();
		zoneByRegion.clear();
		zoneByNotoriety.clear();
		// One empty list per level, so level n lives at index n-1 and lookups need no null check.
		for (int i = 0; i < MAX_NOTORIETY_LEVEL; ++i) {
			zoneByNotoriety.add(new ArrayList<Fuseau>());
		}
	}
	
	private void initFromResources(Context pContext) {
		clear();

		Resources res = pContext.getResources();
		for (int i = 1; i <= MAX_NOTORIETY_LEVEL; ++i) {
			final int id = res.getIdentifier("cities" + i, "array",
					 "fr.renbevia.school");

			TypedArray array = res.obtainTypedArray(id);
			// The level passed in is not used. Each city's level comes from its own notoriety
			// field.
			parseArray(i, array);
			array.recycle();
		}
		// Must follow all additions, because randomList and getZoneByOrder rely on idx.
		reindex();
	}
	
	protected void reindex() {
		idx[0] = 0;
		for (int i = 1; i <= getNotorietyLevelCount(); ++i) {
			int precIndex = idx[i - 1];
			List<Fuseau> fuseaux = getZonesByNotorietyLevel(i);
			idx[i] = fuseaux.size() + precIndex;
		}
	}
	
	private void parseArray(int pLevel, TypedArray pCities) {
		final int size = pCities.length();
		for (int i = 0; i < size; ++i) {
			String str = pCities.getString(i);
			Fuseau f = Fuseau.parse(str);
			addFuseau(f);
		}
	}
	
	public static void initFromJDK(FuseauxHoraires fh) {
		fh.clear();

		String[] ids = TimeZone.getAvailableIDs();
		for (String id : ids) {
			TimeZone tz = TimeZone.getTimeZone(id);
			String fullname = tz.getID();

			// Keeps only "Region/Name" ids. It skips Etc ids, names starting with GMT and names
			// containing digits.
			if (fullname.indexOf("/") >= 0) {
				StringTokenizer st = new StringTokenizer(fullname, "/");
				String region = st.nextToken();
				// The first part is the region and the last part the name:
				// "America/Argentina/Buenos_Aires" gives region "America" and name "Buenos_Aires".
				String name = st.nextToken();
				while (st.hasMoreTokens()) {
					name = st.nextToken();
				}

				if ((region.indexOf("Etc") != 0) && (name.indexOf("GMT") != 0)
						&& !name.matches(".*[0123456789].*")) {
					int rawOffset = tz.getRawOffset();
					// Raw offset without daylight saving, converted from milliseconds to hours:
					// -18000000 gives -5.0 and 19800000 gives 5.5.
					float offset = rawOffset / 1000f / 60f / 60f;

					Fuseau f = new Fuseau(region, name.replaceAll("_", " "),
							offset);

					fh.addFuseau(f);
				}
			}
		}

		fh.reindex();
	}
	
	/**
	 * Chargement depuis un fichier à partir d'un chemin absolu.
	 * 
	 * @param pFileName
	 */
	public static void initFromFile(FuseauxHoraires fh, String pFileName) {

		fh.clear();

		LineNumberReader reader = null;
		try {
			Pattern arrayPattern = Pattern
					.compile(".*<array name=\"cities(.*)\">.*");
			Pattern itemPattern = Pattern.compile(".*<item>(.*)</item>.*");

			File file = new File(pFileName);
			reader = new LineNumberReader(
					new FileReader(file));
			String line = null;
			// The first two lines are skipped, and the third must open a cities array.
			reader.readLine();
			reader.readLine();
			line = reader.readLine();

			// Expected layout: an array opening line, one item per line, one closing line, then
			// the next array opening. The loop stops at the first line that opens no array. The
			// number in the array name is not used.
			Matcher m = arrayPattern.matcher(line);
			while (m.find()) {
				line = reader.readLine();
				m = itemPattern.matcher(line);
				while (m.find()) {
					String fuseau = m.group(1);
					Fuseau f = Fuseau.parse(fuseau);
					fh.addFuseau(f);

					line = reader.readLine();
					m = itemPattern.matcher(line);
				}
				line = reader.readLine();
				m = arrayPattern.matcher(line);
			}

			fh.reindex();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Entries that failed to parse arrive as null and are skipped.
	 */
	private void addFuseau(Fuseau f) {
		if (f != null) {
			addFuseauByOffset(f);
			addFuseauByRegion(f);
			addFuseauByName(f);
			addZoneByNotoriety(f);
		}
	}
	
	private void addZoneByNotoriety(Fuseau pF) {
		// Notoriety must be 1 to 10, or the lookup throws IndexOutOfBoundsException.
		List<Fuseau> lf = getZonesByNotorietyLevel(pF.getNotoriety());
		lf.add(pF);
	}

	protected void addFuseauByOffset(Fuseau f) {
		final float offset = f.getOffset();
		List<Fuseau> lf = zoneByOffset.get(offset);
		if (lf == null) {
			lf = new ArrayList<Fuseau>();
			zoneByOffset.put(offset, lf);
		}
		lf.add(f);
	}

	protected void addFuseauByRegion(Fuseau f) {
		final String region = f.getRegion();
		List<Fuseau> lf = zoneByRegion.get(region);
		if (lf == null) {
			lf = new ArrayList<Fuseau>();
			zoneByRegion.put(region, lf);
		}
		lf.add(f);
	}

	protected void addFuseauByName(Fuseau f) {
		// A duplicate name is reported, and the newer city replaces the older one in this map
		// only. Both stay in the other indexes.
		if (this.zoneByName.get(f.getName()) != null) {
			System.err.println("Error : " + f.getName() + " already added !!! ");
		}
		this.zoneByName.put(f.getName(), f);
	}

	public static void setUniqueInstance(FuseauxHoraires pUniqueInstance) {
		FuseauxHoraires.uniqueInstance = pUniqueInstance;
	}
	/**
	 * Return the number of notoriety levels.
	 */
	public int getNotorietyLevelCount() {
		return zoneByNotoriety.size();
	}

	/**
	 * Return the list of time zones with the given notoriety level.
	 * 
	 * @param pLevel the level
	 */	
	public List<Fuseau> getZonesByNotorietyLevel(int pLevel) {
		return zoneByNotoriety.get(pLevel-1);
	}
	/**
	 * Return how many time zones have the given notoriety level.
	 */
	public int getZonesCountByNotorietyLevel(int pLevel) {
		return zoneByNotoriety.get(pLevel-1).size();
	}

	/**
	 * Return the number of city with a time zone
	 */
	public int getCityCount() {
		return zoneByName.size();
	}

	/**
	 * Return a list of cities names.
	 */	
	public Set<String> getCities() {
		return zoneByName.keySet();
	}

	/**
	 * Return the infos for the given city.
	 */
	public Fuseau getZoneByCityName(String pCityName) {
		return zoneByName.get(pCityName);
	}

	/**
	 * Return the number of regions.
	 */
	public int getRegionCount() {
		return zoneByRegion.size();
	}

	/**
	 * Return the list of regions.
	 */
	public Set<String> getRegions() {
		return zoneByRegion.keySet();
	}

	/**
	 * Return the number of time zones.
	 */
	public int getZoneCount() {
		// Counts distinct offsets, not cities.
		return zoneByOffset.size();
	}

	/**
	 * Return the list of time zones. Each time zone is uniquely identified by
	 * its offset.
	 */
	public Set<Float> getZones() {
		return zoneByOffset.keySet();
	}

	/**
	 * Get a random selection of cities.
	 */
	public List<Fuseau> randomList(int pLevel, int pCount, boolean pDoublon) {

		// Draws among cities with notoriety 1 to pLevel, which hold order positions 0 to
		// idx[pLevel]-1. Returns null when there are fewer such cities than pCount, or, without
		// pDoublon, fewer distinct offsets among them than pCount.
		final int ix = idx[pLevel];
		List<Fuseau> result;
		if (pCount > ix) {
			result = null;
		} else {
			if (!pDoublon) {
				List<Float> distinct = new ArrayList<Float>();
				for (int i = 0; i < ix; ++i) {
					Float o = getZoneByOrder(i).getOffset();
					if (!distinct.contains(o)) {
						distinct.add(o);
					}
				}
				if (distinct.size() < pCount) {
					return null;
				}
			}
			List<Float> offsets = new ArrayList<Float>();
			result = new ArrayList<Fuseau>();

			while (result.size() < pCount) {
				int cityIdx = MathUtil.random(ix);
				Fuseau f = getZoneByOrder(cityIdx);

				// Fuseau does not override equals, so this checks for the same object.
				if (!result.contains(f)) {
					// Without pDoublon every result needs its own offset. The loop only ends once
					// pCount distinct offsets are found among the candidates.
					if (pDoublon) {
						result.add(f);
						offsets.add(f.getOffset());
					} else {
						// Check if there is already one in the same time zone
						if (!offsets.contains(f.getOffset())) {
							result.add(f);
							offsets.add(f.getOffset());
						}
					}
				}
			}
		}

		return result;
	}
	
	/**
	 * Turns a global position into a city. With idx {0, 3, 8}, position 5 is level 2, item 5 - 3 =
	 * 2. Positions at or beyond idx[10] give null.
	 */
	private Fuseau getZoneByOrder(int pCityIdx) {

		Fuseau fuseau = null;
		for (int i = 1; i <= this.getNotorietyLevelCount(); ++i) {
			if (pCityIdx < idx[i]) {
				fuseau = getZonesByNotorietyLevel(i).get((pCityIdx - idx[i - 1]));
				break;
			}
		}
		return fuseau;
	}
}
