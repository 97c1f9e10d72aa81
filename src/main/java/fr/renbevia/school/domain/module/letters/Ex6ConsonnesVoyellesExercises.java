/*
 * Builds rounds in which letters are shown and the prompt asks to select either all vowels or all
 * consonants, as an AExerciseType1 singleton keyed LETTERS6. initNewGame draws a mix from two
 * fixed letter lists, tags each letter view with whether it is a vowel, then picks which group is
 * the target. compare scores each alternative by whether its tag matches the target's. The pool
 * sizes, the letter count and whether the target carries the prompt sentence all depend on the
 * current level.
 */
package fr.renbevia.school.domain.module.letters;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextAndSoundViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type1.AExerciseType1;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Both type arguments are Boolean; true marks vowels on the alternatives and on the target alike.
 */
public class Ex6ConsonnesVoyellesExercises extends AExerciseType1<Boolean, Boolean> {

    private static Ex6ConsonnesVoyellesExercises uniqueInstance = new Ex6ConsonnesVoyellesExercises();

    /**
     * Order matters because initNewGame draws indices below a level-dependent bound. Level 1 uses
     * only the first 5 vowels, a, e, i, o and u; level 2 adds y; later levels use all 17.
     */
    private static final List<String> VOYELLES = Arrays.asList("a", "e", "i", "o", "u", "y","é","è","ê","ë","ï","î","â","ä","à","ô","ù");
    /**
     * With the bounds 17, 20 and 21 used by the levels, level 1 draws from b through v, level 2
     * adds w, x and z, and later levels also use ç.
     */
    private static final List<String> CONSONNES = Arrays.asList("b", "c", "d", "f", "g", "h", "j", "k", "l", "m", "n", "p", "q", "r", "s", "t", "v", "w", "x", "z","ç");

    public static Ex6ConsonnesVoyellesExercises getUniqueInstance() {
        return uniqueInstance;
    }

    private Ex6ConsonnesVoyellesExercises() {
        super("LETTERS6", R.string.letters_exo6, R.string.letters_exo6_explication, 3);
    }

    @Override
    public boolean isAllowedInFreeVersion() {
        return false;
    }

    @Override
    public boolean isFrenchVoiceRequired() {
        return true;
    }


    @Override
    public EExerciseLevel getSchoolLevel(int pCurrentLevel) {

        EExerciseLevel level;
        switch (pCurrentLevel) {
            case 1:
                level = EExerciseLevel.GSM;
                break;
            default:
                level = EExerciseLevel.CP;
                break;
        }
        return level;
    }

    @Override
    public ViewDef<Boolean> initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults, List<ViewDef<Boolean>> pAlternativesViewDef) {

        // Choix du niveau
        int currentLevel = pExerciseResults.getCurrentLevel();
        // Level 1 keeps these defaults: 4 letters, 5 vowels, 17 consonants and help. Level 2
        // raises them to 9 letters, 6 vowels and 20 consonants. Any other level uses 16 letters
        // from the full lists, without help.
        int nb = 4;
        int maxVoyelle = 5;
        int maxConsonnes = 17;
        boolean help = true;

        switch (currentLevel) {
            case 1:
                break;
            case 2:
                maxVoyelle = 6;
                maxConsonnes = 20;
                nb = 9;
                break;
            default:
                maxVoyelle = 17;
                maxConsonnes = 21;
                nb = 16;
                help = false;
                break;
        }

        // Choix du nombre de voyelle et de consonnes
        int nbVoyelles = (nb / 2) + ( ((MathUtil.random(2) == 0) ? -1 : 1) * MathUtil.random(3));
        if ( nbVoyelles > maxConsonnes ){
            nbVoyelles = maxConsonnes;
        }
        else if ( nbVoyelles < 0 ){
            // A negative count is raised to 0, so the draw below never asks for a negative number
            // of vowels.
            nbVoyelles = 0;
        }
        // Consonants fill the rest, so the two groups together always make exactly nb letters.
        int nbConsonnes = nb - nbVoyelles;

        // Choix pseudo-aleatoire des lettres
        List<String> lettres = new ArrayList<String>();
        int[] voyellesIdx = MathUtil.random(maxVoyelle, nbVoyelles);
        int[] consonnesIdx = MathUtil.random(maxConsonnes, nbConsonnes);

        for (int i : voyellesIdx) {
            lettres.add(VOYELLES.get(i));
        }
        for (int i : consonnesIdx) {
            lettres.add(CONSONNES.get(i));
        }

        // Shuffling mixes the two groups, which were added with all vowels first.
        Collections.shuffle(lettres);

        String type;
        Boolean estVoyelle;
        for (String lettre : lettres) {
            // The tag is read back from the vowel list itself. It is true for every letter taken
            // from VOYELLES and false for the others, since no entry appears in both lists.
            boolean isVoyelle = VOYELLES.contains(lettre);
            pAlternativesViewDef.add(new TextViewDef<Boolean>(isVoyelle, lettre, lettre, EFontCasse.MINUSCULES, EFont.CURSIVE));
        }

        estVoyelle = MathUtil.random(2) == 0;
        if ( estVoyelle ){
            type = "Voyelles";
        }
        else {
            type = "Consonnes";
        }

        String txt = "Sélectionne toutes les "+type;

        // At levels 1 and 2 the target carries the prompt sentence built above as its third
        // argument; from level 3 it gets an empty string instead.
        return ( help
                ? new TextAndSoundViewDef<Boolean>(estVoyelle, type, txt)
                : new TextViewDef<Boolean>(estVoyelle, type, ""));
    }

    @Override
    protected int compare(int pCurrentLevel, ViewDef<Boolean> pTextToFind, ViewDef<Boolean> pAlternative, boolean pChecked) {

        boolean voyelle = pTextToFind.getOrigin();
        boolean proposition = pAlternative.getOrigin();

        // Returns 1 for an unchecked letter of the target group, -1 for a checked letter of the
        // other group, and 0 otherwise. With vowels as the target, an unchecked "e" gives 1 and a
        // checked "b" gives -1.
        return (voyelle == proposition) ? (pChecked ? 0 : 1) : (pChecked ? -1 : 0);
    }

}
