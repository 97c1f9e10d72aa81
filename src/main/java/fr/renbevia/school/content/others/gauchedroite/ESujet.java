package fr.renbevia.school.content.others.gauchedroite;

/**
 * Types de référent d'une image, à savoir les différents sujets possibles.
 */
public enum ESujet {
    /**
     * Each constant supplies both forms, because French contraction of "de" with the article (du,
     * de l', de la) is not derived from the first text.
     */
    ELEPHANT("l'éléphant", "de l'éléphant"), //
    CROCODILE("le crocodile", "du crocodile"), //
    ZEBRE("le zèbre", "du zèbre"), //
    LION("le lion", "du lion"), //
    GIRAFFE("la giraffe", "de la giraffe"), //
    ROBOT_ROUGE("le robot rouge", "du robot rouge"), //
    ROBOT_BLEU("le robot bleu", "du robot bleu"), //
    ROBOT_VERT("le robot vert", "du robot vert"), //
    ROBOT_JAUNE("le robot jaune", "du robot jaune"), //
    ;

    /**
     * texte includes the article, e.g. "le lion", and texteDe the contracted form, "du lion".
     */
    private String texte;
    private String texteDe;

    /**
     * Constructeur privé pour l'enum.
     * 
     * @param pTexte
     *            Texte de description avec article.
     * @param pTexteDe
     *            Texte de description précédé de "de".
     */
    private ESujet(final String pTexte, final String pTexteDe) {
        texte = pTexte;
        texteDe = pTexteDe;
    }

    /**
     * @return le texte
     */
    public String getTexte() {
        return this.texte;
    }

    /**
     * @return le texteDe
     */
    public String getTexteDe() {
        return this.texteDe;
    }
}
