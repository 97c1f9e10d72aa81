/*
 * Builds an exercise on French heads of state. For each game it gathers the periods starting at or
 * after a level-dependent year, asks DirigeantsEtPeriodes for four leaders from those periods, and
 * wraps each leader as a text alternative. Higher levels reach further back in time and also
 * change the text format and the duplicate-period flag passed to randomList. A single instance is
 * created at class load, and toString renders a leader in format 2.
 */
package fr.renbevia.school.domain.module.geography;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.geography.Dirigeant;
import fr.renbevia.school.content.geography.DirigeantsEtPeriodes;
import fr.renbevia.school.content.geography.Periode;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type2.AExerciseType2;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Chef d'état de la France classé par ordre chronologique
 */
public class Ex3LOrdreDesDirigeantsFrancais extends AExerciseType2<Dirigeant>{
	
	private static Ex3LOrdreDesDirigeantsFrancais uniqueInstance = new Ex3LOrdreDesDirigeantsFrancais();
    
    public static Ex3LOrdreDesDirigeantsFrancais getUniqueInstance() { return uniqueInstance;}


	private Ex3LOrdreDesDirigeantsFrancais() {
		super("GEO3",R.string.geography_exo3,R.string.geography_exo3_explication,8);
	}

	@Override
	public void initNewGame(Context pContext, ModuleResults pModuleResults,
			ExerciseResults pExerciseResults,
			List<ViewDef<Dirigeant>> pAlternativesViewDef) {

		DirigeantsEtPeriodes dep = DirigeantsEtPeriodes.getUniqueInstance(pContext);
		// This flag stays true unless a level sets it to false; levels 3, 4, 6 and 7 pass false to
		// randomList.
		boolean doublonPeriode = true;
		List<Periode> periodes = new ArrayList<Periode>();

		EFontCasse casse = EFontCasse.NONE;
		EFont font = EFont.NONE;
		int format;
		int nbAlternatives;
		int level = pExerciseResults.getCurrentLevel();
		switch (level) {
		// The cut-off year falls as the level rises: 1958 for level 2, 1800 for levels 3 to 5, and
		// 400 from level 6 on, so level 4 uses periods starting in 1800 or later. Levels below 2
		// and above 8 take the default branch, which uses format 2 and periods from the year 400.
		case 2: nbAlternatives=4; format = 1; addPeriodeUpperThanYear(dep, periodes, 1958);break;
		case 3: nbAlternatives=4; format = 3; addPeriodeUpperThanYear(dep, periodes, 1800); doublonPeriode=false; break;
		case 4: nbAlternatives=4; format = 1; addPeriodeUpperThanYear(dep, periodes, 1800); doublonPeriode=false; break;
		case 5: nbAlternatives=4; format = 1; addPeriodeUpperThanYear(dep, periodes, 1800); break;
		case 6: nbAlternatives=4; format = 3; addPeriodeUpperThanYear(dep, periodes, 400); doublonPeriode=false; break;
		case 7: nbAlternatives=4; format = 1; addPeriodeUpperThanYear(dep, periodes, 400); doublonPeriode=false; break;
		case 8: nbAlternatives=4; format = 1; addPeriodeUpperThanYear(dep, periodes, 400); break;
		default: nbAlternatives=4; format = 2; addPeriodeUpperThanYear(dep, periodes, 400); break;
		}
		
		List<Dirigeant> listDirigeantx = dep.randomList(periodes, nbAlternatives, doublonPeriode);
		
		pAlternativesViewDef.clear();
		
		for (Dirigeant f : listDirigeantx) {
			TextViewDef<Dirigeant> tvd = new TextViewDef<Dirigeant>(f, f.toString(format),
					f.toString(1), casse, font);
			pAlternativesViewDef.add(tvd);
		}
	}

	/**
	 * Appends to the list without clearing it, so each call adds to whatever periods already
	 * holds. A period starting exactly on startYear is included because the test is >=.
	 */
	private void addPeriodeUpperThanYear(DirigeantsEtPeriodes dep, List<Periode> periodes, int startYear) {
		Set<Periode> periodesDef = dep.getPeriodes();
		for (Periode p : periodesDef) {
			if (p.getStartYear()>=startYear) periodes.add(p);
		}
	}

	@Override
	protected String toString(Dirigeant pObject) {
		return pObject.toString(2);
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		return pCurrentLevel == 1 ? EExerciseLevel.SIXIEME : EExerciseLevel.TERMINAL;
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return false;
	}
	public boolean isFrenchVoiceRequired() {return false;}

}
