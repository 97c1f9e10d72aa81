/*
 * Builds one round of a sound-hunting quiz: a phoneme is drawn, and the player picks the pictures
 * whose phonetic form contains it. The current level chooses a phoneme pool, a set of imagier
 * level ids with a difficulty for Imagier.getListeByLevels, and how many pictures to show.
 * initNewGame redraws the phoneme and the pictures together until at least one picture matches. It
 * returns a text-and-sound view of the phoneme and adds one ImageViewDef per picture, each flagged
 * through isValide. Because isUniqueAnswer returns false, several pictures may be right in the
 * same round.
 */
package fr.renbevia.school.domain.module.words;

import android.content.Context;

import fr.renbevia.android.dynamicview.ImageViewDef;
import fr.renbevia.android.dynamicview.TextAndSoundViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.content.imagier.Imagier;
import fr.renbevia.school.content.imagier.ImagierItem;
import fr.renbevia.school.content.letters.SonPhonetique;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type1.AExerciseType1;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public class Ex6LesSonsDansLesMots extends AExerciseType1<Boolean, Boolean> {

    // levels for imagier
    private static final int[] NIV1_IMAGIER = {0};
    /**
     * NIV2_IMAGIER holds the same ids as NIV1_IMAGIER, so levels 1 to 3 draw from the same imagier
     * ids and differ only by niv, the phoneme pool and the picture count.
     */
    private static final int[] NIV2_IMAGIER = {0};
    /**
     * Each later table repeats the ids of the one before it and adds more, so higher levels widen
     * the picture set instead of replacing it.
     */
    private static final int[] NIV3_IMAGIER = {0, 7};
    private static final int[] NIV4_IMAGIER = {0, 7, 4, 5};
    private static final int[] NIV5_IMAGIER = {0, 7, 4, 5, 8, 2};
    // possible phonemes for each level
    private static final SonPhonetique[] NIV1 = {SonPhonetique.A, SonPhonetique.O, SonPhonetique.I, SonPhonetique.U};
    /**
     * Each pool repeats the whole previous pool and appends new sounds: NIV2 adds plain
     * consonants, NIV3 adds more consonants, NIV4 adds vowel groups such as OU and ON, and NIV5
     * adds OIN, E, EU, GN, YE and CH.
     */
    private static final SonPhonetique[] NIV2 = {SonPhonetique.A, SonPhonetique.O, SonPhonetique.I, SonPhonetique.U, SonPhonetique.G, SonPhonetique.J, SonPhonetique.M, SonPhonetique.N, SonPhonetique.T,
            SonPhonetique.B, SonPhonetique.D, SonPhonetique.P};
    private static final SonPhonetique[] NIV3 = {SonPhonetique.A, SonPhonetique.O, SonPhonetique.I, SonPhonetique.U, SonPhonetique.G, SonPhonetique.J, SonPhonetique.M, SonPhonetique.N, SonPhonetique.T,
            SonPhonetique.B, SonPhonetique.D, SonPhonetique.P, SonPhonetique.S, SonPhonetique.Z, SonPhonetique.F, SonPhonetique.V, SonPhonetique.K, SonPhonetique.L, SonPhonetique.R};
    private static final SonPhonetique[] NIV4 = {SonPhonetique.A, SonPhonetique.O, SonPhonetique.I, SonPhonetique.U, SonPhonetique.G, SonPhonetique.J, SonPhonetique.M, SonPhonetique.N, SonPhonetique.T,
            SonPhonetique.B, SonPhonetique.D, SonPhonetique.P, SonPhonetique.S, SonPhonetique.Z, SonPhonetique.F, SonPhonetique.V, SonPhonetique.K, SonPhonetique.L, SonPhonetique.R, SonPhonetique.OU,
            SonPhonetique.OI, SonPhonetique.ON, SonPhonetique.EN, SonPhonetique.IN, SonPhonetique.ET, SonPhonetique.AI};
    private static final SonPhonetique[] NIV5 = {SonPhonetique.A, SonPhonetique.O, SonPhonetique.I, SonPhonetique.U, SonPhonetique.G, SonPhonetique.J, SonPhonetique.M, SonPhonetique.N, SonPhonetique.T,
            SonPhonetique.B, SonPhonetique.D, SonPhonetique.P, SonPhonetique.S, SonPhonetique.Z, SonPhonetique.F, SonPhonetique.V, SonPhonetique.K, SonPhonetique.L, SonPhonetique.R, SonPhonetique.OU,
            SonPhonetique.OI, SonPhonetique.ON, SonPhonetique.EN, SonPhonetique.IN, SonPhonetique.ET, SonPhonetique.AI, SonPhonetique.OIN, SonPhonetique.E, SonPhonetique.EU, SonPhonetique.GN,
            SonPhonetique.YE, SonPhonetique.CH};
    // number of levels in this game
    protected static final int LEVEL_COUNT = 5;

    private static Ex6LesSonsDansLesMots uniqueInstance = new Ex6LesSonsDansLesMots();

    public static Ex6LesSonsDansLesMots getUniqueInstance() {
        return uniqueInstance;
    }

    private Ex6LesSonsDansLesMots() {
        // LEVEL_COUNT gives the superclass five levels, which match cases 1 to 5 of the switch in
        // initNewGame.
        super("MOTS6", R.string.words_exo6, R.string.words_exo6_explication, LEVEL_COUNT);
    }

    @Override
    public ViewDef<Boolean> initNewGame(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults, List<ViewDef<Boolean>> pAlternatives) {
        // initialize depending of the current level
        int niv;
        SonPhonetique[] sonsPhonetiques;
        int[] nivs;
        int nbAlternatives;
        // Level 1 uses the NIV1 pool with 2 pictures and niv 1. Level 2 is the same with 4
        // pictures. Level 3 uses NIV2 with 6 pictures and niv 2, level 4 uses NIV3 with 9, and
        // level 5 uses NIV4 with 9.
        switch (pExerciseResults.getCurrentLevel()) {
            case 1:
                sonsPhonetiques = NIV1;
                nivs = NIV1_IMAGIER;
                nbAlternatives = 2;
                niv = 1;
                break;
            case 2:
                sonsPhonetiques = NIV1;
                nivs = NIV1_IMAGIER;
                nbAlternatives = 4;
                niv = 1;
                break;
            case 3:
                sonsPhonetiques = NIV2;
                nivs = NIV2_IMAGIER;
                niv = 2;
                nbAlternatives = 6;
                break;
            case 4:
                sonsPhonetiques = NIV3;
                nivs = NIV3_IMAGIER;
                niv = 2;
                nbAlternatives = 9;
                break;
            case 5:
                sonsPhonetiques = NIV4;
                nivs = NIV4_IMAGIER;
                niv = 2;
                nbAlternatives = 9;
                break;
            // Any level outside 1 to 5 lands here and gets the full NIV5 pool, niv 3 and six
            // pictures.
            default:
                sonsPhonetiques = NIV5;
                nivs = NIV5_IMAGIER;
                niv = 3;
                nbAlternatives = 6;
                break;
        }

        // random init
        Imagier im = Imagier.getUniqueInstance(pContext);
        // The val indexes drawn below point into this list, so it must be able to supply
        // nbAlternatives pictures.
        List<ImagierItem> values = im.getListeByLevels(nivs, niv);
        boolean valide = false;
        // This value is only a placeholder; since valide starts false, the loop always overwrites
        // it before use.
        SonPhonetique sonATrouver = SonPhonetique.A; // just to init
        int[] val = new int[nbAlternatives];
        // The loop ends only once a drawn picture contains the drawn sound. It therefore relies on
        // values holding at least one item whose phonetic form contains some sound from the pool.
        while (!valide) {
            // try until we find at least one image
            sonATrouver = (SonPhonetique) MathUtil.random(sonsPhonetiques);
            // The sound and the picture indexes are redrawn on the same pass, so the val kept
            // after the loop always belongs to the final sonATrouver.
            val = MathUtil.random(values.size(), nbAlternatives);
            // The !valide condition stops the scan at the first match, which is enough to accept
            // the draw.
            for (int i = 0; i < nbAlternatives && !valide; i++) {
                ImagierItem iItem = values.get(val[i]);
                if (isValide(sonATrouver, iItem))
                    valide = true;
            }
        }
        // main view
        final TextAndSoundViewDef<Boolean> main = new TextAndSoundViewDef<Boolean>(true, sonATrouver.nom, sonATrouver.son);
        // alternatives
        final int fond = -1;
        for (int i = 0; i < nbAlternatives; i++) {
            ImagierItem item = values.get(val[i]);
            // The match test runs again for every picture, so every picture containing the sound
            // is flagged true, not only the one that ended the loop.
            final ImageViewDef<Boolean> ivd = new ImageViewDef<Boolean>(isValide(sonATrouver, item), item.ressourceId, fond, item.nom);
            pAlternatives.add(ivd);
        }
        return main;
    }

    private boolean isValide(SonPhonetique sonATrouver, ImagierItem pII) {
        // Matching is delegated to SonPhonetique.isContainedIn, which is given the picture's
        // phonetique.
        return sonATrouver.isContainedIn(pII.phonetique);
    }

    @Override
    public boolean isUniqueAnswer(int pCurrentLevel) {
        // Returning false lets more than one picture be correct in the same round.
        return false;
    }

    @Override
    public boolean isFrenchVoiceRequired() {
        return true;
    }

    @Override
    public EExerciseLevel getSchoolLevel(final int pCurrentLevel) {
        EExerciseLevel level;
        // Level 1 maps to GSM, 2 to CP and 3 to CE1; every other value, including 4 and 5, maps to
        // CE2.
        switch (pCurrentLevel) {
            case 1:
                level = EExerciseLevel.GSM;
                break;
            case 2:
                level = EExerciseLevel.CP;
                break;
            case 3:
                level = EExerciseLevel.CE1;
                break;
            default:
                level = EExerciseLevel.CE2;
                break;
        }
        return level;
    }

    @Override
    public boolean isAllowedInFreeVersion() {
        return false;
    }
}
