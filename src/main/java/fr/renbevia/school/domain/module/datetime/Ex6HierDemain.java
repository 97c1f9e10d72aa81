/*
 * Builds one multiple-choice question about weekdays: today is drawn at random, the question asks
 * for the day some offset before or after it, and the player picks among the days around today.
 * The level read from the exercise results sets the offsets and wording: yesterday or tomorrow
 * first, then also avant-hier and après-demain, then a random day count, and at the top level
 * larger counts with phrasings such as la veille or le lendemain. initNewGame appends one view per
 * candidate day to the caller's list and returns the question view carrying one boolean per
 * candidate, true where that candidate is the answer. A single eagerly created instance is reached
 * through getUniqueInstance.
 */
package fr.renbevia.school.domain.module.datetime;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextAndSoundViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.datetime.Day;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type9.AExerciseType9;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Class Ex6HierDemain.
 */
public class Ex6HierDemain extends AExerciseType9 {
	
	/**
	 * Created when the class loads and shared by every caller; no field of this class records game
	 * state, so each initNewGame call builds its question from scratch.
	 */
	private static Ex6HierDemain uniqueInstance = new Ex6HierDemain();
	
	public static Ex6HierDemain getUniqueInstance() {
		return uniqueInstance;
	}
	/**
	 * Instantiates a new ex6 hier demain.
	 */
	private Ex6HierDemain() {
		super("DATETIME6",
				R.string.datetime_exo6,	
				R.string.datetime_exo6_explication,
				4);
	}
	
	@Override
	public boolean isAllowedInFreeVersion() {
		return false;
	}
	
	@Override
	public boolean isFrenchVoiceRequired() {
		return true;
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		EExerciseLevel aSchoolLevel;
		// Level 1 maps to GSM and 2 to CP; 3, 4 and any other value, including 0 or a negative,
		// fall to CE1.
		switch(pCurrentLevel) {
			case 1: aSchoolLevel = EExerciseLevel.GSM; break;
			case 2: aSchoolLevel = EExerciseLevel.CP; break;
			default: aSchoolLevel = EExerciseLevel.CE1;
		}
		return aSchoolLevel;
	}
	
