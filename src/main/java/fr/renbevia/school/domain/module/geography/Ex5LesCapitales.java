/*
 * Runs a capitals quiz. Each game draws countries from ListePays at a level-dependent difficulty
 * and picks one as the answer. It then shows either that country's capital with country-name
 * alternatives, or its name with capital alternatives. Levels 7 and 8 choose the direction at
 * random for each game, while lower levels always ask from the capital. compare scores each
 * alternative by the country object behind it, and one instance is built at class load.
 */
package fr.renbevia.school.domain.module.geography;

import android.content.Context;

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

public class Ex5LesCapitales extends AExerciseType1<Pays,Pays> {
	
	protected static final int LEVEL_COUNT = 8;
	private static Ex5LesCapitales uniqueInstance = new Ex5LesCapitales();
    
    public static Ex5LesCapitales getUniqueInstance() { return uniqueInstance;}


	private Ex5LesCapitales() {
		super("GEO5",R.string.geography_exo5, R.string.geography_exo5_explication,LEVEL_COUNT);
	}

	@Override
	public ViewDef<Pays> initNewGame(Context pContext,
			ModuleResults pModuleResults, ExerciseResults pExerciseResults,
			List<ViewDef<Pays>> pAlternatives) {
		
		// True means the prompt is a capital and the alternatives are country names; false
		// reverses both.
		boolean pays = true;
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
		case 7:nbAlternatives=6;niv=5;

		   // An even random value keeps the capital-to-country direction and an odd one flips it,
		   // so the direction is chosen again for every game at these levels.
		   if (MathUtil.random(2)%2==0) pays=true; else pays=false;
		break;
		case 8:nbAlternatives=8;niv=5;

		   if (MathUtil.random(2)%2==0) pays=true; else pays=false;
		break;
		default:break;
		}
		
		List<Pays> alternativesPays = ListePays.getUniqueInstance(pContext).randomList(nbAlternatives, niv, false);
		int solutionIdx = MathUtil.random(nbAlternatives);
		Pays solution = alternativesPays.get(solutionIdx);
		
		ViewDef<Pays> main;        
		if (pays) {
			// Parenthesised text is stripped only from the spoken string; the displayed text keeps
			// it.
			main = new TextAndSoundViewDef<Pays>(solution, solution.capital, solution.capital.replaceAll("\\(.*\\)", ""));
		} else {
			main = new TextAndSoundViewDef<Pays>(solution, solution.name, solution.name.replaceAll("\\(.*\\)", ""));
		}
        for (int i=0; i<nbAlternatives; i++) {
        	Pays item = alternativesPays.get(i);
        	ViewDef<Pays> ivd;
			if (pays) {
				ivd = new TextViewDef<Pays>(item, item.name);
			} else {
				ivd = new TextViewDef<Pays>(item, item.capital);
			}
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

	/**
	 * Compares the Pays objects behind the two views, not their text. It returns 1 when the
	 * matching alternative is left unchecked, -1 when a wrong alternative is checked, and 0
	 * otherwise. Checking the answer gives 0, and so does leaving a wrong alternative unchecked.
	 */
	protected int compare(int currentLevel, ViewDef<Pays> pTextToFind, ViewDef<Pays> pAlternative, boolean pChecked) {
		Object origToFind = pTextToFind.getOrigin();
		Object origAlternative = pAlternative.getOrigin();
		boolean equals = origToFind.equals(origAlternative);
		return equals&&!pChecked ? 1 : !equals&&pChecked ? -1 : 0;
	}
}
