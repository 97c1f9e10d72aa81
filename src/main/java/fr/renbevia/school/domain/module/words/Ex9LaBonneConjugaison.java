/*
 * Builds one fill-in-the-blank round that draws only CONJUGAISON sentences from Phrases. Level 1
 * requests two propositions from Phrase.shuffle, and every other level passes -1. Each proposition
 * is added as a text choice whose view holds the sentence with its blank filled. Its flag is set
 * by comparing it with the Phrase's solution. The Phrase is returned as the round's main value,
 * and getGoodExerciseCountForIncrement reports 10 to the superclass.
 */
package fr.renbevia.school.domain.module.words;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.school.R;
import fr.renbevia.school.content.words.EPhraseType;
import fr.renbevia.school.content.words.Phrase;
import fr.renbevia.school.content.words.Phrases;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type10.AExerciseType10;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public class Ex9LaBonneConjugaison extends AExerciseType10 {

    private static Ex9LaBonneConjugaison uniqueInstance = new Ex9LaBonneConjugaison();

    public static Ex9LaBonneConjugaison getUniqueInstance() {
        return uniqueInstance;
    }

    private Ex9LaBonneConjugaison() {
        // The final 2 matches the level-1 and default branches used by initNewGame and
        // getSchoolLevel.
        super("MOTS9", R.string.words_exo9, R.string.words_exo9_explication, 2);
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
        // Level 1 maps to CP; every other value maps to CE1.
        switch (pCurrentLevel) {
            case 1:
                level = EExerciseLevel.CP;
                break;
            default:
                level = EExerciseLevel.CE1;
                break;
        }
        return level;
    }

    @Override
    public int getGoodExerciseCountForIncrement() {
        return 10;
    }

    @Override
    public Phrase initNewGame(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults, List<ViewDef<String>> pAlternativesViewDef) {
        // initialize depending of the current level
        int niveau = pExerciseResults.getCurrentLevel();
        // The sentence type is fixed at CONJUGAISON for every level; only the proposition count
        // changes.
        EPhraseType[] typesPhrases = new EPhraseType[]{EPhraseType.CONJUGAISON};
        int nbAlternatives;
        switch (niveau) {
            case 1:
                nbAlternatives = 2;
                break;
            default:
                // Any level other than 1 passes -1 to shuffle instead of a count.
                nbAlternatives = -1;
                break;
        }
        // random
        final Phrases pFact = Phrases.getUniqueInstance(pContext);
        final Phrase phrase = pFact.random(typesPhrases);
        // prepare
        final String[] propositions = phrase.shuffle(nbAlternatives);
        final boolean[] rep = new boolean[propositions.length];
        for (int i = 0; i < propositions.length; i++) {
            String proposition = propositions[i];
            // An exact string match with phrase.solution is the only test for a correct answer.
            rep[i] = proposition.equals(phrase.solution);
            // The sentence shown for each choice has every "___" replaced by that proposition.
            pAlternativesViewDef.add(new TextViewDef(proposition, proposition, phrase.phrase.replace("___", proposition)));
        }
        return phrase;
    }
}
