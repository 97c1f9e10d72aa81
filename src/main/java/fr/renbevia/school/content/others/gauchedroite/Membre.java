package fr.renbevia.school.content.others.gauchedroite;

/**
 * Membre d'un animal ou d'une personne.
 */
class Membre {
	/**
	 * Fields are set directly by DescriptionSujet, and marqueur is null until a setter gives one.
	 */
	public String marqueur;
	public boolean leve = false;
}
