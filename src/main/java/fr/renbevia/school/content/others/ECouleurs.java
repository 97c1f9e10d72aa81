package fr.renbevia.school.content.others;

import android.graphics.Color;

/**
 * Liste normalisée des couleurs utilisées dans les différents jeux.
 */
public enum ECouleurs {
    // Palette de couleurs
    BLEU_CLAIR("#80d7ff", "Bleu clair", "Light blue", ""), //
    BLEU_FONCE("#000070", "Bleu foncé", "Dark blue", ""), //
    BLEU("#0000FF", "Bleu", "Blue", ""), //

    ROUGE_CLAIR("#ff6060", "Rouge clair", "Light red", ""), //
    ROUGE_FONCE("#A00000", "Rouge foncé", "Dark red", ""), //
    ROUGE("#FF0000", "Rouge", "Red", ""), //

    VERT_CLAIR("#a0ffa0", "Vert clair", "Light green", ""), //
    VERT_FONCE("#006000", "Vert foncé", "Dark green", ""), //
    VERT("#00FF00", "Vert", "Green", ""), //

    JAUNE_CLAIR("#FFFFB0", "Jaune clair", "Light yellow", "Beurre"), //
    JAUNE_FONCE("#bdbd00", "Jaune foncé", "Dark yellow", "Bouton d'or"), //
    JAUNE("#ffff60", "Jaune", "Yellow", ""), //

    ORANGE_CLAIR("#fdd590", "Orange clair", "Light orange", ""), //
    ORANGE_FONCE("#eb6909", "Orange foncé", "Dark orange", ""), //
    ORANGE("#f39501", "Orange", "Orange", ""), //

    GRIS_CLAIR("#ebe9ea", "Gris clair", "Light gray", ""), //
    GRIS_FONCE("#666666", "Gris foncé", "Dark gray", ""), //
    GRIS("#b6aeab", "Gris", "Gray", ""), //

    ROSE_CLAIR("#fee7f0", "Rose clair", "Light pink", "Cuisse de nymphe"), //
    ROSE_FONCE("#Ff00b0", "Rose foncé", "Dark pink", "Rose bonbon"), //
    ROSE("#FD6C9E", "Rose", "Pink", ""), //

    VIOLET_CLAIR("#d3ceff", "Violet clair", "Light purple", ""), //
    VIOLET_FONCE("#83009c", "Violet foncé", "Dark purple", ""), //
    VIOLET("#bd00ff", "Violet", "Purple", ""), //

    MARRON_CLAIR("#C8AD7F", "Marron clair", "Light brown", ""), //
    MARRON_FONCE("#5A3A00", "Marron foncé", "Dark brown", ""), //
    MARRON("#906a3b", "Marron", "Brown", ""), //

    /**
     * NOIR and BLANC have no _CLAIR or _FONCE variant, so getLight and getDark return them
     * unchanged.
     */
    NOIR("#000000", "Noir", "Black", ""), //
    BLANC("#FFFFFF", "Blanc", "White", ""), //
    ;

    /**
     * Holds the packed ARGB int from Color.parseColor, e.g. "#FF0000" gives 0xFFFF0000 with full
     * alpha.
     */
    private int code;
    private String nom;
    /**
     * This is the English label, distinct from Enum.name(), which returns the constant name such
     * as "BLEU_CLAIR".
     */
    private String name;
    /**
     * Empty string, never null, when the colour has no special name.
     */
    private String nomComplexe;

    /**
     * Constructeur privé.
     * 
     * @param pCode
     *            Code.
     * @param pNom
     *            Nom (FR).
     * @param pName
     *            Nom (EN).
     * @param pComplexeNom
     *            Nom complexe.
     */
    private ECouleurs(final String pCode, final String pNom, final String pName, final String pComplexeNom) {
        // Color.parseColor throws IllegalArgumentException on a malformed code, which would fail
        // loading the whole enum.
        code = Color.parseColor(pCode);
        nom = pNom;
        name = pName;
        nomComplexe = pComplexeNom;
    }

    /**
     * Retourne les couleurs de base.
     * 
     * @return Couleurs de base.
     */
    public static ECouleurs[] baseValues() {
        // The three arrays are parallel: index i in baseValues, lightValues and darkValues is the
        // same hue, with NOIR and BLANC repeated in all. Each call returns a new array.
        return new ECouleurs[] { ORANGE, GRIS, ROSE, JAUNE, ROUGE, VIOLET, MARRON, VERT, NOIR, BLANC, BLEU };
    }

    /**
     * Version claire des couleurs de base.
     * 
     * @return Couleurs claires.
     */
    public static ECouleurs[] lightValues() {
        return new ECouleurs[] { //
                ORANGE_CLAIR, GRIS_CLAIR, ROSE_CLAIR, JAUNE_CLAIR, //
                ROUGE_CLAIR, VIOLET_CLAIR, MARRON_CLAIR, VERT_CLAIR, //
                NOIR, BLANC, BLEU_CLAIR };
    }

    /**
     * Version foncée des couleurs de base.
     * 
     * @return Couleurs foncées.
     */
    public static ECouleurs[] darkValues() {
        return new ECouleurs[] { //
                ORANGE_FONCE, GRIS_FONCE, ROSE_FONCE, JAUNE_FONCE, //
                ROUGE_FONCE, VIOLET_FONCE, MARRON_FONCE, VERT_FONCE, //
                NOIR, BLANC, BLEU_FONCE };
    }

    /**
     * Retourne la version claire de cette couleur.
     * 
     * @return La couleur.
     */
    public ECouleurs getLight() {
        // The base is the constant name up to the first underscore, e.g. ROSE_FONCE gives ROSE,
        // and then ROSE_CLAIR is looked up. Base names must therefore hold no underscore. Without
        // a match, this is returned.
        final String name = (name().indexOf("_") >= 0) ? name().substring(0, name().indexOf("_")) : name();
        for (final ECouleurs couleur : ECouleurs.values()) {
            if (couleur.name().equals(name + "_CLAIR")) {
                return couleur;
            }
        }
        return this;
    }

    /**
     * Retourne la version foncée de cette couleur.
     * 
     * @return La couleur.
     */
    public ECouleurs getDark() {
        // Same lookup with the _FONCE suffix, so BLEU_CLAIR gives BLEU_FONCE.
        final String name = (name().indexOf("_") >= 0) ? name().substring(0, name().indexOf("_")) : name();
        for (final ECouleurs couleur : ECouleurs.values()) {
            if (couleur.name().equals(name + "_FONCE")) {
                return couleur;
            }
        }
        return this;
    }

    /**
     * Retourne la version de base de cette couleur.
     * 
     * @return La couleur.
     */
    public ECouleurs getBase() {
        // Strips any suffix, so VERT_CLAIR and VERT_FONCE both give VERT.
        final String name = (name().indexOf("_") >= 0) ? name().substring(0, name().indexOf("_")) : name();
        for (final ECouleurs couleur : ECouleurs.values()) {
            if (couleur.name().equals(name)) {
                return couleur;
            }
        }
        return this;
    }

    /**
     * @return le code
     */
    public int getCode() {
        return this.code;
    }

    /**
     * @return le nom
     */
    public String getNom() {
        return this.nom;
    }

    /**
     * @return le name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @return le nomComplexe
     */
    public String getNomComplexe() {
        return this.nomComplexe;
    }
}
