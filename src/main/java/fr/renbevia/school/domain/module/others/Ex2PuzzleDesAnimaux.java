/*
 * Sets up a picture-puzzle exercise registered under the key "OTHERS2". Each new game picks a
 * random animal picture from a fixed list of asset paths and builds a puzzle definition whose
 * square grid grows with the player's current level. The class also maps each level to a school
 * level, always reports exercise type 4, and gives twice the parent's time limit.
 */
package fr.renbevia.school.domain.module.others;

import android.content.Context;

import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type4.AExerciseType4;
import fr.renbevia.school.domain.module.ModuleResults;
import fr.renbevia.school.domain.puzzle.PuzzleViewDef;

public class Ex2PuzzleDesAnimaux extends AExerciseType4 {
	/****************************************************************************************
	 * model
	 ****************************************************************************************/
	private static Ex2PuzzleDesAnimaux uniqueInstance = new Ex2PuzzleDesAnimaux();

	/**
	 * Asset paths passed unchanged to PuzzleViewDef. The random index is drawn from the array
	 * length, so a new entry can be picked as soon as it is added here.
	 */
	public static final String[] IMAGES = { 
			"puzzles/puzzle_chameau.png",
			"puzzles/puzzle_renne.png", 
			"puzzles/puzzle_chat.png",
			"puzzles/puzzle_chien.png",
			"puzzles/puzzle_chien_2.png",
			"puzzles/puzzle_chien_fille.png", 
			"puzzles/puzzle_croco.png",
			"puzzles/puzzle_elephant.png",
			"puzzles/puzzle_giraffe.png",
			"puzzles/puzzle_gros_chien.png",
			"puzzles/puzzle_lion.png",
			"puzzles/puzzle_ours.png",
			"puzzles/puzzle_renard.png", 
			"puzzles/puzzle_rhino.png", 
			"puzzles/puzzle_zebre.png",
			"puzzles/puzzle_chien_3.png",
			"puzzles/puzzle_kangourou.png",
	};

	public static Ex2PuzzleDesAnimaux getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex2PuzzleDesAnimaux() {
		super("OTHERS2", R.string.others_exo2, R.string.others_exo2_explication, 4);
	}


	/****************************************************************************************
	 * implementation
	 ****************************************************************************************/
	@Override
	public PuzzleViewDef initNewGame(final Context pContext,
			final ModuleResults pModuleResults, final ExerciseResults pExerciseResults) {

		final int currentLevel = pExerciseResults.getCurrentLevel();
		final int nbCols, nbLines;
		// The level picks a square grid. For example, level 3 gives 4 columns by 4 lines, that is
		// 16 pieces. Any level outside 1 to 4, including 0 or a negative value, falls back to 2 by
		// 2.
		switch (currentLevel) {
		//@formatter:off
		case 1:	nbCols = 2; nbLines = 2; break;
		case 2:	nbCols = 3; nbLines = 3; break;
		case 3:	nbCols = 4; nbLines = 4; break;
		case 4:	nbCols = 5; nbLines = 5; break;
		default:nbCols = 2; nbLines = 2; break;
		//@formatter:on
		}


		// Each game draws its picture independently, so the same animal can come up twice in a
		// row.
		final int idx = MathUtil.random(IMAGES.length);
		final String animalPath = IMAGES[idx];
		final PuzzleViewDef puzzleViewDef = new PuzzleViewDef(pContext, nbCols, nbLines, animalPath);
		return puzzleViewDef;
	}



	@Override
	public EExerciseType getType(final int pCurrentLevel) {
		return EExerciseType.TYPE_4;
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
	public int getMaxTime(int pCurrentLevel) {
		// Doubles whatever the parent gives for the same level; for example, a parent limit of 30
		// becomes 60 here.
		return super.getMaxTime(pCurrentLevel) * 2;
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		EExerciseLevel level;
		// Levels 1 to 3 map to PSM, GSM and CP; level 4 and any value outside 1 to 3 map to CE1.
		switch (pCurrentLevel) {
		//@formatter:off
		case 1: level = EExerciseLevel.PSM; break;
		case 2: level = EExerciseLevel.GSM; break;
		case 3: level = EExerciseLevel.CP;  break;
		default: level = EExerciseLevel.CE1;break;
		//@formatter:on
		}
		return level;
	}

}
