package fr.renbevia.android.licence.crypto;

/**
 * Interface de cryptage des clefs d'utilisation.
 */
public interface ICryptoHelper
{
	/**
	 * Encrypte une chaine de charactères à partir de la graine donnée.
	 * @param pSeed
	 * @param pCleartext Texte à encrypter
	 * @return
	 * @throws Exception
	 */
	public String encrypt(final String pSeed, final String pCleartext) throws Exception;

	/**
	 * Décrypte une chaine de charactères à partir de la graine donnée.
	 * @param pSeed
	 * @param pEncrypted Bloc de texte à décrypter
	 * @return
	 * @throws Exception
	 */
	public String decrypt(final String pSeed, final String pEncrypted) throws Exception;
}
