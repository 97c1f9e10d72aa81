/*
 * Picks one season, month or day name for a listening round and returns it as a sound view. The
 * level fixes which family of names is used, and levels above 3 choose the family at random. A
 * single eager instance is shared through getUniqueInstance.
 */
package fr.renbevia.school.domain.module.datetime;

import android.content.Context;

import fr.renbevia.android.dynamicview.SoundViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.content.datetime.Day;
import fr.renbevia.school.content.datetime.Month;
import fr.renbevia.school.content.datetime.Season;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type7.AExerciseType7;
import fr.renbevia.school.domain.module.ModuleResults;

/**
 * 
 * Exercice sur les dates en lettres
 * 
 *
 */
public class Ex5LesDatesEnLettres extends AExerciseType7 {

	private static Ex5LesDatesEnLettres uniqueInstance = new Ex5LesDatesEnLettres();

	/**
	 * @return Instance unique de l'exercice
	 */
	static public Ex5LesDatesEnLettres getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex5LesDatesEnLettres() {
		super("DATETIME5", R.string.datetime_exo5,
				R.string.datetime_exo5_explication, 4 );
	}




	@Override
	public boolean isFrenchVoiceRequired() {
		return true;
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return true;
	}

	@Override
	public SoundViewDef<String> initNewGame(Context pContext,
			ModuleResults pModuleResults,
			ExerciseResults pExerciseResults) {
		int level = pExerciseResults.getCurrentLevel();
		int familly;
		// Family 2 means days, 0 means seasons and 1 means months. Level 1 gives days, level 2
		// seasons and level 3 months, and any other level draws a family at random. Any value
		// other than 0 or 1 falls to the day branch.
		switch (level) {
		case 1:
			familly = 2;
			break;
		case 2:
			familly = 0;
			break;
		case 3:
			familly = 1;
			break;
		default:
			familly = MathUtil.random(3);
			break;
		}
		String txt;
		switch (familly) {
		case 0 : 
			Season s = MathUtil.random(Season.values());
			txt = s.getFrenchName();
			break;
		case 1 : 
			Month m = MathUtil.random(Month.values());
			txt = m.getFrenchName();
			break;
		default : 
			Day d = MathUtil.random(Day.values());
			txt = d.getFrenchName();
			break;
		}
		
		// The lowercased name is the first argument, and the unchanged French name is passed
		// twice.
		return new SoundViewDef<String>(txt.toLowerCase(),txt,txt);
	}




	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		// Every level reports CP, whatever pCurrentLevel is.
		return EExerciseLevel.CP;
	}

}
