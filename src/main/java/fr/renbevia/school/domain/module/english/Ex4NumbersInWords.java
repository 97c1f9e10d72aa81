/*
 * Builds an English number spelling round on the AExerciseType7 base. A number is chosen for the
 * current level, converted to English words with EnglishNumberToWords, and returned as a sound
 * prompt tagged "EN". The prompt's origin is the lowercase wording, its text the wording as
 * converted and its help the digits. getGoodExerciseCountForIncrement returns 10, and the school
 * level follows the level band.
 */
package fr.renbevia.school.domain.module.english;

import android.content.Context;

import fr.renbevia.android.dynamicview.SoundViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.content.numbers.EnglishNumberToWords;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type7.AExerciseType7;
import fr.renbevia.school.domain.module.ModuleResults;

public class Ex4NumbersInWords extends AExerciseType7 {

	private static Ex4NumbersInWords uniqueInstance = new Ex4NumbersInWords();

	public static Ex4NumbersInWords getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex4NumbersInWords() {
		super("ENGLISH4", R.string.english_exo4, R.string.english_exo4_explication, 7);
	}

	@Override
	public SoundViewDef<String> initNewGame(final Context pContext,
			final ModuleResults pModuleResults,
			final ExerciseResults pExerciseResults) {
		final int level = pExerciseResults.getCurrentLevel();
		// Stays 0 for any level outside 1 to 7, so such levels always convert 0.
		long number = 0;
		switch (level) {
			case 1: {
				number = MathUtil.random(11);
				break;
			}
			case 2: {
				// Offsets the draw by 10; a draw of 3 gives 13.
				number = MathUtil.random(10) + 10;
				break;
			}
			case 3: {
				// Always a multiple of ten: a draw of 4 gives (4 + 1) * 10 = 50.
				number = (MathUtil.random(10) + 1) * 10;
				break;
			}
			case 4: {
				number = MathUtil.random(101);
				break;
			}
			case 5: {
				number = MathUtil.random(1001);
				break;
			}
			case 6: {
				number = MathUtil.random(1000000);
				break;
			}
			case 7: {
				number = MathUtil.random(1000000000);
				break;
			}
		}
		final String motTxt = EnglishNumberToWords.convert(number);
		// Only the origin is lowercased; the text keeps the converter's casing and the help shows
		// the digits, such as "42".
		return new SoundViewDef<String> (motTxt.toLowerCase(), motTxt, ""+number, "EN");
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return true;
	}

	@Override
	public int getGoodExerciseCountForIncrement() {
		return 10;
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		final EExerciseLevel level;
		// Level 1 maps to CP, levels 2 to 5 to SIXIEME, and 6, 7 or any other value to TROISIEME.
		switch(pCurrentLevel){
			case 1:{
				level = EExerciseLevel.CP;
				break;
			}
			case 2:
			case 3:
			case 4:
			case 5:{
				level = EExerciseLevel.SIXIEME;
				break;
			}
			default:{
				level = EExerciseLevel.TROISIEME;
			}
		}
		return level;
	}

	@Override
	public boolean isFrenchVoiceRequired() {
		return false;
	}
}
