/*
 * Builds one round of a syllable-counting quiz: initNewGame draws a noun from LesMots and redraws
 * it until it has at most four syllables. It then turns a list of syllable counts into answer
 * choices. The current level sets how many choices appear (two, four or five) and whether the word
 * comes with sound. The returned view carries a boolean array that marks which choice equals the
 * word's count. One shared instance is built when the class loads and is reached through
 * getUniqueInstance.
 */
package fr.renbevia.school.domain.module.words;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextAndSoundViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.content.words.LesMots;
import fr.renbevia.school.content.words.Mot;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type9.AExerciseType9;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Ex5SyllabesOrales extends AExerciseType9 {

    private static Ex5SyllabesOrales uniqueInstance = new Ex5SyllabesOrales();

    public static Ex5SyllabesOrales getUniqueInstance() {
        return uniqueInstance;
    }

    private Ex5SyllabesOrales() {
        // The final 3 sits where Ex6LesSonsDansLesMots passes LEVEL_COUNT, and initNewGame tells
        // apart level 1, level 2 and every other level.
        super("MOTS5", R.string.words_exo5, R.string.words_exo5_explication, 3);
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
    public EExerciseLevel getSchoolLevel(final int pCurrentLevel) {
        EExerciseLevel level;
        // Level 1 maps to GSM; every other value, including 2, 3 or anything out of range, maps to
        // CP.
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
    public ViewDef<boolean[]> initNewGame(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults, List<ViewDef<String>> pAlternativesViewDef) {
        int difficulty = pExerciseResults.getCurrentLevel();
        int count;
        boolean activeSon = true;
        // Level 1 gives two choices with sound and level 2 gives four with sound. Any other level
        // gives five choices and shows the word as text only, because activeSon becomes false.
        switch (difficulty) {
            case 1:
                count = 2;
                break;
            case 2:
                count = 4;
                break;
            default:
                count = 5;
                activeSon = false;
                break;
        }
        final LesMots factory = LesMots.getUniqueInstance(pContext);
        Mot mot = factory.random(24, LesMots.FILTRE_NOM);
        // This filter runs at every level. Words are redrawn until they have
        // at most 4 syllables.
        // keep only words of at most 4 syllables
        while (mot.getNbSyllabes() > 4) {
            mot = factory.random(24, LesMots.FILTRE_NOM);
        }
        final int NbSyllabes = mot.getNbSyllabes();
        List<Integer> propositions = new ArrayList<Integer>();
        // For a two-syllable word this gives "Le mot <text> se décompose en 2 syllabes : "
        // followed by getSyllabes(); a count of 1 uses "une syllabe" instead.
        final String solution = "Le mot " + mot.getText() + " se décompose en " + (NbSyllabes == 1 ? "une syllabe" : NbSyllabes + " syllabes") + " : " + mot.getSyllabes();
        // With two choices the wrong one is always a neighbour of the true count: 1 gives 2, 2
        // gives 1, 3 gives 2 or 4 depending on MathUtil.random(2), and 4 gives 3. Sorting matters
        // because the true count is added first and would otherwise always come first.
        if (count == 2) {
            propositions.add(NbSyllabes);
            int autreProposition = 0;
            if (NbSyllabes == 1) {
                autreProposition = 2;
            } else if (NbSyllabes == 2) {
                autreProposition = 1;
            } else if (NbSyllabes == 3) {
                autreProposition = 3 + (MathUtil.random(2) == 0 ? -1 : 1);
            } else if (NbSyllabes == 4) {
                autreProposition = 3;
            }
            propositions.add(autreProposition);
            Collections.sort(propositions);
        } else if (count == 4) {
            propositions.add(1);
            propositions.add(2);
            propositions.add(3);
            propositions.add(4);
        } else {
            propositions.add(1);
            propositions.add(2);
            propositions.add(3);
            propositions.add(4);
            propositions.add(5);
        }
        // rep follows the same order as the views added to pAlternativesViewDef, so rep[j] is the
        // answer flag for the j-th alternative.
        boolean[] rep = new boolean[propositions.size()];
        // alternatives
        int j = 0;
        for (Integer i : propositions) {
            // The choice label uses the same wording as the solution sentence, so one syllable
            // reads "une syllabe" and three reads "3 syllabes".
            final String text = (i == 1 ? "une syllabe" : i + " syllabes");
            pAlternativesViewDef.add(new TextViewDef(solution, text, text));
            rep[j] = i == NbSyllabes;
            j++;
        }
        // With sound, the word text is passed both for display and as the sound argument. Without
        // sound, an empty string goes in that second place.
        return (activeSon) ? new TextAndSoundViewDef<boolean[]>(rep, mot.getText(), mot.getText()) : new TextViewDef<boolean[]>(rep, mot.getText(), "");
    }
}
