/*
 * Sets up a time-zone exercise. For each new game it draws four zones from the shared
 * FuseauxHoraires data, with the duplicate flag off, and turns each zone into a text alternative.
 * The player's level picks both the notoriety pool the zones come from (1 to 8) and the text
 * format shown. The class keeps a single instance built at class load, and toString renders any
 * zone in format 2.
 */
package fr.renbevia.school.domain.module.geography;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.geography.Fuseau;
import fr.renbevia.school.content.geography.FuseauxHoraires;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type2.AExerciseType2;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public class Ex2LOrdreDesFuseaux extends AExerciseType2<Fuseau>{
	
	private static Ex2LOrdreDesFuseaux uniqueInstance = new Ex2LOrdreDesFuseaux();
    
    public static Ex2LOrdreDesFuseaux getUniqueInstance() { return uniqueInstance;}


	private Ex2LOrdreDesFuseaux() {
		super("GEO1",R.string.geography_exo2,R.string.geography_exo2_explication,10);
	}

	@Override
	public void initNewGame(Context pContext, ModuleResults pModuleResults,
			ExerciseResults pExerciseResults,
			List<ViewDef<Fuseau>> pAlternativesViewDef) {

		EFontCasse casse = EFontCasse.NONE;
		EFont font = EFont.NONE;
		// Levels 0 and 1, and unlisted levels, keep format 2 and notoriety 1. Level 2 switches to
		// format 3. From level 3 upward the format is 1 and notoriety rises by one per level, so
		// level 7 gives notoriety 5.
		int format = 2;
		int nbAlternatives = 4;
		int notorietyLevel = 1;
		boolean doublon = false;
		int level = pExerciseResults.getCurrentLevel();
		switch (level) {
		case 0:break;
		case 1:break;
		case 2: format = 3; notorietyLevel = 1; break;
		case 3: format = 1; notorietyLevel = 1; break;
		case 4: format = 1; notorietyLevel = 2; break;
		case 5: format = 1; notorietyLevel = 3; break;
		case 6: format = 1; notorietyLevel = 4; break;
		case 7: format = 1; notorietyLevel = 5; break;
		case 8: format = 1; notorietyLevel = 6; break;
		case 9: format = 1; notorietyLevel = 7; break;
		case 10: format = 1; notorietyLevel = 8; break;
		default: break;
		}
		
		FuseauxHoraires fh = FuseauxHoraires.getUniqueInstance(pContext);
		List<Fuseau> listFuseaux = fh.randomList(notorietyLevel, nbAlternatives, doublon);
		
		// Clearing first means the list ends up holding exactly one entry for each zone drawn for
		// this game.
		pAlternativesViewDef.clear();
		
		for (Fuseau f : listFuseaux) {
			// Each entry shows the zone in the level's format and carries its format-1 text as the
			// second value.
			TextViewDef<Fuseau> tvd = new TextViewDef<Fuseau>(f, f.toString(format),
					f.toString(1), casse, font);
			pAlternativesViewDef.add(tvd);
		}
	}

	@Override
	protected String toString(Fuseau pObject) {
		return pObject.toString(2);
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		// Level 1 maps to CE1, level 2 to SIXIEME, and every other level, including 0, to
		// TERMINAL.
		switch (pCurrentLevel) {
		case 1:
			return EExerciseLevel.CE1;
		case 2:
			return EExerciseLevel.SIXIEME;
		default:
			return EExerciseLevel.TERMINAL;
		}
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return true;
	}
	public boolean isFrenchVoiceRequired() {return false;}
}
