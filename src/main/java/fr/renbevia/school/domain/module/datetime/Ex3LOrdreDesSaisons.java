/*
 * Builds each round of the season-ordering exercise. The level picks the case and font, and four
 * randomly indexed Season values become text views in the caller's list. That list is then
 * shuffled. The eagerly created shared instance comes from getUniqueInstance, and the base class
 * receives the exercise key, the title and explanation strings, and the value 2.
 */
package fr.renbevia.school.domain.module.datetime;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.datetime.Season;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type2.AExerciseType2;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.Collections;
import java.util.List;

/**
 * 
 * Exercice sur l'ordre des saisons de l'année
 * 
 *
 */
public class Ex3LOrdreDesSaisons extends AExerciseType2<Season> {

	private static Ex3LOrdreDesSaisons uniqueInstance = new Ex3LOrdreDesSaisons();

	/**
	 * @return Instance unique de l'exercice
	 */
	static public Ex3LOrdreDesSaisons getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex3LOrdreDesSaisons() {
		super("DATETIME3", R.string.datetime_exo3,
				R.string.datetime_exo3_explication, 2);
	}

	@Override
	public void initNewGame(Context pContext,
			ModuleResults pModuleResults,
			ExerciseResults pExerciseResults,
			List<ViewDef<Season>> pAlternativesViewDef) {

		int nbAlternatives;
		EFontCasse alternativeCasse = EFontCasse.CAMELIZED;
		EFont alternativeFont = EFont.IMPRIMERIE;
		int level = pExerciseResults.getCurrentLevel();
		// Both levels offer four seasons. Case 1 and default share capitals in print font, while
		// level 2 uses camel case in cursive.
		switch (level) {
		case 1:
		default:
			nbAlternatives = 4;
			alternativeCasse = EFontCasse.MAJUSCULES;
			alternativeFont = EFont.IMPRIMERIE;
			break;
		case 2:
			nbAlternatives = 4;
			alternativeCasse = EFontCasse.CAMELIZED;
			alternativeFont = EFont.CURSIVE;
			break;
		}
		// Each of the first four entries of idx indexes Season.values(). The list is cleared
		// beforehand so that only this round's seasons remain.
		int[] idx = MathUtil.random(Season.values().length, nbAlternatives);
		pAlternativesViewDef.clear();
		for (int i = 0; i < nbAlternatives; i++) {
			Season season = Season.values()[idx[i]];
			TextViewDef<Season> tvd = new TextViewDef<Season>(season, season.getFrenchName(), season.getFrenchName(),
					alternativeCasse, alternativeFont);
			pAlternativesViewDef.add(tvd);
		}

		// Unlike the day and month exercises, the finished list is shuffled in place, so its order
		// no longer follows the order of idx.
		Collections.shuffle(pAlternativesViewDef);

	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		return EExerciseLevel.GSM;
	}

	@Override
	protected String toString(Season pObject) {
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
