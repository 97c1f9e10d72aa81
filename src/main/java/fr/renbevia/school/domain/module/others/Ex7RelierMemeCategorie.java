/*
 * Builds a matching exercise in which paired pictures share an image-bank category. For each
 * chosen category, one picture goes to the left list in order and another to the right list at a
 * shuffled slot, and the game asks for one-to-one links. The level sets the number of pairs: 2 at
 * level 1, 4 otherwise. It also sets the school level and, from level 3 on, a fixed time limit of
 * 8.
 */
package fr.renbevia.school.domain.module.others;

import android.content.Context;

import fr.renbevia.android.dynamicview.ImageViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.content.imagier.Imagier;
import fr.renbevia.school.content.imagier.ImagierItem;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type11.AExerciseType11;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.DualListView;

import java.util.List;

public class Ex7RelierMemeCategorie extends AExerciseType11 {
	/******************************************************************************************************************
	 * model
	 ******************************************************************************************************************/
	private static Ex7RelierMemeCategorie uniqueInstance = new Ex7RelierMemeCategorie();

	public static Ex7RelierMemeCategorie getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex7RelierMemeCategorie() {
		super("OTHERS7", R.string.others_exo7, R.string.others_exo7_explication, 3);
	}


	/******************************************************************************************************************
	 * implementation 
	 ******************************************************************************************************************/
	@Override
	public boolean isAllowedInFreeVersion() {
		return false;
	}

	@Override
	public boolean isFrenchVoiceRequired() {
		return false;
	}


	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		EExerciseLevel level;
		// Levels 1 and 2 map to GSM; all others map to CP.
		switch (pCurrentLevel) {
			//@formatter:off
			case 1: 
			case 2:
				level = EExerciseLevel.GSM; 
				break;
	
			default: 
				level = EExerciseLevel.CP;
				break;
			//@formatter:on
		}
		return level;
	}


    @Override
	public int getMaxTime(int pCurrentLevel) {
		int maxTime;
		// Levels 1 and 2 keep the parent's limit; every other level returns 8.
		switch (pCurrentLevel) {
			//@formatter:off
			case 1:
			case 2: 
				maxTime = super.getMaxTime(pCurrentLevel); 
				break;
			default: 
				maxTime = 8;
				break;
			//@formatter:on
		}
		return maxTime;
	}
    
	
	/******************************************************************************************************************
	 * implementation 
	 ******************************************************************************************************************/

	@Override
	public DualListView.ELinkType initNewGame(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults,
			final List<ViewDef<?>> pAlternativesLeft, final List<ViewDef<?>> pAlternativesRight) {
		final int level = pExerciseResults.getCurrentLevel();
		// Two pictures per category: one for the left side and one for the right.
		final int nbImages = 2, nbAlter;
		switch (level) {
			//@formatter:off
			case 1: nbAlter = 2; break;
			default: nbAlter = 4; break;
			//@formatter:on
		}
	
		final Imagier im = Imagier.getUniqueInstance(pContext);
		
		// mapping[i] gives the right-hand slot for pair i, so the right pictures are not in the
		// same order as the left ones.
		final int mapping[] = MathUtil.random(nbAlter, nbAlter);
		// Padding with nulls lets set(mapping[i], ...) write any slot. List.set on an index past
		// the end throws IndexOutOfBoundsException.
		for (int i = 0; i < nbAlter; i++) {
			pAlternativesRight.add(null);
		}
		//+++++++++++++++ les alternatives
		final String[] categs = new String[nbAlter];
		// Fills categs with categories drawn from the image bank.
		MathUtil.random(categs, im.getCategories());
		//+++++++++++++++ la matière d'oeuvre
		for (int i = 0; i < nbAlter; i++) {
			String categ = categs[i];
			// A "divers" category is redrawn from categs until another name comes up. This means
			// two pairs can end up sharing one category.
			while (categ.equals("divers")) {
				categ = (String) MathUtil.random(categs);
			}
			final List<ImagierItem> items = im.getListeByCateg(categ);
			final int idx[] = MathUtil.random(items.size(), nbImages);
			// idx[0] and idx[1] pick two pictures of the same category. Both views carry the
			// category name as their value, which is what makes them a matching pair.
			final ImagierItem imagL = items.get(idx[0]), imagR = items.get(idx[1]);
			final ImageViewDef<String> left = new ImageViewDef<String>(categ, imagL.ressourceId, -1);
			final ImageViewDef<String> right = new ImageViewDef<String>(categ, imagR.ressourceId, -1);
			pAlternativesLeft.add(left);
			pAlternativesRight.set(mapping[i], right);
		}
		return DualListView.ELinkType.ONE_TO_ONE;
	}

	

}
