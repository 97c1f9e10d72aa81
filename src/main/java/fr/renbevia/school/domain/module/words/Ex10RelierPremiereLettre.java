/*
 * Sets up a matching round that links four letters to four pictures. The level picks which initial
 * letters the candidate pictures may start with, and four pictures are drawn from them. Each
 * picture becomes an uppercase printed letter on the left and the picture itself on the right,
 * placed in a shuffled slot. Both sides of a pair carry the picture's first letter as origin, and
 * the round is declared one-to-one.
 */
package fr.renbevia.school.domain.module.words;

import android.content.Context;

import fr.renbevia.android.dynamicview.ImageViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.imagier.Imagier;
import fr.renbevia.school.content.imagier.ImagierItem;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type11.AExerciseType11;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.DualListView;

import java.util.ArrayList;
import java.util.List;

public class Ex10RelierPremiereLettre extends AExerciseType11 {

	private static Ex10RelierPremiereLettre uniqueInstance = new Ex10RelierPremiereLettre();

	public static Ex10RelierPremiereLettre getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex10RelierPremiereLettre() {
		super("MOTS10", R.string.words_exo10,R.string.words_exo10_explication, 5);
	}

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
 		// Levels 1 to 3 map to CP, and every other value maps to CE1.
 		switch (pCurrentLevel) {
			case 1:
			case 2:
			case 3: return EExerciseLevel.CP;
		}
		return EExerciseLevel.CE1;
	}

	@Override
	public DualListView.ELinkType initNewGame(Context pContext,ModuleResults pModuleResults, ExerciseResults pExerciseResults, List<ViewDef<?>> pAlternativesLeft,List<ViewDef<?>> pAlternativesRight) {
		int level = pExerciseResults.getCurrentLevel();
		int nbAlter = 4;
		Imagier im = Imagier.getUniqueInstance(pContext);
		List<ImagierItem> items;
		switch(level) {
			case 1:
				items = this.getItems(pContext, "P", "R", "L", "F");
				break;
			case 2:
				int rand = MathUtil.random(2);
				if (rand == 0) {
					items = this.getItems(pContext, "P", "B", "D", "T");
				} else {
					items = this.getItems(pContext, "M", "N", "V", "R");
				}
				break;
			case 3:
				// Any draw other than 0 or 2 falls to the vowel set, so the G group and the C
				// group each depend on a single value.
				rand = MathUtil.random(3);
				if (rand == 0) {
					items = this.getItems(pContext, "G", "J", "C", "S", "Z");
				} else if (rand == 2){
					items = this.getItems(pContext, "C", "K", "Q", "F", "P");
				} else {
					items = this.getItems(pContext, "E", "A", "H", "O", "I");
				}
				break;
			// Every level outside 1 to 3 uses the imagier list for 20 instead of a letter
			// selection.
			default:
				items = im.getListeByLevel(20);
		}

		// Génération de 4 images
		int[] imgIdx = MathUtil.random(items.size(), nbAlter);
		// mapping shuffles the right column: pair i goes to slot mapping[i], so the code needs
		// each of 0 to 3 to appear once for every slot to be filled.
		int[] mapping = MathUtil.random(nbAlter, nbAlter);

		// Filling the list with nulls first gives it four slots, because set on a shorter list
		// would throw.
		for (int i = 0; i < nbAlter; i++) {
			pAlternativesRight.add(null);
		}
		for (int i = 0; i < nbAlter; i++) {
			ImagierItem imag = items.get(imgIdx[i]);
			// The left label and the picture share this one-letter origin, so two pictures with
			// the same initial give two identical left labels.
			String l = imag.nom.substring(0, 1);
			TextViewDef<String> left = new TextViewDef<>(l,l, EFontCasse.MAJUSCULES, EFont.IMPRIMERIE);
			ImageViewDef<String> right = new ImageViewDef<>(l,imag.ressourceId,-1,imag.nom);
			pAlternativesLeft.add(left);
			pAlternativesRight.set(mapping[i],right);
		}
		return DualListView.ELinkType.ONE_TO_ONE;
	}

	/**
	 * Concatenates the picture lists of each letter in argument order, e.g. "P","R","L","F" gives
	 * all P items, then the R, L and F items.
	 */
	private List<ImagierItem> getItems(Context pContext, String... pLettres) {
		Imagier im = Imagier.getUniqueInstance(pContext);
		List<ImagierItem> items = new ArrayList<>();
		for (String lettre : pLettres) {
			items.addAll(im.getListeByLetter(lettre));
		}
		return items;
	}

	@Override
	public int getMaxTime(int pCurrentLevel) {
		// Levels 1 and 2 get 60, level 3 defers to the parent, level 4 gets 20, and any other
		// level gets 30.
		switch (pCurrentLevel) {
			case 1:
			case 2:
				return 60;
			case 3:
				return super.getMaxTime(pCurrentLevel);
			case 4:
				return 20;
		}
		return 30;
	}
}
