package fr.renbevia.school;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
