/*
 * Stores per-exercise statistics for a profile within a module in EXERCICE_RESULTS, converting
 * rows to ExerciseResultsTO objects and objects back to column values. It also lists the results
 * for a profile and module pair, and deletes a profile's rows through the inherited database
 * handle.
 */
package fr.renbevia.school.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import fr.renbevia.android.framework.dao.DAOBase;
import fr.renbevia.school.data.DBHelper;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.module.Module;
import fr.renbevia.school.domain.profile.Profile;

import java.util.List;

public class ExerciceResultsDAO extends DAOBase<ExerciseResults, String> {

	private static String TABLE_NAME = "EXERCICE_RESULTS";
	/**
	 * Both parse and map rely on this order: index 12 is the best time, index 15 the history, and
	 * so on. Inserting or reordering a name shifts every position.
	 */
	private static String[] ALL_COLUMNS = { "ID", "MODULE_ID", "PROFILE_ID", "EXERCISE_ID","CUMULATIVE_DURATION" , "SUCCESS_COUNT" , "FAILED_COUNT" , "TIMEOUT_COUNT" , "CANCELLED_COUNT","UNKNOWN_COUNT", "CURRENT_LEVEL" , "MAX_LEVEL_REACHED" , "TIME_BEST_IN_MILLIS","TIME_AVERAGE_IN_MILLIS", "BEST_SCORE" ,"TABLE_HISTORY"  };

	protected ExerciceResultsDAO(DBHelper pHelper) {
		super(pHelper);
	}

	@Override
	protected String[] getAllColumnsName() {
		return ALL_COLUMNS;
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected ExerciseResults parse(Cursor pCursor) {
		ExerciseResultsTO p = new ExerciseResultsTO();

		p.setModuleId(pCursor.getString(1));
		p.setProfileId(pCursor.getString(2));
		p.setExerciseId(pCursor.getString(3));
		p.setCumulativeDuration(pCursor.getInt(4));
		p.setSuccesCount(pCursor.getInt(5));
		p.setFailedCount(pCursor.getInt(6));
		p.setTimeoutCount(pCursor.getInt(7));
		p.setCancelledCount(pCursor.getInt(8));
		p.setUnknownCount(pCursor.getInt(9));
		p.setCurrentLevel(pCursor.getInt(10));
		p.setMaxLevelReached(pCursor.getInt(11));
		p.setBestTime(pCursor.getInt(12));
		p.setTimeAverage(pCursor.getInt(13));
		p.setBestScore(pCursor.getInt(14));
		p.getHistory().parse(pCursor.getString(15));

		return p;
	}

	@Override
	protected ContentValues map(ExerciseResults pItem) {
		ContentValues result = null;
		if (pItem != null) {
			result = new ContentValues();
			result.put(ALL_COLUMNS[0], pItem.getId());
			result.put(ALL_COLUMNS[1], pItem.getModuleId());
			result.put(ALL_COLUMNS[2], pItem.getProfileId());
			result.put(ALL_COLUMNS[3], pItem.getExerciseId());
			result.put(ALL_COLUMNS[4], pItem.getCumulativeDuration());
			result.put(ALL_COLUMNS[5], pItem.getSuccesCount());
			result.put(ALL_COLUMNS[6], pItem.getFailedCount());
			result.put(ALL_COLUMNS[7], pItem.getTimeoutCount());
			result.put(ALL_COLUMNS[8], pItem.getCancelledCount());
			result.put(ALL_COLUMNS[9], pItem.getUnknownCount());
			result.put(ALL_COLUMNS[10], pItem.getCurrentLevel());
			result.put(ALL_COLUMNS[11], pItem.getMaxLevelReached());
			result.put(ALL_COLUMNS[12], pItem.getBestTime());
			result.put(ALL_COLUMNS[13], pItem.getTimeAverage());
			result.put(ALL_COLUMNS[14], pItem.getBestScore());
			// The history is saved as its toString text, so that text must stay readable by the
			// history parse call in the method above.
			result.put(ALL_COLUMNS[15], pItem.getHistory().toString());
		}
		return result;
	}

	/**
	 * Returns null, not an empty list, when either argument is null; the module id binds the first
	 * placeholder and the profile id the second.
	 */
	public List<ExerciseResults> list(Profile pProfile, Module pModule) {
		return  pProfile != null && pModule != null ?list(" MODULE_ID = ? AND PROFILE_ID = ? ", new String[]{pModule.getId(),pProfile.getId()}) : null;
	}

	/**
	 * True only when rows were removed: a profile with three rows gives 3 and true, one with none
	 * gives 0 and false, and a null id returns false without touching the database.
	 */
	public boolean deleteByProfile(String pProfileId) {
		boolean z = true;

		if (pProfileId != null){
			int nbDeleted = db.delete(getTableName() , "PROFILE_ID=?", new String[] { pProfileId });
			z = nbDeleted > 0;			
		} else {
			z = false;
		}

		return z;
	}
}
