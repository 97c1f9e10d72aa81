/*
 * Builds one fill-in-the-blank round: the level picks which sentence types may be drawn (GENRE at
 * level 1, NOMBRE at level 2, both otherwise), and Phrases.random returns one Phrase of those
 * types. The Phrase's shuffled propositions become the answer choices. Each choice's view holds
 * the sentence with the blank filled by that proposition. The returned Phrase is the main value of
 * the round.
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

public class Ex7LeBonGenre extends AExerciseType10 {

    private static Ex7LeBonGenre uniqueInstance = new Ex7LeBonGenre();

    public static Ex7LeBonGenre getUniqueInstance() {
        return uniqueInstance;
    }

    private Ex7LeBonGenre() {
        // The final 3 matches the three branches of the switch in initNewGame, where every level
        // from 3 upward draws both sentence types.
        super("MOTS7", R.string.words_exo7, R.string.words_exo7_explication, 3);
    }

    @Override
    public boolean isAllowedInFreeVersion() {
        return true;
    }

    @Override
    public boolean isFrenchVoiceRequired() {
        return true;
    }

    @Override
    public EExerciseLevel getSchoolLevel(final int pCurrentLevel) {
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
    public int getGoodExerciseCountForIncrement() {
        // This value goes to the superclass, which overrides the default in AExerciseType10.
        return 10;
    }

    @Override
    public Phrase initNewGame(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults, List<ViewDef<String>> pAlternativesViewDef) {
        // initialize depending of the current level
        EPhraseType[] typesPhrases;
        switch (pExerciseResults.getCurrentLevel()) {
            case 1:
                // Each branch builds a new array on every call, so no caller can change a shared
                // type list.
                typesPhrases = new EPhraseType[]{EPhraseType.GENRE};
                break;
            case 2:
                typesPhrases = new EPhraseType[]{EPhraseType.NOMBRE};
                break;
            default:
                typesPhrases = new EPhraseType[]{EPhraseType.GENRE, EPhraseType.NOMBRE};
                break;
        }
        // random
        final Phrases pFact = Phrases.getUniqueInstance(pContext);
        final Phrase phrase = pFact.random(typesPhrases);
        // prepare
        final String[] propositions = phrase.shuffle();
        final boolean[] rep = new boolean[propositions.length];
        for (int i = 0; i < propositions.length; i++) {
            String proposition = propositions[i];
            // Correctness comes from plain string equality with phrase.solution. A proposition
            // that differs only in case or spacing is marked wrong, and any duplicate of the
            // solution is marked right.
            rep[i] = proposition.equals(phrase.solution);
            // replace substitutes every "___" in the sentence. For example, "Il a ___ chat." with
            // proposition "un" gives "Il a un chat." as the third argument.
            pAlternativesViewDef.add(new TextViewDef(proposition, proposition, phrase.phrase.replace("___", proposition)));
        }
        return phrase;
    }
}
