package fr.renbevia.school.content.letters;

/**
 * Niveau de difficulté d'un son, de 0 (son de base) à 5 (expert).
 */
public enum ESonLevel {
	/**
	 * Each ordinal equals the number in the name, from 0 to 5, so the declaration order matters.
	 */
	BASE_0,
	SIMPLE_1,
	MOYEN_2,
	COMPLEXE_3,
	AVANCE_4,
	EXPERT_5;
}
