/*
 * Runs a country-outline quiz that works like the flag quiz but uses border images. Each game
 * draws countries from ListePays, picks one as the answer and builds one alternative per country
 * drawn. Up to level 8 the prompt is the spoken name and the alternatives are outline images; at
 * level 9 the prompt is one outline and the alternatives are names. A single instance is built at
 * class load, and only one answer is accepted.
 */
package fr.renbevia.school.domain.module.geography;

import android.content.Context;

import fr.renbevia.android.dynamicview.ImageViewDef;
import fr.renbevia.android.dynamicview.TextAndSoundViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.content.geography.ListePays;
import fr.renbevia.school.content.geography.Pays;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type1.AExerciseType1;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public class Ex6LesContours extends AExerciseType1<Pays,Pays> {
	

	protected static final int LEVEL_COUNT = 9;
	private static Ex6LesContours uniqueInstance = new Ex6LesContours();
    
    public static Ex6LesContours getUniqueInstance() { return uniqueInstance;}


	private Ex6LesContours() {
		super("GEO6",R.string.geography_exo6, R.string.geography_exo6_explication,LEVEL_COUNT);
	}

	@Override
	public ViewDef<Pays> initNewGame(Context pContext,
			ModuleResults pModuleResults, ExerciseResults pExerciseResults,
			List<ViewDef<Pays>> pAlternatives) {
		boolean images = true;
		// Level 8 draws nine countries, one more than the eight drawn at level 9.
		int level = pExerciseResults.getCurrentLevel();
		int nbAlternatives = 6;
		int niv = 0;
		
		switch (level) {
		case 0:break;
		case 1:nbAlternatives=2;niv=1;break;
		case 2:nbAlternatives=4;niv=1;break;
		case 3:nbAlternatives=4;niv=2;break;
		case 4:nbAlternatives=4;niv=3;break;
		case 5:nbAlternatives=6;niv=3;break;
		case 6:nbAlternatives=6;niv=4;break;
		case 7:nbAlternatives=6;niv=5;break;
		case 8:nbAlternatives=9;niv=5;break;
		case 9:nbAlternatives=8;niv=5;images=false;;break;
		default:break;
		}
		
		// The final argument is true here, while the flag and capital quizzes pass false.
		List<Pays> alternativesPays = ListePays.getUniqueInstance(pContext).randomList(nbAlternatives, niv, true);
		int solutionIdx = MathUtil.random(nbAlternatives);
		Pays solution = alternativesPays.get(solutionIdx);

		// -1 is passed as the background for every image view, where the flag quiz passes the
		// orange resource colour.
		int fond = -1;
		ViewDef<Pays> main;        
		if (images) {
			main = new TextAndSoundViewDef<Pays>(solution, solution.name, solution.name.replaceAll("\\(.*\\)", ""));
		} else {
			main = new ImageViewDef<Pays>(solution, solution.borderId, fond);
		}
        for (int i=0; i<nbAlternatives; i++) {
        	Pays item = alternativesPays.get(i);
        	ViewDef<Pays> ivd;
			if (images) {
				ivd = new ImageViewDef<Pays>(item, item.borderId, fond);
			} else {
				ivd = new TextViewDef<Pays>(item, item.name);
			}
        	pAlternatives.add(ivd);
        }

    	return main;
	}
	public boolean isUniqueAnswer(int pCurrentLevel) {return true;}
	public boolean isFrenchVoiceRequired() {return true;}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		// Levels 1 and 2 map to CE2, level 3 to SIXIEME, and every other level, including 0, to
		// TERMINAL.
		EExerciseLevel level;
		switch (pCurrentLevel) {
		case 1:
		case 2:level = EExerciseLevel.CE2; break;
		case 3:level = EExerciseLevel.SIXIEME; break;
		default: level=EExerciseLevel.TERMINAL; break;
		}
		return level;
	}
	@Override
	public boolean isAllowedInFreeVersion() {
		return false;
	}

}
