/*
 * Describes one city in a time zone: its region, display name, offset in hours and a notoriety
 * level from 1 (famous) to 10. toString writes the fields as "Fuseau [region=..., name=...,
 * offset=..., notoriety=...]" and parse reads that same text back, so the two must keep the same
 * layout. toString(int) chooses among display forms and can translate the region into French
 * through a fixed table, while compareTo orders entries by offset alone.
 */
package fr.renbevia.school.content.geography;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Fuseau implements Comparable<Fuseau>{

	/**
	 * We now the offset of the time zone, but is not famous at all
	 */
	public static final int NOTORIETY_10_TO_IGNORE = 10;
	
	/**
	 * We never use this city
	 */
	public static final int NOTORIETY_09_NOT_USED = 9;
	
	/**
	 * Unknown city
	 */
	public static final int NOTORIETY_08_UNKNOWN = 8;
	
	/**
	 * We have heard about it, but not often
	 */
	public static final int NOTORIETY_07_SOMETIMES_HEARD = 7;
	
	/**
	 * We know this city
	 */
	public static final int NOTORIETY_06_KNOWN = 6;
	
	/**
	 * We know this city, most people know about.
	 */
	public static final int NOTORIETY_05_FAMILIAR = 5;

	/**
	 * Well known city
	 */
	public static final int NOTORIETY_04_WELL_KNOWN = 4;
	
	/**
	 * A city / province in France
	 */
	public static final int NOTORIETY_03_FRENCH_PROVINCE = 3;
	
	/**
	 * Very well known city.
	 */
	public static final int NOTORIETY_02_VERY_WELL_KNOWN = 2;
	
	/**
	 * Famous city.
	 */
	public static final int NOTORIETY_01_FAMOUS = 1;
	
	/**
	 * Format codes for toString(int); any other value falls back to the FORMAT_OBJECT output.
	 */
	public static final int FORMAT_OBJECT = 0;
	public static final int FORMAT_NAME = 1;
	public static final int FORMAT_NAME_AND_OFFSET = 2;
	public static final int FORMAT_NAME_AND_REGION = 3;
	
	/**
	 * Maps the first part of a zone id to a French region label; formatRegion shows any key not
	 * listed here unchanged.
	 */
	private static final Map<String, String> frenchDico = new HashMap<String, String>();
	static {
		frenchDico.put("Atlantic","Atlantique");
		frenchDico.put("US","Pacifique");
		frenchDico.put("Indian","Asie");
		frenchDico.put("Chile","Amérique du sud");
		frenchDico.put("America","Amérique");
		frenchDico.put("Mexico","Amérique centrale");
		frenchDico.put("Antarctica","Antartique");
		frenchDico.put("Canada","Amérique du nord");
		frenchDico.put("Brazil","Amérique du sud");
		frenchDico.put("Pacific","Pacifique");
		frenchDico.put("Africa","Afrique");
		frenchDico.put("Australia","Océanie");
		frenchDico.put("Asia","Asie");
		frenchDico.put("Arctic","Artique");
	}

	// Attributes
	private final String region;
	private final String name;
	private final float offset;
	private final int notoriety;
	
	public Fuseau(String pRegion, String pName, float pOffset, int pNotoriety) {
		super();
		this.region = pRegion;
		this.name = pName;
		this.offset = pOffset;
		this.notoriety = pNotoriety;
	}
	
	/**
	 * Entries built without a level get NOTORIETY_08_UNKNOWN.
	 */
	public Fuseau(String pRegion, String pName, float pOffset) {
		this(pRegion,pName,pOffset,NOTORIETY_08_UNKNOWN);
	}

	public String getRegion() {
		return region;
	}

	public String getName() {
		return name;
	}
	
	public int getNotoriety() {
		return notoriety;
	}
	
	public float getOffset() {
		return offset;
	}
	
	@Override
	public String toString() {
		return "Fuseau [region=" + region + ", name=" + name + ", offset=" + offset + ", notoriety=" + notoriety + "]";
	}
	
	/**
	 * Returns null for null text, for text without the expected layout, or when the offset or
	 * level fails to parse, since every exception is swallowed.
	 */
	public static Fuseau parse(String pText) {
		Fuseau fuseau = null;
		if (pText!=null) {
			try {
				Pattern p = Pattern.compile("Fuseau \\[region=(.*), name=(.*), offset=(.*), notoriety=(.*)\\]");
				final Matcher m = p.matcher(pText);
				if (m.find()) {
					String region = m.group(1);
					String name = m.group(2);
					
					String offsetStr = m.group(3);
					Float offset=Float.parseFloat(offsetStr);
					
					String notorietyStr = m.group(4);
					int notoriety = Integer.parseInt(notorietyStr);
					
					fuseau = new Fuseau(region, name, offset.floatValue(), notoriety);
				}
			} catch (Exception e) {
			}
		}
		return fuseau;
	}
	
	public String toString(int format) {
		String name;
		switch (format) {
		case FORMAT_NAME:
			name = this.name;
			break;
		case FORMAT_NAME_AND_OFFSET:
			name = formatNameAndOffset();
			break;
		case FORMAT_NAME_AND_REGION:
			name = formatNameAndRegion();
			break;
		case FORMAT_OBJECT:
		default:
			name = toString();
		}
		return name;
	}
	
	private String formatNameAndOffset() {
		// The pattern pads to two integer and two fraction digits: 5.5 gives "05.50" and -3.5
		// gives "-03.50"; the decimal separator follows the default locale.
		DecimalFormat df = new DecimalFormat("00.00");
		String of = df.format(offset);
		
		// Only non-negative offsets get an explicit "+", because the format already writes the
		// minus sign: an offset of 1 gives the name, a line break, then "(+01.00)".
		return name + "\n(" + ((offset>=0)?"+":"") + of +  ")";
	}
	
	private String formatNameAndRegion() {
		return name + "\n(" + formatRegion() +  ")";
	}

	private String formatRegion() {
		String r = frenchDico.get(region);
		if (r == null) r = region;
		return r;
	}

	/**
	 * Compares offsets with Float.compareTo, so sorting puts zones in ascending offset; entries
	 * with equal offsets compare as 0 whatever their names.
	 */
	@Override
	public int compareTo(final Fuseau pAnother) {
		Float offset1 = getOffset();
		Float offset2 = pAnother.getOffset();
		int res = offset1.compareTo(offset2);
		return res;
	}
}
