/*
 * Sets up a round in which the target is a sound view built from one Son and the alternatives are
 * text views showing written forms of several Son values, then scores each alternative against
 * that target. initNewGame picks the pool size and the ESonLevel from the current level, draws the
 * Son list, chooses the target from that same list and appends one text view per Son to the
 * caller's list. compare then matches alternatives by their origin Son. isUniqueAnswer and
 * getSchoolLevel also switch on the current level, so all three share one level scale.
 */
package fr.renbevia.school.domain.module.letters;

import android.content.Context;

import fr.renbevia.android.dynamicview.SoundViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.letters.ESonLevel;
import fr.renbevia.school.content.letters.Son;
import fr.renbevia.school.content.letters.Sons;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type1.AExerciseType1;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

/**
 * Both type arguments are Son, so the target view and every alternative view carry a Son as
 * origin, which is what compare matches on.
 */
public class Ex3LeSonDesLettresExercises extends AExerciseType1<Son, Son> {

    /**
     * Created when the class loads; with the private constructor, getUniqueInstance is the only
     * way to reach an instance.
     */
    private static Ex3LeSonDesLettresExercises uniqueInstance = new Ex3LeSonDesLettresExercises();

    public static Ex3LeSonDesLettresExercises getUniqueInstance() {
        return uniqueInstance;
    }

    private Ex3LeSonDesLettresExercises() {
        // The last argument, 10, matches the highest level that initNewGame handles with its own
        // case.
        super("LETTERS3", R.string.letters_exo3, R.string.letters_exo3_explication, 10);
    }

    @Override
    public EExerciseType getType(int pCurrentLevel) {
        return EExerciseType.TYPE_1;
    }

