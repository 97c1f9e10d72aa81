package fr.renbevia.school.content.others.gauchedroite;

/**
 * Description de l'un des sujets d'une illustration (caractéristiques,
 * positionnement, ...).
 */
public class DescriptionSujet {
    // Sujet
    private ESujet sujet;

    // Position/déplacement
    private boolean face = true;
    /**
     * Defaults are facing forward, head up and looking left. Each constructor overrides only some
     * of these.
     */
    private boolean teteEnBas = false;
    private boolean regardGauche = true;

    // Membres
    private Membre mainGauche = new Membre();
    /**
     * Each limb is its own Membre, created with the object. Getters return these live instances,
     * so callers' changes show here.
     */
    private Membre mainDroite = new Membre();
    private Membre piedGauche = new Membre();
    private Membre piedDroite = new Membre();

    /**
     * Constructeur pour une position cote à cote.
     * 
     * @param pAnimal
     *            Animal.
     * @param pRegardGauche
     *            Tourné vers la gauche ?
     */
    public DescriptionSujet(final ESujet pAnimal, final boolean pRegardGauche) {
        // face and teteEnBas keep their defaults (true, false) here.
        sujet = pAnimal;
        regardGauche = pRegardGauche;
    }

    /**
     * Constructeur par défaut.
     * 
     * @param pAnimal
     *            Animal.
     * @param pFace
     *            Face vers l'avant ?
     * @param pTeteEnBas
     *            Tête en bas ?
     */
    public DescriptionSujet(final ESujet pAnimal, final boolean pFace, final boolean pTeteEnBas) {
        // regardGauche stays true with this constructor.
        sujet = pAnimal;
        face = pFace;
        teteEnBas = pTeteEnBas;
    }

    /**
     * Constructeur avec les mains.
     * 
     * @param pAnimal
     *            Animal.
     * @param pFace
     *            Face vers l'avant ?
     * @param pTeteEnBas
     *            Tête en bas ?
     * @param pLeveDroite
     *            Main droite levée ?
     * @param pMarqueurDroite
     *            Marqueur main droite.
     * @param pLeveGauche
     *            Main gauche levée ?
     * @param pMarqueurGauche
     *            Marqueur main gauche.
     */
    public DescriptionSujet(final ESujet pAnimal, final boolean pFace, final boolean pTeteEnBas, final boolean pLeveDroite,
            final String pMarqueurDroite, final boolean pLeveGauche, final String pMarqueurGauche) {
        sujet = pAnimal;
        face = pFace;
        teteEnBas = pTeteEnBas;
        // Relies on the Membre fields already being created by the field initialisers.
        setMains(pLeveDroite, pMarqueurDroite, pLeveGauche, pMarqueurGauche);
    }

    /**
     * @return le sujet
     */
    public ESujet getSujet() {
        return this.sujet;
    }

    /**
     * @return le face
     */
    public boolean isFace() {
        return this.face;
    }

    /**
     * @return le regardGauche
     */
    public boolean isRegardGauche() {
        return this.regardGauche;
    }

    /**
     * @return le mainGauche
     */
    public Membre getMainGauche() {
        return this.mainGauche;
    }

    /**
     * Fixe les données main gauche.
     * 
     * @param pLeve
     *            Main gauche levée ?
     * @param pMarqueur
     *            Marqueur main gauche.
     */
    public void setMainGauche(final boolean pLeve, final String pMarqueur) {
        // Updates the existing Membre in place instead of replacing it, so references from
        // getMainGauche stay valid.
        mainGauche.leve = pLeve;
        mainGauche.marqueur = pMarqueur;
    }

    /**
     * @return le mainDroite
     */
    public Membre getMainDroite() {
        return this.mainDroite;
    }

    /**
     * Fixe les données main droite.
     * 
     * @param pLeve
     *            Main droite levée ?
     * @param pMarqueur
     *            Marqueur main droite.
     */
    public void setMainDroite(final boolean pLeve, final String pMarqueur) {
        mainDroite.leve = pLeve;
        mainDroite.marqueur = pMarqueur;
    }

    /**
     * Fixe les données mains.
     * 
     * @param pLeveDroite
     *            Main droite levée ?
     * @param pMarqueurDroite
     *            Marqueur main droite.
     * @param pLeveGauche
     *            Main gauche levée ?
     * @param pMarqueurGauche
     *            Marqueur main gauche.
     */
    public void setMains(final boolean pLeveDroite, final String pMarqueurDroite, final boolean pLeveGauche,
            final String pMarqueurGauche) {
        setMainDroite(pLeveDroite, pMarqueurDroite);
        setMainGauche(pLeveGauche, pMarqueurGauche);
    }

    /**
     * @return le piedGauche
     */
    public Membre getPiedGauche() {
        return this.piedGauche;
    }

    /**
     * Fixe les données pied gauche.
     * 
     * @param pMarqueur
     *            Marqueur pied gauche.
     */
    public void setPiedGauche(final String pMarqueur) {
        // Feet are never raised: leve is forced false whatever its previous value.
        piedGauche.leve = false;
        piedGauche.marqueur = pMarqueur;
    }

    /**
     * @return le piedDroite
     */
    public Membre getPiedDroite() {
        return this.piedDroite;
    }

    /**
     * Fixe les données pied droite.
     * 
     * @param pMarqueur
     *            Marqueur pied droite.
     */
    public void setPiedDroite(final String pMarqueur) {
        piedDroite.leve = false;
        piedDroite.marqueur = pMarqueur;
    }

    /**
     * Fixe les données pieds.
     * 
     * @param pMarqueurDroite
     *            Marqueur pied droite.
     * @param pMarqueurGauche
     *            Marqueur pied gauche.
     */
    public void setPieds(final String pMarqueurDroite, final String pMarqueurGauche) {
        // Sets right then left, mirroring the order of the setMains arguments.
        setPiedDroite(pMarqueurDroite);
        setPiedGauche(pMarqueurGauche);
    }

    /**
     * @return le teteEnBas
     */
    public boolean isTeteEnBas() {
        return this.teteEnBas;
    }
}
