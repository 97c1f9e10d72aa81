package fr.renbevia.android.licence;

/**
 * Identifiants des ressources de la librairie.
 */
public final class R
{
	public static final class string
	{
		public static final int no_installation_detected = 0x7f060000;
		public static final int start_btn = 0x7f060001;
		public static final int go_to_market = 0x7f060002;
		public static final int later = 0x7f060003;
	}
}
