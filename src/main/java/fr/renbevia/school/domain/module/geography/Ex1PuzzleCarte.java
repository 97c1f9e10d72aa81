/*
 * Builds a picture-puzzle exercise from one map image, cut into a square grid whose side grows
 * with the player's level. It also reports the exercise type, a tripled time limit and a school
 * level for each level. A single instance is created when the class loads and is reached through
 * getUniqueInstance.
 */
package fr.renbevia.school.domain.module.geography;

import android.content.Context;

import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type4.AExerciseType4;
import fr.renbevia.school.domain.module.ModuleResults;
import fr.renbevia.school.domain.puzzle.PuzzleViewDef;

public class Ex1PuzzleCarte extends AExerciseType4 {
	
	private static Ex1PuzzleCarte uniqueInstance = new Ex1PuzzleCarte();
    
    public static Ex1PuzzleCarte getUniqueInstance() { return uniqueInstance;}


	private Ex1PuzzleCarte() {
		// The final argument, 4, fills the slot that sibling exercises fill with LEVEL_COUNT, and
		// it matches the highest case handled in initNewGame.
		super("GEO2",R.string.geography_exo1,R.string.geography_exo1_explication,4);
	}
	
	public PuzzleViewDef initNewGame(Context pContext,
			ModuleResults pModuleResults, ExerciseResults pExerciseResults) {

		// Levels 0 and 1, and any level outside 2 to 4, keep the 2x2 default; level 3, for
		// example, yields a 4x4 grid of 16 pieces.
		int nbCols=2, nbLines=2;
		int currentLevel = pExerciseResults.getCurrentLevel();
		
		switch (currentLevel) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			nbCols = 3; nbLines = 3;
			break;
		case 3:
			nbCols = 4; nbLines = 4;
			break;
		case 4:
			nbCols = 5; nbLines = 5;
			break;
		default:
			break;
		} 
		PuzzleViewDef puzzleViewDef = new PuzzleViewDef(pContext, nbCols, nbLines, "puzzles/carte_europe.png");
		
		return puzzleViewDef;
	}

	public EExerciseType getType(int pCurrentLevel) {
		return EExerciseType.TYPE_4;
	}

	public int getMaxTime(int pCurrentLevel) {
		// Puzzles get three times the base limit, so a base of 60 becomes 180.
		return super.getMaxTime(pCurrentLevel) * 3;
	}
	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		switch (pCurrentLevel) {
		case 1:
			return EExerciseLevel.PSM;
		case 2:
			return EExerciseLevel.GSM;
		case 3:
			return EExerciseLevel.CP;
		default:
			break;
		}
		return EExerciseLevel.CE1;
	}
	@Override
	public boolean isAllowedInFreeVersion() {
		return true;
	}
	public boolean isFrenchVoiceRequired() {return false;}

}
