/*
 * Builds an English letter dictation round: one or more letters are voiced in English and the
 * learner selects them among letter choices filtered by EFontCasse.FILTER_MAJ and
 * EFont.FILTER_IMPRIM. initNewGame maps the level to a choice count and a number of extra letters,
 * and replaces the caller's list with letters from ModuleLetters. It then picks solution indices
 * from that list and joins their texts and helps into one English sound prompt whose origin is the
 * array of chosen letters. compare checks each choice against that array, and isUniqueAnswer is
 * true only for the single-letter levels 1 to 3.
 */
package fr.renbevia.school.domain.module.english;

import android.content.Context;

import fr.renbevia.android.dynamicview.SoundViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.letters.Lettre;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type1.AExerciseType1;
import fr.renbevia.school.domain.module.ModuleResults;
import fr.renbevia.school.domain.module.letters.ModuleLetters;

import java.util.List;

public class Ex2LettersDictation extends AExerciseType1<Lettre[], Lettre> {

	private static Ex2LettersDictation uniqueInstance = new Ex2LettersDictation();

	public static Ex2LettersDictation getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex2LettersDictation() {
		super("ENGLISH2", R.string.english_exo2, R.string.english_exo2_explication, 5);
	}

	@Override
	public ViewDef<Lettre[]> initNewGame(final Context pContext,
			final ModuleResults pModuleResults,
			final ExerciseResults pExerciseResults,
			final List<ViewDef<Lettre>> pAlternatives) {
		final int level = pExerciseResults.getCurrentLevel();
		final EFontCasse[] casseFilter = EFontCasse.FILTER_MAJ;
		final EFont[] fontFilter = EFont.FILTER_IMPRIM;
		// These defaults apply to any level outside 1 to 5: 6 choices and a single letter to find.
		int nbAlternatives = 6;
		int nbLettresSup = 0;
		// Levels 4 and 5 add 2 and 4 extra letters, so the prompt holds 3 or 5 letters drawn from
		// 20 choices.
		switch (level) {
			case 1: {
				nbAlternatives = 4;
				break;
			}
			case 2: {
				nbAlternatives = 6;
				break;
			}
			case 3: {
				nbAlternatives = 12;
				break;
			}
			case 4: {
				nbAlternatives = 20;
				nbLettresSup = 2;
				break;
			}
			case 5: {
				nbAlternatives = 20;
				nbLettresSup = 4;
				break;
			}
			default:{
				break;
			}
		} //switch
		final List<ViewDef<Lettre>>  alters = ModuleLetters.getLetters(nbAlternatives, false, false, true, casseFilter, fontFilter);
		// Solution indices below point into this list, so getLetters must return at least
		// nbAlternatives letters.
		pAlternatives.clear();
		pAlternatives.addAll(alters);
		// Draws nbLettresSup + 1 indices into the choice list; the first gives the lead letter and
		// the rest are appended in order.
		final int[] solutions = MathUtil.random(nbAlternatives, (nbLettresSup>=0?nbLettresSup:0)+1);
		final ViewDef<Lettre> letter = pAlternatives.get(solutions[0]);
		final Lettre[] lettres = new Lettre[(nbLettresSup>=0?nbLettresSup:0)+1];
		String text = letter.getText();
		String help = letter.getHelp();
		// The help text "y grec" is cut to "y" before it goes into the prompt's help.
		if (help.equals("y grec"))
			help = "y";
		lettres[0] = letter.getOrigin();
		// Texts join with spaces and helps with ". ": three letters with texts A, B, C and helps
		// a, b, c give text "A B C" and help "a. b. c".
		for(int i=1; i<nbLettresSup+1; i++) {
			final ViewDef<Lettre> letterAltern = pAlternatives.get(solutions[i]);
			text = text + " " + letterAltern.getText();
			String h = letterAltern.getHelp();
			if (h.equals("y grec"))
				h = "y";
			help = help + ". " + h;
			lettres[i] = letterAltern.getOrigin();
		}
		return new SoundViewDef<Lettre[]> (lettres, text, help, "en");
	}

	@Override
	public boolean isUniqueAnswer(final int pCurrentLevel) {
		// From level 4 the prompt holds several letters, so more than one choice can be correct.
		return pCurrentLevel < 4;
	}

	@Override
	protected int compare(final int currentLevel, final ViewDef<Lettre[]> pTextToFind, final ViewDef<Lettre> pAlternative, final boolean pChecked) {
		final Lettre[] origToFind = pTextToFind.getOrigin();
		final Lettre origAlternative = pAlternative.getOrigin();
		boolean found = false;
		for(int i=0; i<origToFind.length; i++){
			// A choice counts as found when its letter equals any letter of the prompt's array;
			// scoring then uses the same 1, -1, 0 rule as Ex1NumbersDictation.
			if (origToFind[i].equals(origAlternative)){
				found = true;
				break;
			}
		}
		return (found && !pChecked)?1: ((!found) && pChecked) ? -1 : 0;
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return false;
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		return EExerciseLevel.CM2;
	}

	@Override
	public boolean isFrenchVoiceRequired() {
		return false;
	}
}
