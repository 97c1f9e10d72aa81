/*
 * Builds a matching game of four pairs that the player links one to one: weekdays to their number,
 * months to their number, afternoon hours to their 24-hour form, or a random mix of these at the
 * top level. Day and month names are padded with spaces to 9 characters and numbers to 2.
 * Right-hand views are placed at positions taken from a random permutation, and each keeps its
 * partner's left label as its first value so the pair stays recognisable. getMaxTime gives fixed
 * limits at level 4 and above.
 */
package fr.renbevia.school.domain.module.datetime;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.content.datetime.Day;
import fr.renbevia.school.content.datetime.Month;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type11.AExerciseType11;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.DualListView;

import java.util.List;

/**
 * The Class Ex7RelierDate.
 */
public class Ex7RelierDate extends AExerciseType11 {
	
	private static Ex7RelierDate uniqueInstance = new Ex7RelierDate();
	
	public static Ex7RelierDate getUniqueInstance() {
		return uniqueInstance;
	}
	/**
	 * Instantiates a new ex7 relier date.
	 */
	private Ex7RelierDate() {
		super("DATETIME7",
				R.string.datetime_exo7,	
				R.string.datetime_exo7_explication,
				5);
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
		EExerciseLevel aSchoolLevel;
		// Levels 1 to 3 are CP; anything else, including 0, is CE1.
		switch(pCurrentLevel) {
		case 1:
		case 2:
		case 3:
			aSchoolLevel = EExerciseLevel.CP; break;
		default:
			aSchoolLevel = EExerciseLevel.CE1; break;
		}
		return aSchoolLevel;
	}
	@Override
	public DualListView.ELinkType initNewGame(Context pContext,
						  ModuleResults pModuleResults, ExerciseResults pExerciseResults,
						  List<ViewDef<?>> pAlternativesLeft, List<ViewDef<?>> pAlternativesRight) {
		int aLevel = pExerciseResults.getCurrentLevel();
		// The label arrays, the permutation and the loops that fill both view lists all use this
		// count.
		int aNbAlter = 4;
		String[] aLabelAlterLeft = new String[aNbAlter];
		String[] aLabelAlterRight = new String[aNbAlter];
		int aIdx;
		switch(aLevel) {
		case 1:
			// Pick aNbAlter distinct days, each linked to its number
			int[] aIdxs = MathUtil.random(Day.values().length, aNbAlter);
			for (int i=0; i<aLabelAlterLeft.length; i++) {
				aIdx = aIdxs[i];
				aLabelAlterLeft[i] = complete(Day.values()[aIdx].getFrenchName(),9);
				// Numbers count from 1 in enum order, so the first day gives "1 " after padding.
				aLabelAlterRight[i] = complete((aIdx+1) + "", 2);
			}
			break;
		case 2:
			// Pick aNbAlter distinct months, each linked to its number
			int[] aIdxMs = MathUtil.random(Month.values().length, aNbAlter);
			for (int i=0; i<aLabelAlterLeft.length; i++) {
				aIdx = aIdxMs[i];
				aLabelAlterLeft[i] = complete(Month.values()[aIdx].getFrenchName(),9);
				aLabelAlterRight[i] = complete((aIdx+1) + "", 2);
			}
			break;
		case 3:
			// Create distinct times between 01 PM and 12 PM, linked to their 24-hour form
			int[] aIdxHs = MathUtil.random(12, aNbAlter);
			for (int i=0; i<aLabelAlterLeft.length; i++) {
				aIdx = aIdxHs[i]+1;
				aLabelAlterLeft[i] = (aIdx<10?"0"+aIdx:aIdx) + " PM";
				// Example: 3 gives "03 PM" and "15:00". 12 gives "12 PM" and "12:00", because 12 PM
				// is noon.
				aLabelAlterRight[i] = (aIdx==12?12:(aIdx+12)) + ":00";
			}
			break;
		default:
			// Mix days, months and times, each chosen at random
			for (int i=0; i<aNbAlter; i++) {
				// Each pair is drawn on its own and drawn again if its right label is already used.
				switch(MathUtil.random(3)) {
				case 0:
					aIdx = MathUtil.random(Day.values().length);
					aLabelAlterLeft[i] = complete(Day.values()[aIdx].getFrenchName(),9);
					aLabelAlterRight[i] = complete((aIdx+1) + "", 2);
					break;
				case 1:
					aIdx = MathUtil.random(Month.values().length);
					aLabelAlterLeft[i] = complete(Month.values()[aIdx].getFrenchName(),9);
					aLabelAlterRight[i] = complete((aIdx+1) + "", 2);
					break;
				default:
					aIdx = MathUtil.random(12)+1;
					aLabelAlterLeft[i] = (aIdx<10?"0"+aIdx:aIdx) + " PM";
					aLabelAlterRight[i] = (aIdx==12?12:(aIdx+12)) + ":00";
					break;
				}
				// A right label used by an earlier pair, such as day 3 and month 3 both giving "3
				// ", decrements i so that the loop's increment redraws the same slot; hours end in
				// ":00" and so never match a number label.
				for (int j=0; j<i; j++) {
					if (aLabelAlterRight[j].equals(aLabelAlterRight[i])) {
						i--;
						break;
					}
				}
			}
			break;
		}
		// Pre-filling with nulls gives the right list its size so that set() can place views at
		// shuffled positions; set() on an empty list would throw.
		for (int i=0; i<aNbAlter; i++) {
			pAlternativesRight.add(null);
		}
		// Four distinct indexes out of four form a permutation that decides where each right view
		// goes.
		int[] aTransfert = MathUtil.random(aNbAlter, aNbAlter);
		for (int i=0; i<aNbAlter; i++) {
			TextViewDef<String> aDesalignedLeft = new TextViewDef<String>(aLabelAlterLeft[i],
					aLabelAlterLeft[i]);
			// The first value is the left label, which ties this view to its partner once its
			// position is shuffled.
			TextViewDef<String> aAlignedRight = new TextViewDef<String>(aLabelAlterLeft[i],
					aLabelAlterRight[i]);
			pAlternativesLeft.add(aDesalignedLeft);
			pAlternativesRight.set(aTransfert[i], aAlignedRight);
		}
		return DualListView.ELinkType.ONE_TO_ONE;
	}
	
	/**
	 * Appends spaces up to nbChar characters; a string already that long or longer, such as "12"
	 * at width 2, is returned unchanged.
	 */
	String complete(String pS, int nbChar) {
		for(int i=pS.length(); i<nbChar; i++) pS+=" ";
		return pS;
	}
	
	@Override
	public int getMaxTime(int pCurrentLevel) {
		int aRet;
		// Levels 1 to 3 keep the base class limit; level 4 gets 15 and every higher or unexpected
		// level gets 6.
		switch(pCurrentLevel) {
			case 1:
			case 2:
			case 3:
				aRet = super.getMaxTime(pCurrentLevel);
				break;
			case 4:
				aRet = 15; break;
			default:
				aRet=6; break;
		}
		return aRet;
	}

}
