package fr.renbevia.school.content.others.gauchedroite;

import java.util.ArrayList;
import java.util.List;

/**
 * Description d'une image et de ses sujets (position, caractéristiques, ...).
 */
public class ImageDesc {
    private int idDrawable;

    /**
     * Insertion order is the rank used by getDescription. addSujet accepts null and the same
     * subject twice.
     */
    private List<DescriptionSujet> descriptions = new ArrayList<DescriptionSujet>();

    // Caractéristique
    private boolean gestionMains = false;
    private boolean gestionPieds = false;
    /**
     * With the one-argument constructor, hands and feet are off and several subjects are assumed.
     */
    private boolean multiSujets = true;

    /**
     * Constructeur classique.
     * 
     * @param pIdDrawable
     *            Id d'image.
     */
    public ImageDesc(final int pIdDrawable) {
        idDrawable = pIdDrawable;
    }

    /**
     * Constructeur avec les données complètes.
     * 
     * @param pIdDrawable
     *            Id d'image.
     * @param pGestionMains
     *            Gestion des mains pour les sujets de cette image ?
     * @param pGestionPieds
     *            Gestion des pieds pour les sujets de cette image ?
     * @param pMultiSujets
     *            Plusieurs sujets dans cette image ?
     */
    public ImageDesc(final int pIdDrawable, final boolean pGestionMains, final boolean pGestionPieds, final boolean pMultiSujets) {
        idDrawable = pIdDrawable;
        gestionMains = pGestionMains;
        gestionPieds = pGestionPieds;
        multiSujets = pMultiSujets;
    }

    /**
     * @return le idDrawable
     */
    public int getIdDrawable() {
        return this.idDrawable;
    }

    /**
     * @return le descriptions
     */
    public List<DescriptionSujet> getDescriptions() {
        // Returns the live list, so changes by callers alter this description.
        return this.descriptions;
    }

    /**
     * Retourne la description du sujet en fonction de son rang d'apparition
     * dans la description.
     * 
     * @param pIdx
     *            Rang du sujet.
     * @return La description ou null si inconnue.
     */
    public DescriptionSujet getDescription(final int pIdx) {
        DescriptionSujet desc = null;
        try {
            // A negative or too large rank throws IndexOutOfBoundsException, caught so that null
            // is returned.
            desc = descriptions.get(pIdx);
        } catch (final Exception e) {
            // Rang inconnu : on renvoie null.
        }
        return desc;
    }

    /**
     * Ajoute un sujet à la description.
     * 
     * @param sujet
     *            Sujet.
     */
    public void addSujet(final DescriptionSujet sujet) {
        descriptions.add(sujet);
    }

    /**
     * @return le gestionMains
     */
    public boolean isGestionMains() {
        return this.gestionMains;
    }

    /**
     * @param pGestionMains
     *            le gestionMains à fixer
     */
    public void setGestionMains(final boolean pGestionMains) {
        this.gestionMains = pGestionMains;
    }

    /**
     * @return le gestionPieds
     */
    public boolean isGestionPieds() {
        return this.gestionPieds;
    }

    /**
     * @param pGestionPieds
     *            le gestionPieds à fixer
     */
    public void setGestionPieds(final boolean pGestionPieds) {
        this.gestionPieds = pGestionPieds;
    }

    /**
     * @return le multiSujets
     */
    public boolean isMultiSujets() {
        return this.multiSujets;
    }

    /**
     * @param pMultiSujets
     *            le multiSujets à fixer
     */
    public void setMultiSujets(final boolean pMultiSujets) {
        this.multiSujets = pMultiSujets;
    }
}
