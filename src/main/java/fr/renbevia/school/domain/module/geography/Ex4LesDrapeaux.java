/*
 * Runs a flag quiz. Each game draws countries from ListePays at a level-dependent difficulty,
 * picks one at random as the answer, and builds one alternative per country drawn. Up to level 8
 * the prompt is the country's name with speech and the alternatives are flag images. At level 9
 * this flips to a flag-image prompt with name alternatives. Only one answer is accepted, and a
 * single instance is built at class load.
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

public class Ex4LesDrapeaux extends AExerciseType1<Pays,Pays> {
	protected static final int LEVEL_COUNT = 9;
	private static Ex4LesDrapeaux uniqueInstance = new Ex4LesDrapeaux();
    
    public static Ex4LesDrapeaux getUniqueInstance() { return uniqueInstance;}


	private Ex4LesDrapeaux() {
		super("GEO4",R.string.geography_exo4, R.string.geography_exo4_explication,LEVEL_COUNT);
	}

	@Override
	public ViewDef<Pays> initNewGame(Context pContext,
			ModuleResults pModuleResults, ExerciseResults pExerciseResults,
			List<ViewDef<Pays>> pAlternatives) {
		
		// When true, the alternatives are flag images and the prompt is the name; level 9 sets it
		// to false, which swaps the two.
		boolean images = true;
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
		
		List<Pays> alternativesPays = ListePays.getUniqueInstance(pContext).randomList(nbAlternatives, niv, false);
		// The answer is taken from the drawn countries themselves, so one alternative always
		// matches it.
		int solutionIdx = MathUtil.random(nbAlternatives);
		Pays solution = alternativesPays.get(solutionIdx);
		
		int fond = pContext.getResources().getColor(R.color.orange);
		ViewDef<Pays> main;        
		if (images) {
			// The spoken text drops everything from the first opening to the last closing
			// parenthesis, so a name such as "Congo (RDC)" is spoken as "Congo " while the full
			// name is still displayed.
			main = new TextAndSoundViewDef<Pays>(solution, solution.name, solution.name.replaceAll("\\(.*\\)", ""));
		} else {
			main = new ImageViewDef<Pays>(solution, solution.flagId, fond);
		}
        for (int i=0; i<nbAlternatives; i++) {
        	Pays item = alternativesPays.get(i);
        	ViewDef<Pays> ivd;
			if (images) {
				ivd = new ImageViewDef<Pays>(item, item.flagId, fond);
			} else {
				ivd = new TextViewDef<Pays>(item, item.name);
			}
        	// Alternatives are appended to the caller's list in draw order, without clearing the
        	// list first.
        	pAlternatives.add(ivd);
        }

    	return main;
	}
	public boolean isUniqueAnswer(int pCurrentLevel) {return true;}
	public boolean isFrenchVoiceRequired() {return true;}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		EExerciseLevel level;
		switch (pCurrentLevel) {
		case 1:
		case 2:level = EExerciseLevel.CP; break;
		case 3:level = EExerciseLevel.CE2; break;
		case 4:level = EExerciseLevel.CM2; break;
		case 5:level = EExerciseLevel.SIXIEME; break;
		default: level=EExerciseLevel.TERMINAL; break;
		}
		return level;
	}
	@Override
	public boolean isAllowedInFreeVersion() {
		return false;
	}

}
