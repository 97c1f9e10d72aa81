/*
 * Builds an English spelling round for a day, month or season on the AExerciseType7 base. The
 * level selects the family in the same way as Ex5DaysMonthsSeasons. MathUtil picks one value from
 * that enum, and its English name becomes a sound prompt in "EN" whose origin is the lowercase
 * name.
 */
package fr.renbevia.school.domain.module.english;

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

public class Ex6DayMonthSeasonInWords extends AExerciseType7 {

	private static Ex6DayMonthSeasonInWords uniqueInstance = new Ex6DayMonthSeasonInWords();

	public static Ex6DayMonthSeasonInWords getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex6DayMonthSeasonInWords() {
		super("ENGLISH6", R.string.english_exo6, R.string.english_exo6_explication, 4);
	}

	@Override
	public SoundViewDef<String> initNewGame(final Context pContext,
			final ModuleResults pModuleResults,
			final ExerciseResults pExerciseResults) {
		final int level = pExerciseResults.getCurrentLevel();
		final int familly;
		final String txt;
		// Level 1 gives days, 2 seasons and 3 months; any other level draws the family at random
		// on each game.
		switch (level) {
			case 1: {
				familly = 2;
				break;
			}
			case 2: {
				familly = 0;
				break;
			}
			case 3:{
				familly = 1;
				break;
			}
			default:{
				familly = MathUtil.random(3);
			}
		}
		// Family 0 is seasons, 1 is months, and anything else is days.
		switch (familly){
			case 0: {
				final Season s = MathUtil.random(Season.values());
				txt = s.getEnglishName();
				break;
			}
			case 1: {
				final Month m = MathUtil.random(Month.values());
				txt = m.getEnglishName();
				break;
			}
			default:{
				final Day d = MathUtil.random(Day.values());
				txt = d.getEnglishName();
			}
		}
		// Text and help keep the enum's casing while the origin is lowercased, so a name written
		// "Monday" gives origin "monday".
		return new SoundViewDef<String> (txt.toLowerCase(), txt, txt, "EN");
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return false;
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		return EExerciseLevel.SIXIEME;
	}

	@Override
	public boolean isFrenchVoiceRequired() {
		return false;
	}
}
