package fr.renbevia.android.licence.crypto;

/**
 * Cryptage des clefs pour Android 4.2 (API 17) et plus.
 * Le cryptage de {@link CryptoHelper} ne dépend pas du générateur aléatoire de la plateforme pour
 * la clef : il est le même pour toutes les versions.
 */
public class CryptoHelper4_2 extends CryptoHelper
{
}
