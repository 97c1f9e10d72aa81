/*
 * Each static method passes its tag, message and, where given, throwable straight to the
 * android.util.Log method of the same level, dropping the int the platform returns.
 */
package fr.renbevia.android.utils;

/**
 * Facade sur android.util.Log.
 */
public class Log {

	public static void v(String pTag, String pMsg) {
		android.util.Log.v(pTag, pMsg);
	}

	public static void d(String pTag, String pMsg) {
		android.util.Log.d(pTag, pMsg);
	}

	public static void i(String pTag, String pMsg) {
		android.util.Log.i(pTag, pMsg);
	}

	public static void w(String pTag, String pMsg) {
		android.util.Log.w(pTag, pMsg);
	}

	/**
	 * This overload adds the throwable, so the platform log also prints its stack trace after the
	 * message.
	 */
	public static void w(String pTag, String pMsg, Throwable pThrowable) {
		android.util.Log.w(pTag, pMsg, pThrowable);
	}

	public static void e(String pTag, String pMsg) {
		android.util.Log.e(pTag, pMsg);
	}

	public static void e(String pTag, String pMsg, Throwable pThrowable) {
		android.util.Log.e(pTag, pMsg, pThrowable);
	}

}
