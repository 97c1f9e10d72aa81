package fr.renbevia.school.content.others.gauchedroite;

import java.util.ArrayList;
import java.util.List;

/**
 * Représente une enigme.
 */
public class EnigmeGaucheDroite {
    /**
     * Public fields: image stays null until set, strings start empty, and each instance gets its
     * own empty lists.
     */
    public ImageDesc image;
    public String questionShort = "";
    public String question = "";
    public String solution = "";
    /** Ce que j'attends dans le sujet de la solution : du/de l'/de la... */
    public List<String> sujetSolutions = new ArrayList<String>();
    /** définition des propositions. */
    public List<String> propositionsDef = new ArrayList<String>();
    /** Les propositions sont elles courtes ? */
    public boolean shortProposition = false;
}