	@Override
	public ViewDef<boolean[]> initNewGame(Context pContext,
						  ModuleResults pModuleResults, ExerciseResults pExerciseResults, List<ViewDef<String>> pAlternativesViewDef) {
		// Values other than 1, 2 and 3 all take the default branch below, so any level above 3
		// plays like level 4.
		int currentLevel = pExerciseResults.getCurrentLevel();
		int aNbJours;
		String aQuestion="";
		String aQuestionShort="";
		String aExplication="";
		
		// Candidate days offered as answers; each branch adds today's neighbours so that the
		// answer is among them, and the order of this list after shuffling is the order of the
		// alternatives.
		List<Day> aListeExplications = new ArrayList<Day>();
		Day aAujourdhui = (Day) MathUtil.random(Day.values());
		Day aAnswer=null;
		int tmp;
		switch (currentLevel) {
		// Two outcomes, yesterday or tomorrow, with four candidates two days either side of today;
		// for example, if today is Wednesday and tmp is 0, the answer is Tuesday and the
		// candidates are Monday, Tuesday, Thursday and Friday.
		case 1:
			tmp = MathUtil.random(2);
			aQuestion = "Nous sommes "+aAujourdhui.getFrenchName()+".";
			if (tmp==0) {
				aQuestion+= " Quel jour étions-nous hier ?";
				aQuestionShort+= aAujourdhui.getFrenchName()+" / hier ?";
				aAnswer = aAujourdhui.previous();
				aExplication = "Puisque nous sommes "+aAujourdhui.getFrenchName()+", hier nous étions "+aAnswer.getFrenchName()+".";
			} else {
				aQuestion+= " Quel jour serons-nous demain ?";
				aQuestionShort+= aAujourdhui.getFrenchName()+" / demain ?";
				aAnswer = aAujourdhui.next();
				aExplication = "Puisque nous sommes "+aAujourdhui.getFrenchName()+", demain nous serons "+aAnswer.getFrenchName()+".";
			}
			aListeExplications.add(aAujourdhui.previous(2));
			aListeExplications.add(aAujourdhui.previous(1));
			aListeExplications.add(aAujourdhui.next(1));
			aListeExplications.add(aAujourdhui.next(2));
			break;
		// Four outcomes whose answer lies within two days of today, while the six candidates reach
		// three days either side.
		case 2:
			tmp = MathUtil.random(4);
			aQuestion = "Nous sommes "+aAujourdhui.getFrenchName()+".";
			if (tmp==0) {
				aQuestion+= " Quel jour étions-nous hier ?";
				aQuestionShort+= aAujourdhui.getFrenchName()+" / hier ?";
				aAnswer = aAujourdhui.previous();
				aExplication = "Puisque nous sommes "+aAujourdhui.getFrenchName()+", hier nous étions "+aAnswer.getFrenchName()+".";
			} else if (tmp==1) {
				aQuestion+= " Quel jour étions-nous avant-hier ?";
				aQuestionShort+= aAujourdhui.getFrenchName()+" / avant-hier ?";
				aAnswer = aAujourdhui.previous(2);
				aExplication = "Puisque nous sommes "+aAujourdhui.getFrenchName()+", avant-hier nous étions "+aAnswer.getFrenchName()+".";
			} else if (tmp==2) {
				aQuestion+= " Quel jour serons-nous demain ?";
				aQuestionShort+= aAujourdhui.getFrenchName()+" / demain ?";
				aAnswer = aAujourdhui.next();
				aExplication = "Puisque nous sommes "+aAujourdhui.getFrenchName()+", demain nous serons "+aAnswer.getFrenchName()+".";
			} else {
				aQuestion+= " Quel jour serons-nous après-demain ?";
				aQuestionShort+= aAujourdhui.getFrenchName()+" / après-demain ?";
				aAnswer = aAujourdhui.next(2);
				aExplication = "Puisque nous sommes "+aAujourdhui.getFrenchName()+", après-demain nous serons "+aAnswer.getFrenchName()+".";
			}
			aListeExplications.add(aAujourdhui.previous(3));
			aListeExplications.add(aAujourdhui.previous(2));
			aListeExplications.add(aAujourdhui.previous(1));
			aListeExplications.add(aAujourdhui.next(1));
			aListeExplications.add(aAujourdhui.next(2));
			aListeExplications.add(aAujourdhui.next(3));
			break;
		// The day count is drawn here; "jour" takes an s only when the count is not 1, so a count
		// of 3 forward gives "dans 3 jours".
		case 3:
			tmp = MathUtil.random(2);
			aNbJours = MathUtil.random(6) + 1;
			aQuestion = "Nous sommes "+aAujourdhui.getFrenchName()+".";
			if (tmp==0) {
				String aJourOuJours = "il y a "+aNbJours + " jour" + (aNbJours==1?"":"s");
				aQuestion+= " Quel jour étions-nous "+aJourOuJours+"?";
				aQuestionShort+= aAujourdhui.getFrenchName()+" / "+aJourOuJours;
				aAnswer = aAujourdhui.previous(aNbJours);
				aExplication = "Puisque nous sommes "+aAujourdhui.getFrenchName()+", "+aJourOuJours+" nous étions "+aAnswer.getFrenchName()+".";
			} else {
				String aJourOuJours = "dans "+aNbJours + " jour" + (aNbJours==1?"":"s");
				aQuestion+= " Quel jour serons-nous "+aJourOuJours+"?";
				aQuestionShort+= aAujourdhui.getFrenchName()+" / "+aJourOuJours;
				aAnswer = aAujourdhui.next(aNbJours);
				aExplication = "Puisque nous sommes "+aAujourdhui.getFrenchName()+", "+aJourOuJours+" nous serons "+aAnswer.getFrenchName()+".";
			}
			// On a seven-day cycle these six neighbours reach every day but today, so a count such
			// as 5 back, which lands where 2 forward does, is still offered.
			aListeExplications.add(aAujourdhui.previous(3));
			aListeExplications.add(aAujourdhui.previous(2));
			aListeExplications.add(aAujourdhui.previous(1));
			aListeExplications.add(aAujourdhui.next(1));
			aListeExplications.add(aAujourdhui.next(2));
			aListeExplications.add(aAujourdhui.next(3));
			break;
		// Counts up to 21 can wrap round the week more than once; the backward wording is used
		// only when tmp is 0 and the count is 1, and every other draw asks forward.
		default:
			tmp = MathUtil.random(2);
			aNbJours = MathUtil.random(21) + 1;
			aQuestion = "Nous sommes "+aAujourdhui.getFrenchName()+".";
			if (tmp==0 && aNbJours==1) {
				String aJourOuJours = "il y a "+aNbJours + " jours";
				if (aNbJours==1) {
					aJourOuJours = "la veille de "+aAujourdhui.getFrenchName();
					aQuestionShort+= aJourOuJours;
				} else if (aNbJours==2) {
					aJourOuJours = "l'avant-veille de "+aAujourdhui.getFrenchName();
					aQuestionShort+= aJourOuJours;
				} else {
					aQuestionShort+= aAujourdhui.getFrenchName()+" / "+aJourOuJours;
				}
				aQuestion+= " Quel jour étions-nous "+aJourOuJours+"?";
				aAnswer = aAujourdhui.previous(aNbJours);
				aExplication = "Puisque nous sommes "+aAujourdhui.getFrenchName()+", "+aJourOuJours+" nous étions "+aAnswer.getFrenchName()+".";
			} else {
				String aJourOuJours = "dans "+aNbJours + " jour" + (aNbJours==1?"":"s");
				// Counts of 1 and 2 use le lendemain and le surlendemain with today's name in both
				// the question and the short form; larger counts keep "dans N jours", for example
				// "dans 10 jours".
				if (aNbJours==1) {
					aJourOuJours = "le lendemain de "+aAujourdhui.getFrenchName();
					aQuestionShort+= aJourOuJours;
				} else if (aNbJours==2) {
					aJourOuJours = "le surlendemain de "+aAujourdhui.getFrenchName();
					aQuestionShort+= aJourOuJours;
				} else {
					aQuestionShort+= aAujourdhui.getFrenchName()+" / "+aJourOuJours;
				}
				aQuestion+= " Quel jour serons-nous "+aJourOuJours+"?";
				aAnswer = aAujourdhui.next(aNbJours);
				aExplication = "Puisque nous sommes "+aAujourdhui.getFrenchName()+", "+aJourOuJours+" nous serons "+aAnswer.getFrenchName()+".";
			}
			// With the last slot below, these give three days back and up to three forward; on a
			// seven-day cycle that covers every day except today.
			aListeExplications.add(aAujourdhui.previous(3));
			aListeExplications.add(aAujourdhui.previous(2));
			aListeExplications.add(aAujourdhui.previous(1));
			aListeExplications.add(aAujourdhui.next(1));
			aListeExplications.add(aAujourdhui.next(2));
			// A multiple of 7 days lands on today, which must then be offered
			if (aNbJours%7==0) {
				aListeExplications.add(aAujourdhui);
			} else {
				aListeExplications.add(aAujourdhui.next(3));
			}
			break;
		}
		
		// The shuffle happens before any view is built, so aRep and the views are filled from the
		// same order.
		Collections.shuffle(aListeExplications);
		
		boolean[] aRep = new boolean[aListeExplications.size()];
		int aIdx=0;
		for (Day aDay : aListeExplications) {
			// Candidates are distinct neighbours of today, so on a seven-day cycle only the
			// answer's slot is true.
			aRep[aIdx] = (aDay.equals(aAnswer));
			// Views are appended to the caller's list, so aRep[i] describes the i-th view added
			// here, which is also the list's i-th view when it starts empty; each view carries the
			// shared explanation and the day name in cursive with a first capital.
			pAlternativesViewDef.add(new TextViewDef(aExplication,
					aDay.getFrenchName(),
					aDay.getFrenchName()+" ?",
					EFontCasse.PREM_MAJUSCULES, EFont.CURSIVE));
			aIdx++;
		}
		// The boolean array travels with the question view as the expected selection, alongside
		// the short and full question texts.
		return new TextAndSoundViewDef<boolean[]>(aRep, aQuestionShort, aQuestion);
	}

}
