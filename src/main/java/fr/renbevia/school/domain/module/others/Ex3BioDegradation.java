/*
 * Builds a pick-among-alternatives exercise over biodegradation items. Each new game asks the
 * shared BioDegradation source for a random list whose size depends on the level. It then empties
 * the caller's list and fills it with one text view definition per item. The level also chooses
 * the format number given to each item's toString(int) for its first text; the second text always
 * uses format 1, and toString(ItemBioDegradation) always uses format 3.
 */
package fr.renbevia.school.domain.module.others;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.others.BioDegradation;
import fr.renbevia.school.content.others.ItemBioDegradation;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type2.AExerciseType2;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public class Ex3BioDegradation extends AExerciseType2<ItemBioDegradation> {

	/****************************************************************************************
	 * model
	 ****************************************************************************************/
	private static Ex3BioDegradation uniqueInstance = new Ex3BioDegradation();

	public static Ex3BioDegradation getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex3BioDegradation() {
		super("OTHERS3", R.string.others_exo3, R.string.others_exo3_explication, 4);
	}

	
	
	/****************************************************************************************
	 * implementation
	 ****************************************************************************************/
	@Override
	public void initNewGame(final Context pContext, final ModuleResults pModuleResults,
			final ExerciseResults pExerciseResults, final List<ViewDef<ItemBioDegradation>> pAlternativesViewDef) {

		// Every alternative gets the same NONE case and font settings.
		final EFontCasse casse = EFontCasse.NONE;
		final EFont font = EFont.NONE;

		final int currentLevel = pExerciseResults.getCurrentLevel();
		final int nbAlternatives, format;
		// Levels 1 and 2 give four alternatives shown in formats 2 and 3. Level 3 gives four in
		// format 1. Any other level, including 4 or 0, gives six in format 1.
		switch (currentLevel) {
		//@formatter:off
		case 1: nbAlternatives = 4; format = 2; break;
		case 2: nbAlternatives = 4; format = 3; break;
		case 3: nbAlternatives = 4; format = 1; break;
		default:nbAlternatives = 6; format = 1; break;
		//@formatter:on
		}

		final BioDegradation bioFactory = BioDegradation.getUniqueInstance(pContext);
		final List<ItemBioDegradation> bioList = bioFactory.randomList(nbAlternatives);

		// Clearing first means the list holds only this game's items, even if the caller reuses it
		// between games.
		pAlternativesViewDef.clear();
		for (final ItemBioDegradation f : bioList) {
			// The item itself is the view's value. The first text uses the level's format and the
			// second always uses format 1.
			final TextViewDef<ItemBioDegradation> tvd = new TextViewDef<ItemBioDegradation>(f, f.toString(format), f.toString(1), casse,
					font);
			pAlternativesViewDef.add(tvd);
		}
	}

	@Override
	protected String toString(final ItemBioDegradation pObject) {
		// Always format 3, whatever the current level.
		return pObject.toString(3);
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return true;
	}

	@Override
	public boolean isFrenchVoiceRequired() {
		return false;
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		EExerciseLevel level;
		// Level 1 maps to GSM and level 2 to CP; every other value maps to CE1.
		switch (pCurrentLevel) {
		//@formatter:off
		case 1: level = EExerciseLevel.GSM; break;
		case 2: level = EExerciseLevel.CP; break;
		default: level = EExerciseLevel.CE1; break;
		//@formatter:on
		}
		return level;
	}


}
