/*
 * Builds each round of the month-ordering exercise. The level chooses how many months are offered
 * and their case and font. Randomly chosen Month values become text views that replace the
 * contents of the caller's list. The one shared instance is created eagerly and returned by
 * getUniqueInstance, and the base class gets the exercise key, the title and explanation strings,
 * and the value 4.
 */
package fr.renbevia.school.domain.module.datetime;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.datetime.Month;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type2.AExerciseType2;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

/**
 * 
 * Exercice sur l'ordre des mois de l'année
 * 
 *
 */
public class Ex2LOrdreDesMois extends AExerciseType2<Month> {

	private static Ex2LOrdreDesMois uniqueInstance = new Ex2LOrdreDesMois();

	/**
	 * @return Instance unique de l'exercice
	 */
	static public Ex2LOrdreDesMois getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex2LOrdreDesMois() {
		super("DATETIME2", R.string.datetime_exo2,
				R.string.datetime_exo2_explication, 4);
	}

	@Override
	public void initNewGame(Context pContext,
			ModuleResults pModuleResults,
			ExerciseResults pExerciseResults,
			List<ViewDef<Month>> pAlternativesViewDef) {

		int nbAlternatives;
		EFontCasse alternativeCasse = EFontCasse.CAMELIZED;
		EFont alternativeFont = EFont.IMPRIMERIE;
		int level = pExerciseResults.getCurrentLevel();
		// The default label shares the body of case 1, so any level other than 2, 3 or 4 gets four
		// months in capitals and print font. Levels 3 and 4 both offer eight months; level 4
		// switches to cursive.
		switch (level) {
			case 1:
			default:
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
				nbAlternatives = 8;
				alternativeCasse = EFontCasse.CAMELIZED;
				alternativeFont = EFont.IMPRIMERIE;
				break;
			case 4:
				nbAlternatives = 8;
				alternativeCasse = EFontCasse.CAMELIZED;
				alternativeFont = EFont.CURSIVE;
				break;
		}
		// idx is read up to nbAlternatives, and each entry indexes Month.values(). Clearing the
		// list before the loop makes it hold exactly this round's months.
		int[] idx = MathUtil.random(Month.values().length, nbAlternatives);
		pAlternativesViewDef.clear();
		for (int i = 0; i < nbAlternatives; i++) {
			Month month = Month.values()[idx[i]];
			TextViewDef<Month> tvd = new TextViewDef<Month>(month, month.getFrenchName(), month.getFrenchName(),
					alternativeCasse, alternativeFont);
			pAlternativesViewDef.add(tvd);
		}
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		return EExerciseLevel.GSM;
	}

	@Override
	protected String toString(Month pObject) {
		// The enum constant name, rather than the French label, is the string form of a month.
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
