/*
 * Builds a noun-gender round. The level sets the echelon and how many nouns are drawn, and the
 * nouns are shown as text. One of their genres becomes the target that the player must select. Up
 * to level 9 the draw is limited to masculine and feminine and each word is also given as helper
 * text; from level 10 the genre list is null and the helper is a blank. compare then scores each
 * tile on whether its check state agrees with the target.
 */
package fr.renbevia.school.domain.module.words;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextAndSoundViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.content.words.EMotGenre;
import fr.renbevia.school.content.words.LesMots;
import fr.renbevia.school.content.words.Mot;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type1.AExerciseType1;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Le genre des mots
 */
public class Ex4LeGenreDesMots extends AExerciseType1<EMotGenre,Mot> {

	private static Ex4LeGenreDesMots uniqueInstance = new Ex4LeGenreDesMots();

	public static Ex4LeGenreDesMots getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex4LeGenreDesMots() {
		super("MOTS4", R.string.words_exo4,R.string.words_exo4_explication, 10);
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return true;
	}

	@Override
	public boolean isFrenchVoiceRequired() {
		return true;
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
 		switch (pCurrentLevel) {
			case 1:
			case 2: return EExerciseLevel.GSM;
			case 3:
			case 4: return EExerciseLevel.CP;
			case 5:
			case 6: return EExerciseLevel.CE1;
			case 7:
			case 8: return EExerciseLevel.CE2;
		}
		return EExerciseLevel.SIXIEME;
	}

	@Override
	public ViewDef<EMotGenre> initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults, List<ViewDef<Mot>> pAlternativesViewDef) {
		int currentLevel = pExerciseResults.getCurrentLevel();
		int echelon;
		int nb;
		List<EMotGenre> genres;
		boolean help = true;
		genres = Arrays.asList(EMotGenre.MASCULIN, EMotGenre.FEMININ);

		// Levels 1 to 9 raise the echelon from 2 to 22 and the count from 4 to 10; any other level
		// takes the default of echelon 24 and 10 nouns.
		switch(currentLevel) {
			case 1:
				echelon = 2;
				nb = 4;
				break;
			case 2:
				echelon = 4;
				nb = 4;
				break;
			case 3:
				echelon = 8;
				nb = 6;
				break;
			case 4:
				echelon = 11;
				nb = 8;
				break;
			case 5:
				echelon = 14;
				nb = 8;
				break;
			case 6:
				echelon = 16;
				nb = 10;
				break;
			case 7:
				echelon = 18;
				nb = 10;
				break;
			case 8:
				echelon = 20;
				nb = 10;
				break;
			case 9:
				echelon = 22;
				nb = 10;
				break;
			default:
				help = false;
				echelon = 24;
				genres = null;
				nb = 10;
		}

		// mots générés
		LesMots factory = LesMots.getUniqueInstance(pContext);
		List<Mot> mots = factory.randomList(nb, -1, echelon, true, new ArrayList<>(), LesMots.FILTRE_NOM, genres);
		for(Mot mot : mots) {
			pAlternativesViewDef.add(new TextViewDef<>(mot,mot.getText(),help ? mot.getText() : " "));
		}
		// mot de référence
		int idx = MathUtil.random(nb);
		EMotGenre genre = pAlternativesViewDef.get(idx).getOrigin().getGenre();
		if(genre == EMotGenre.MASCULIN_FEMININ) {
			genre = EMotGenre.FEMININ;
		}
		String genreTxt;
		if (genre == EMotGenre.MASCULIN) {
			genreTxt = "Masculin";
		} else {
			genreTxt = "Féminin";
		}
		String txt = "Sélectionne tous les noms "+ genreTxt;
		// Level 1 returns a view that also carries sound, and the other levels return plain text.
		return currentLevel == 1 ? new TextAndSoundViewDef<>(genre,genreTxt,txt) : new TextViewDef<>(genre,genreTxt,txt);
	}

	@Override
		protected int compare(int pCurrentLevel, ViewDef<EMotGenre> pTextToFind, ViewDef<Mot> pAlternative, boolean pChecked) {
		EMotGenre genreCible = pTextToFind.getOrigin();
		EMotGenre genreMot = pAlternative.getOrigin().getGenre();
		// A noun belongs to the target when its genre matches or it has both genders: checked
		// scores 0 and unchecked scores 1. Otherwise checked scores -1 and unchecked scores 0;
		// e.g. target FEMININ with a checked MASCULIN noun gives -1.
		return (!genreCible.equals(genreMot) && !genreMot.equals(EMotGenre.MASCULIN_FEMININ)) ? (pChecked ? -1 : 0) : (pChecked ? 0 : 1);
	}

}
