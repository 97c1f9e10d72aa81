/*
 * Builds a vocabulary round in which a day, month or season is voiced by its French name and the
 * learner picks its English name among written choices. initNewGame first maps the level to a
 * family and a choice count. For that family it draws indices into the enum's values, adds each
 * English name as a text choice and keeps the one at a random position as the answer. The returned
 * prompt's origin is the answer's English name, which compare matches against each choice's
 * origin. isFrenchVoiceRequired is true because the prompt is tagged "FR".
 */
package fr.renbevia.school.domain.module.english;

import android.content.Context;

import fr.renbevia.android.dynamicview.SoundViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.datetime.Day;
import fr.renbevia.school.content.datetime.II18NEnum;
import fr.renbevia.school.content.datetime.Month;
import fr.renbevia.school.content.datetime.Season;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type1.AExerciseType1;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public class Ex5DaysMonthsSeasons extends AExerciseType1<String, String> {

	private static Ex5DaysMonthsSeasons uniqueInstance = new Ex5DaysMonthsSeasons();

	public static Ex5DaysMonthsSeasons getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex5DaysMonthsSeasons() {
		super("ENGLISH5", R.string.english_exo5, R.string.english_exo5_explication, 4);
	}

	@Override
	public ViewDef<String> initNewGame(final Context pContext,
			final ModuleResults pModuleResults,
			final ExerciseResults pExerciseResults,
			final List<ViewDef<String>> pAlternatives) {
		final int level = pExerciseResults.getCurrentLevel();
		// Family 0 is seasons, 1 is months, and any other value is days.
		final int familly;
		final int nbAlternatives;
		// Levels 1 to 3 fix days with 6 choices, seasons with 4 and months with 6; any other level
		// draws a random family with 4 choices on each new game.
		switch (level) {
			case 1: {
				familly = 2;
				nbAlternatives = 6;
				break;
			}
			case 2: {
				familly = 0;
				nbAlternatives = 4;
				break;
			}
			case 3:{
				familly = 1;
				nbAlternatives = 6;
				break;
			}
			default:{
				familly = MathUtil.random(3);
				nbAlternatives = 4;
			}
		}
		final II18NEnum enu;
		switch (familly){
			case 0: {
				// alter needs nbAlternatives entries, and each must be a valid index into
				// Season.values().
				final int[] alter = MathUtil.random(Season.values().length, nbAlternatives);
				final int idx = MathUtil.random(nbAlternatives);
				// HIVER is only an initial value; the loop overwrites it when i reaches idx, which
				// must be below nbAlternatives.
				Season s = Season.HIVER;
				for(int i=0; i<nbAlternatives; i++) {
					final Season season = Season.values()[alter[i]];
					final String txt = season.getEnglishName();
					if (i==idx)
						s = season;
					// Each choice uses the English name as origin, text and help, with CAMELIZED
					// casing, the IMPRIMERIE font and "EN".
					final TextViewDef<String> def = new TextViewDef<> (txt, txt, txt, EFontCasse.CAMELIZED, EFont.IMPRIMERIE, "EN");
					// Choices are appended to the caller's list without clearing it.
					pAlternatives.add(def);
				}
				enu = s;
				break;
			}
			case 1: {
				final int[] alter = MathUtil.random(Month.values().length, nbAlternatives);
				final int idx = MathUtil.random(nbAlternatives);
				Month m = Month.JANVIER;
				for(int i=0; i<nbAlternatives; i++) {
					final Month month = Month.values()[alter[i]];
					final String txt = month.getEnglishName();
					if (i==idx)
						m = month;
					final TextViewDef<String> def = new TextViewDef<> (txt, txt, txt, EFontCasse.CAMELIZED, EFont.IMPRIMERIE, "EN");
					pAlternatives.add(def);
				}
				enu = m;
				break;
			}
			default:{
				final int[] alter = MathUtil.random(Day.values().length, nbAlternatives);
				final int idx = MathUtil.random(nbAlternatives);
				Day d = Day.LUNDI;
				for(int i=0; i<nbAlternatives; i++) {
					final Day day = Day.values()[alter[i]];
					final String txt = day.getEnglishName();
					if (i==idx)
						d = day;
					final TextViewDef<String> def = new TextViewDef<> (txt, txt, txt, EFontCasse.CAMELIZED, EFont.IMPRIMERIE, "EN");
					pAlternatives.add(def);
				}
				enu = d;
			}
		}
		// The prompt shows and voices the French name in "FR" but keeps the English name as
		// origin, so a French month prompt matches only the choice holding that month's English
		// name.
		return new SoundViewDef<String> (enu.getEnglishName(), enu.getFrenchName(), enu.getFrenchName(), "FR");
	}

	@Override
	public boolean isUniqueAnswer(final int pCurrentLevel) {
		return true;
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		return EExerciseLevel.SIXIEME;
	}

	@Override
	protected int compare(final int pCurrentLevel, final ViewDef<String> pTextToFind,
			final ViewDef<String> pAlternative, final boolean pChecked) {
		final Object origToFind = pTextToFind.getOrigin();
		final Object origAlternative = pAlternative.getOrigin();
		final boolean equals = origToFind.equals(origAlternative);
		// 1 for the right name left unchecked, -1 for a wrong name checked, 0 otherwise; origins
		// are compared with equals on the String values.
		return (equals && !pChecked)?1: ((!equals) && pChecked) ? -1 : 0;
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return false;
	}

	@Override
	public boolean isFrenchVoiceRequired() {
		// True because the prompt built in initNewGame is in French.
		return true;
	}
}
