/*
 * Builds each round of the day-ordering exercise. The current level, read from the exercise
 * results, sets how many days are offered and their case and font. A random set of Day values is
 * then turned into text views that fill the caller's list. A single eagerly built instance is
 * shared through getUniqueInstance, and the base class receives the exercise key, the title and
 * explanation strings, and the value 4.
 */
package fr.renbevia.school.domain.module.datetime;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.datetime.Day;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type2.AExerciseType2;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

/**
 * 
 * Exercice sur l'ordre des jours de la semaine
 * 
 *
 */
public class Ex1LOrdreDesJours extends AExerciseType2<Day> {

	private static Ex1LOrdreDesJours uniqueInstance = new Ex1LOrdreDesJours();

	/**
	 * @return Instance unique de l'exercice
	 */
	static public Ex1LOrdreDesJours getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex1LOrdreDesJours() {
		super("DATETIME1", R.string.datetime_exo1,
				R.string.datetime_exo1_explication, 4);
	}

	@Override
	public void initNewGame(Context pContext,
			ModuleResults pModuleResults,
			ExerciseResults pExerciseResults,
			List<ViewDef<Day>> pAlternativesViewDef) {

		int nbAlternatives;
		EFontCasse alternativeCasse = EFontCasse.CAMELIZED;
		EFont alternativeFont = EFont.IMPRIMERIE;
		int level = pExerciseResults.getCurrentLevel();
		// Levels 1 and 2 show capitals in print font, and level 3 shows camel case in print. Any
		// other level, including 4 or a value below 1, shows camel case in cursive. Only level 1
		// offers four days; every other level offers six.
		switch (level) {
		case 1:
			nbAlternatives = 4;
			alternativeCasse = EFontCasse.MAJUSCULES;
			alternativeFont = EFont.IMPRIMERIE;
			break;
		case 2:
			nbAlternatives = 6;
			alternativeCasse = EFontCasse.MAJUSCULES;
			alternativeFont = EFont.IMPRIMERIE;
			break;
		case 3:
			nbAlternatives = 6;
			alternativeCasse = EFontCasse.CAMELIZED;
			alternativeFont = EFont.IMPRIMERIE;
			break;

		default:
			nbAlternatives = 6;
			alternativeCasse = EFontCasse.CAMELIZED;
			alternativeFont = EFont.CURSIVE;
			break;
		}

		// Only the first nbAlternatives entries of idx are read, each used as an index into
		// Day.values(). The list is cleared first so that an earlier round leaves nothing behind.
		int[] idx = MathUtil.random(Day.values().length, nbAlternatives);
		pAlternativesViewDef.clear();
		for (int i = 0; i < nbAlternatives; i++) {
			Day day = Day.values()[idx[i]];
			TextViewDef<Day> tvd = new TextViewDef<Day>(day, day.getFrenchName(), day.getFrenchName(),
					alternativeCasse,alternativeFont);
			pAlternativesViewDef.add(tvd);
		}
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		return EExerciseLevel.GSM;
	}

	@Override
	protected String toString(Day pObject) {
		// The string form is the enum constant name, not the French label shown on screen.
		return pObject.name();
	}



	@Override
	public boolean isFrenchVoiceRequired() {
		return false;
	}


	@Override
	public boolean isAllowedInFreeVersion() {
		return true;
	}

}
