package fr.renbevia.android.licence.crypto;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cryptage AES/GCM des clefs d'utilisation.
 * La clef AES est le SHA-256 de la graine : les deux applications qui partagent la graine
 * dérivent la même clef. Chaque texte crypté commence par son vecteur d'initialisation
 * aléatoire et se termine par son étiquette d'authentification : un texte qui n'a pas été
 * crypté avec cette graine est refusé par le décryptage (exception).
 * Le résultat est écrit en hexadécimal, il tient dans un segment de chemin d'URI.
 */
public class CryptoHelper implements ICryptoHelper
{
	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	private static final Charset UTF8 = Charset.forName("UTF-8");
	/** Taille du vecteur d'initialisation, en octets. */
	private static final int IV_LENGTH = 12;
	/** Taille de l'étiquette d'authentification, en bits. */
	private static final int TAG_LENGTH = 128;
	private static final String HEX = "0123456789abcdef";

	private final SecureRandom random = new SecureRandom();

	@Override
	public String encrypt(final String pSeed, final String pCleartext) throws Exception
	{
		byte[] iv = new byte[IV_LENGTH];
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, getKey(pSeed), new GCMParameterSpec(TAG_LENGTH, iv));
		byte[] encrypted = cipher.doFinal(pCleartext.getBytes(UTF8));

		byte[] result = new byte[IV_LENGTH + encrypted.length];
		System.arraycopy(iv, 0, result, 0, IV_LENGTH);
		System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
		return toHex(result);
	}

	@Override
	public String decrypt(final String pSeed, final String pEncrypted) throws Exception
	{
		byte[] data = fromHex(pEncrypted);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, getKey(pSeed), new GCMParameterSpec(TAG_LENGTH, data, 0, IV_LENGTH));
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), UTF8);
	}

	/** Clef AES 256 bits dérivée de la graine. */
	private static SecretKeySpec getKey(final String pSeed) throws Exception
	{
		return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(pSeed.getBytes(UTF8)), "AES");
	}

	private static String toHex(final byte[] pBytes)
	{
		StringBuilder sb = new StringBuilder(pBytes.length * 2);
		for (byte b : pBytes)
		{
			sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
		}
		return sb.toString();
	}

	/** Lève une exception si le texte n'est pas de l'hexadécimal. */
	private static byte[] fromHex(final String pHex)
	{
		byte[] result = new byte[pHex.length() / 2];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = (byte) Integer.parseInt(pHex.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}
}