    @Override
    public ViewDef<Son> initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults, List<ViewDef<Son>> pAlternativesViewDef) {

        // Niveau par defaut
        int currentLevel = pExerciseResults.getCurrentLevel();
        // Each numbered case overwrites the count and the ESonLevel, and the default branch sets
        // these same values again.
        int nbAlternatives = 3;
        boolean doublon = false;
        ESonLevel niveauTexte = ESonLevel.SIMPLE_1;
        List<Son> sons;

        EFontCasse[] alternativesFontFilterCasse = EFontCasse.FILTER_MAJ;
        EFont[] alternativesFontFilterStyle = EFont.FILTER_IMPRIM;

        // Levels 1 and 2 draw 4 vowels, and levels 3 to 7 draw consonants (6, 9, then 12) at a
        // rising ESonLevel. Levels 8 to 10 draw through Sons.random, with level 10 asking for 16
        // sounds and passing true as its second argument. Any other level, such as 0, gets 3
        // sounds at SIMPLE_1.
        switch (currentLevel) {
            case 1:
                nbAlternatives = 4;
                niveauTexte = ESonLevel.BASE_0;
                sons = Sons.randomVoyelles(niveauTexte, null, nbAlternatives);
                break;
            case 2:
                nbAlternatives = 4;
                niveauTexte = ESonLevel.SIMPLE_1;
                sons = Sons.randomVoyelles(niveauTexte, null, nbAlternatives);
                break;
            case 3:
                nbAlternatives = 6;
                niveauTexte = ESonLevel.BASE_0;
                sons = Sons.randomConsonnes(niveauTexte, null, nbAlternatives);
                break;
            case 4:
                nbAlternatives = 9;
                niveauTexte = ESonLevel.SIMPLE_1;
                sons = Sons.randomConsonnes(niveauTexte, null, nbAlternatives);
                break;
            case 5:
                nbAlternatives = 12;
                niveauTexte = ESonLevel.MOYEN_2;
                sons = Sons.randomConsonnes(niveauTexte, null, nbAlternatives);
                break;
            case 6:
                nbAlternatives = 12;
                niveauTexte = ESonLevel.COMPLEXE_3;
                sons = Sons.randomConsonnes(niveauTexte, null, nbAlternatives);
                break;
            case 7:
                nbAlternatives = 12;
                niveauTexte = ESonLevel.AVANCE_4;
                sons = Sons.randomConsonnes(niveauTexte, null, nbAlternatives);
                break;
            case 8:
                nbAlternatives = 12;
                niveauTexte = ESonLevel.MOYEN_2;
                sons = Sons.random(nbAlternatives, doublon, niveauTexte, null);
                break;
            case 9:
                nbAlternatives = 12;
                niveauTexte = ESonLevel.COMPLEXE_3;
                sons = Sons.random(nbAlternatives, doublon, niveauTexte, null);
                break;
            case 10:
                nbAlternatives = 16;
                niveauTexte = ESonLevel.AVANCE_4;
                sons = Sons.random(nbAlternatives, true, niveauTexte, null);
                break;
            default:
                nbAlternatives = 3;
                niveauTexte = ESonLevel.SIMPLE_1;
                sons = Sons.random(nbAlternatives, doublon, niveauTexte, null);
                break;
        }

        // On commence par selectionner une des solutions parmi les alternatives...
        int idxSolution = MathUtil.random(sons.size());
        Son soundToFind = sons.get(idxSolution);

        // Son => doit etre affiche en cliquant dessus
        SoundViewDef<Son> main = new SoundViewDef<Son>(soundToFind, soundToFind.getSoundTxt(), soundToFind.getSound());

        for (Son s : sons) {

            EFontCasse[] soundFontFilterCasse = alternativesFontFilterCasse;
            EFont[] soundFontFilterStyle = alternativesFontFilterStyle;

            // Each alternative shows one written form of its Son for the round's ESonLevel, with
            // the Son's sound as help text. Its case is drawn from FILTER_MAJ and its style from
            // FILTER_IMPRIM.
            String txt = s.getRandomtext(niveauTexte);
            String txtHelp = s.getSound();
            TextViewDef<Son> vd = new TextViewDef<Son>(s, txt, txtHelp, (EFontCasse) MathUtil.random(soundFontFilterCasse), (EFont) MathUtil.random(soundFontFilterStyle));
            pAlternativesViewDef.add(vd);
        }

        // Cas ou on a des doublons
        if (doublon) {
            int nbGraphieToDisplay = MathUtil.random(soundToFind.getAllText(niveauTexte).size());

            for (int i = 0; i < nbGraphieToDisplay; i++) {

                String txt = soundToFind.getRandomtext(niveauTexte);

                int pos = MathUtil.random(nbAlternatives);

                EFontCasse[] soundFontFilterCasse = alternativesFontFilterCasse;
                EFont[] soundFontFilterStyle = alternativesFontFilterStyle;

                String txtHelp = soundToFind.getSound();

                TextViewDef<Son> vd = new TextViewDef<Son>(soundToFind, txt, txtHelp, (EFontCasse) MathUtil.random(soundFontFilterCasse), (EFont) MathUtil.random(soundFontFilterStyle));
                pAlternativesViewDef.set(pos, vd);

            }

        }

        return main;
    }

    @Override
    protected int compare(int pCurrentLevel, ViewDef<Son> pTextToFind, ViewDef<Son> pAlternative, boolean pChecked) {

        Object origToFind = pTextToFind.getOrigin();
        Object origAlternative = pAlternative.getOrigin();

        // Alternatives are matched on their origin Son objects through Son.equals, not on the text
        // they display.
        boolean equals = origToFind.equals(origAlternative);

        // Returns 1 when a matching alternative is left unchecked, -1 when a non-matching one is
        // checked, and 0 otherwise. For example, a checked match and an unchecked non-match both
        // give 0.
        return ((equals && !pChecked) ? 1 : ((!equals && pChecked) ? -1 : 0));

    }

    @Override
    public boolean isUniqueAnswer(int pCurrentLevel) {
        // Levels 1 to 9 report true. Level 10, whose draw uses 16 sounds and passes true to
        // Sons.random, and any higher level report false.
        return pCurrentLevel < 10;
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
        // Levels 1-2 map to MSM, 3-4 to GSM and 5-8 to CP. Everything else, including 9, 10 and
        // any out-of-range value, maps to CE1.
        switch (pCurrentLevel) {
            case 1:
            case 2:
                level = EExerciseLevel.MSM;
                break;
            case 3:
            case 4:
                level = EExerciseLevel.GSM;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                level = EExerciseLevel.CP;
                break;
            default:
                level = EExerciseLevel.CE1;
                break;
        }
        return level;
    }
}
