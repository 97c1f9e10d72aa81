/*
 * Builds a time-reading round. The level sets how many candidate times are drawn, the minute step,
 * whether hours come from a twelve- or twenty-four-hour range, and the prompt form: clock, text or
 * sound. Distinct candidate times are added to the caller's list in the form that
 * ETimeType.getAlternativeType gives for the prompt. One candidate is then picked at random and
 * returned, rebuilt in the prompt's own form.
 */
package fr.renbevia.school.domain.module.datetime;

import android.content.Context;
import android.text.format.Time;

import fr.renbevia.android.dynamicview.HourViewDef;
import fr.renbevia.android.dynamicview.SoundViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.DateUtil;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type1.AExerciseType1;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Exercice sur les heures
 * 
 *
 */
public class Ex4Heure extends
AExerciseType1<Time, Time> {

	private static Ex4Heure uniqueInstance = new Ex4Heure();

	/**
	 * @return Instance unique de l'exercice
	 */
	static public Ex4Heure getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex4Heure() {
		super("DATETIME4", R.string.datetime_exo4,
				R.string.datetime_exo4_explication, 10);
	}

	@Override
	public ViewDef<Time> initNewGame(Context pContext,
			ModuleResults pModuleResults,
			ExerciseResults pExerciseResults,
			List<ViewDef<Time>> pAlternatives) {
		boolean textSystem12hours = true;
		boolean twelveHours = true;
		int nbAlternatives;
		boolean onlyHour = false;
		boolean onlyQuarter = false;
		boolean onlyHalf = false;
		boolean onlyTen = false;
		boolean onlyFive = false;
		ETimeType timeType = null;
		int level = pExerciseResults.getCurrentLevel();
		// Levels 1 to 5 prompt with a clock and nine candidates, moving from whole hours to
		// halves, then five-minute steps, then any minute, then five-minute steps over twenty-four
		// hours. Levels 6 and 7 prompt with text and levels 8 to 10 with sound, each with six
		// candidates.
		switch (level) {
			case 1:
				nbAlternatives = 9;
				onlyHour = true;
				twelveHours = true;
				timeType = ETimeType.HORLOGE;
				break;
			case 2:
				nbAlternatives = 9;
				onlyHalf = true;
				twelveHours = true;
				timeType = ETimeType.HORLOGE;
				break;
			case 3:
				nbAlternatives = 9;
				onlyFive = true;
				twelveHours = true;
				timeType = ETimeType.HORLOGE;
				break;
			case 4:
				nbAlternatives = 9;
				twelveHours = true;
				timeType = ETimeType.HORLOGE;
				break;
			case 5:
				nbAlternatives = 9;
				onlyFive = true;
				twelveHours = false;
				timeType = ETimeType.HORLOGE;
				break;
			case 6:
				nbAlternatives = 6;
				onlyQuarter = true;
				twelveHours = true;
				timeType = ETimeType.TEXTE;
				break;
			case 7:
				nbAlternatives = 6;
				onlyFive = true;
				twelveHours = false;
				textSystem12hours = true;
				timeType = ETimeType.TEXTE;
				break;
			case 8:
				nbAlternatives = 6;
				onlyFive = true;
				twelveHours = false;
				textSystem12hours = false;
				timeType = ETimeType.SON;
				break;
			case 9:
				nbAlternatives = 6;
				onlyFive = true;
				twelveHours = false;
				textSystem12hours = true;
				timeType = ETimeType.SON;
				break;
			case 10:
				nbAlternatives = 6;
				twelveHours = false;
				textSystem12hours = true;
				timeType = ETimeType.SON;
				break;
			default:
				nbAlternatives = 6;
				onlyHour = true;
				break;
		}

		List<Time> alter = new ArrayList<Time>();
		int i = 0;
		// i grows only when a time is accepted, so the loop keeps drawing until nbAlternatives
		// distinct times have been collected.
		while (i < nbAlternatives) {
			int hour;
			// In twelve-hour mode the draw is shifted by one so the hour starts at 1. Otherwise it
			// starts at 0 and can reach twelve or more.
			if (twelveHours) {
				hour = MathUtil.random(12) + 1;
			} else {
				hour = MathUtil.random(24);
			}
			int minutes;
			if (onlyHour) {
				minutes = 0;
			} else if (onlyHalf) {
				minutes = MathUtil.random(2) * 30;
			} else if (onlyQuarter) {
				minutes = MathUtil.random(4) * 15;
			} else if (onlyTen) {
				minutes = MathUtil.random(6) * 10;
			} else if (onlyFive) {
				minutes = MathUtil.random(12) * 5;
			} else {
				minutes = MathUtil.random(60);
			}
			Time t = DateUtil.createTime(hour, minutes);
			if (!contains(alter, t)) {
				alter.add(t);
				ViewDef<Time> alternativeViewDef;
				// A clock prompt has TEXTE as its alternative type, so its candidates are text.
				// Text and sound prompts map to HORLOGE, so their candidates are clocks.
				if (timeType.getAlternativeType() == ETimeType.HORLOGE) {
					alternativeViewDef = new HourViewDef<Time>(t,t,null);
				} else {
					alternativeViewDef = new TextViewDef<Time>(t,DateUtil.toString(t));
				}
				pAlternatives.add(alternativeViewDef);
				i++;
			}
		}
		// sol indexes pAlternatives from 0, so it lands on a candidate added in this call only
		// when the list arrived empty.
		int sol = MathUtil.random(nbAlternatives);
		ViewDef<Time> solViewDef = pAlternatives.get(sol);

		ViewDef<Time> main;
		Time timeSolution = solViewDef.getOrigin();
		if (timeType==ETimeType.SON) {
			// The sound prompt carries the displayed time and a spoken text whose twelve- or
			// twenty-four-hour wording follows textSystem12hours, which is false only at level 8.
			main = new SoundViewDef<Time>(timeSolution,DateUtil.toString(timeSolution),DateUtil.getTextTime(timeSolution,textSystem12hours));
		}else if (timeType == ETimeType.HORLOGE) {
			main = new HourViewDef<Time>(timeSolution,timeSolution,null);
		}else {
			main = new TextViewDef<Time>(timeSolution,DateUtil.toString(timeSolution));
		}

		return main;
	}

	/**
	 * Two times count as equal when hour and minute both match, or when the minutes match and the
	 * hours differ by exactly twelve. For example, 3:15 and 15:15 count as one time, and so do
	 * 0:00 and 12:00. A twenty-four-hour draw therefore never offers two times that share a dial
	 * position.
	 */
	private boolean contains(List<Time> pAlter, Time pT) {

		for (Time t : pAlter) {

			if (t.hour==pT.hour && t.minute==pT.minute) {
				return true;
			}else
				if (t.minute==pT.minute) {
					if (t.hour+12==pT.hour || t.hour==pT.hour+12) {
						return true;
					}
				}
		}
		return false;
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		EExerciseLevel level;
		// Level 1 maps to MSM, level 2 to GSM, and levels 3 to 5 to CP. Levels 6 to 10 fall
		// through into default, so they, like any other value, give CE1.
		switch (pCurrentLevel) {
		case 1:
			level = EExerciseLevel.MSM;
			break;
		case 2:
			level = EExerciseLevel.GSM;
			break;
		case 3:
		case 4:
		case 5:
			level = EExerciseLevel.CP;
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:

		default:
			level = EExerciseLevel.CE1;
			break;
		}
		return level;
	}



	@Override
	public boolean isFrenchVoiceRequired() {
		return true;
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return false;
	}
	@Override
	public boolean isUniqueAnswer(int pCurrentLevel) {
		return true;
	}

}
