/*
 * A named period with start and end texts and an optional comment, built from or recognised in
 * text of the form "Periode [debut=..., fin=..., nom=..., comment=...]". Ordering is left to
 * ADateEvent.
 */
package fr.renbevia.school.content.geography;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Periode extends ADateEvent implements Comparable<Periode> {
	
	public Periode(String pName, String pStart, String pEnd, String pComment) {
		super(pName, pStart, pEnd, pComment);
	}
	
	public static Periode parse(String pText) {
		Periode periode = null;
		if (pText != null) {
			try {
				// The name stops at the first comma and the comment part is optional: "Periode
				// [debut=a, fin=b, nom=X]" matches with a null group 5, so the comment is null.
				Pattern p = Pattern.compile("Periode \\[debut=(.*), fin=(.*), nom=([^,]*)(, comment=(.*))?\\]");
				final Matcher m = p.matcher(pText);
				if (m.find()) {
					String startStr = m.group(1);
					String endStr = m.group(2);
					String nameStr = m.group(3);
					String commentStr = m.group(5);
					
					periode = new Periode(nameStr, startStr, endStr, commentStr);
				}
			} catch (Exception e) {
			}
		}
		return periode;
	}

	public static boolean isPeriode(String pText) {
		boolean z = false;
		if (pText != null) {
			try {
				Pattern p = Pattern.compile("Periode \\[debut=(.*), fin=(.*), nom=([^,]*)(, comment=(.*))?\\]");
				final Matcher m = p.matcher(pText);
				z = m.find();
			} catch (Exception e) {
			}
		}
		return z;
	}

	@Override
	public int compareTo(final Periode pAnother) {
		return super.compareTo(pAnother);
	}
}
