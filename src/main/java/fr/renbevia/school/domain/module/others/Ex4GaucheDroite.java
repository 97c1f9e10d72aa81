/*
 * Builds left/right riddles. The level chooses the riddle family (animal, one robot, several
 * robots) and which referential codes (image, subject, gaze) may be drawn; a shared factory then
 * supplies the riddle. Each proposition becomes a text alternative appended to the caller's list.
 * A parallel boolean array marks which propositions are among the riddle's subject solutions. That
 * array, with the short question, the image id and the full question, forms the returned view
 * definition.
 */
package fr.renbevia.school.domain.module.others;

import android.content.Context;

import fr.renbevia.android.dynamicview.ImageAndTextViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.others.gauchedroite.EnigmeGaucheDroite;
import fr.renbevia.school.content.others.gauchedroite.GaucheDroiteEnigmeFactory;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type9.AExerciseType9;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public class Ex4GaucheDroite extends AExerciseType9 {

	/****************************************************************************************
	 * model
	 ****************************************************************************************/
	private static final int IMAGE = 0, SUJET = 1, REGARD = 2;
	private static Ex4GaucheDroite uniqueInstance = new Ex4GaucheDroite();

	public static Ex4GaucheDroite getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex4GaucheDroite() {
		super("OTHERS4", R.string.others_exo4, R.string.others_exo4_explication, 5);
	}


	/****************************************************************************************
	 * implementation
	 ****************************************************************************************/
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
		// Level 1 maps to GSM; every other level maps to CP.
		EExerciseLevel level;
		switch (pCurrentLevel) {
		//@formatter:off
		case 1: level = EExerciseLevel.GSM; break;
		default: level = EExerciseLevel.CP;break;
		//@formatter:on
		}
		return level;
	}

	@Override
	public ViewDef<boolean[]> initNewGame(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults,
			final List<ViewDef<String>> pAlternativesViewDef) {
		final int currentLevel = pExerciseResults.getCurrentLevel();
		// All three codes are the default, kept by levels 2 and 4 and by the default branch.
		Integer[] lesReferentiel = new Integer[] { IMAGE, SUJET, REGARD };
		final EnigmeType type;
		// Level 1 gives an animal riddle by image, level 2 one robot, level 3 an animal riddle by
		// subject, and level 4 several robots. Any other level draws a random riddle type with any
		// of the three codes.
		switch (currentLevel) {
		//@formatter:off
		case 1: lesReferentiel = new Integer[] { IMAGE }; type = EnigmeType.ANIMAUX; break;
		case 2: type = EnigmeType.ROBOT; break;
		case 3: lesReferentiel = new Integer[] { SUJET }; type = EnigmeType.ANIMAUX; break;
		case 4: type = EnigmeType.ROBOTS; break;
		default: type = (EnigmeType) MathUtil.random(EnigmeType.values());
		//@formatter:on
		}
		// At levels 1 and 3 the one-entry array fixes the draw to IMAGE or SUJET.
		final int referentiel = (Integer) MathUtil.random(lesReferentiel);

		final GaucheDroiteEnigmeFactory factory = GaucheDroiteEnigmeFactory.getUniqueInstance();
		final EnigmeGaucheDroite enigme;
		// Any type other than ANIMAUX or ROBOT falls to getEnigmeRobots.
		switch (type) {
			case ANIMAUX:
				enigme = factory.getEnigmeAnimal(referentiel);
				break;
			case ROBOT:
				enigme = factory.getEnigmeRobot();
				break;
			default:
				enigme = factory.getEnigmeRobots();
				break;
		}
		// rep[i] lines up with the i-th alternative added below, because both follow the iteration
		// order of propositionsDef.
		final boolean[] rep = new boolean[enigme.propositionsDef.size()];
		int i = 0;
		for (String s : enigme.propositionsDef) {
			// For example, propositions [a, b, c] with solutions {b} give [false, true, false].
			rep[i] = enigme.sujetSolutions.contains(s);

			// Short propositions are shown as they are. Others get " ?" appended and are shown
			// with PREM_MAJUSCULES casing and the CURSIVE font.
			if (enigme.shortProposition) {
				pAlternativesViewDef.add(new TextViewDef<String>(enigme.solution, s));
			} else {
				pAlternativesViewDef.add(new TextViewDef<String>(enigme.solution, s, s + " ?", EFontCasse.PREM_MAJUSCULES, EFont.CURSIVE));
			}

			i++;
		}
		return new ImageAndTextViewDef<boolean[]>(rep, enigme.questionShort, enigme.image.getIdDrawable(), enigme.question);
	}

}
