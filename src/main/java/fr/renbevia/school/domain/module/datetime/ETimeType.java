package fr.renbevia.school.domain.module.datetime;

/**
 * 
 * Type de système de type utilisé
 * 
 *
 */
enum ETimeType {
	
	/**
	 * Affichage de l'heure analogique
	 */
	HORLOGE,
	
	/**
	 * Donner l'heure sous forme de son
	 */
	SON,
	
	/**
	 * Donner l'heure sous forme de texte
	 */
	TEXTE;
	/**
	 * 
	 * @return Le type opposé
	 */
	public ETimeType getAlternativeType() {
		// HORLOGE pairs with TEXTE, but both SON and TEXTE map to HORLOGE, so this pairing is not
		// symmetric.
		ETimeType type = null;
		switch (this) {
		case HORLOGE:
			type = TEXTE;
			break;
		case SON:
			type = HORLOGE;
			break;
		case TEXTE:
			type = HORLOGE;
			break;
		default:
			type = HORLOGE;
			break;
		}
		return type;
	}
	
	
}
