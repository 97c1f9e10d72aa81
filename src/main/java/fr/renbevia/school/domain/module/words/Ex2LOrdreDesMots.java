/*
 * Prepares a round of words to put in order. The level sets how many words are used, their
 * echelon, and the case and font filters. That many random verbs, nouns or adjectives are drawn,
 * and each is shown in a case and font picked at random from the filters. toString hands the
 * parent type the plain text of each word.
 */
package fr.renbevia.school.domain.module.words;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.words.LesMots;
import fr.renbevia.school.content.words.Mot;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type2.AExerciseType2;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

/**
 * L'ordre des mots
 */
public class Ex2LOrdreDesMots extends AExerciseType2<Mot> {

	private static Ex2LOrdreDesMots uniqueInstance = new Ex2LOrdreDesMots();

	public static Ex2LOrdreDesMots getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex2LOrdreDesMots() {
		super("WORD2", R.string.words_exo2,R.string.words_exo2_explication, 4);
	}

	/**
	 *
	 * @param pContext Contexte
	 * @param pModuleResults Données de résultat du module
	 * @param pExerciseResults Données de résultat de l'exercice
	 * @param pAlternativesViewDef Mots à afficher
	 */
	@Override
	public void initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults, List<ViewDef<Mot>> pAlternativesViewDef) {
		int echelon = 18;
		EFontCasse[] casses = EFontCasse.FILTER_MAJ;
		EFont[] fonts = EFont.FILTER_IMPRIM;
		int level = pExerciseResults.getCurrentLevel();
		int nbAlternatives;

		 // Level 1 and any level other than 2 to 4 fall to the default of 4 words at echelon 6 in
		 // uppercase print; levels 2 to 4 keep echelon 18 and use 6, 8 and 10 words.
		 switch(level) {
			case 2:
				nbAlternatives = 6;
				casses = EFontCasse.FILTER_MAJ;
				fonts = EFont.FILTER_IMPRIM;
				break;
			case 3:
				nbAlternatives = 8;
				casses = EFontCasse.FILTER_CAMELIZED;
				fonts = EFont.FILTER_CURS;
				break;
			case 4:
				nbAlternatives = 10;
				casses = EFontCasse.FILTER_CAMELIZED;
				fonts = EFont.FILTER_ALL_FONTS;
				break;
			default:
				// Niveau 1
				nbAlternatives = 4;
				echelon = 6;
				casses = EFontCasse.FILTER_MAJ;
				fonts = EFont.FILTER_IMPRIM;
		}

		// Exercice
		LesMots factory = LesMots.getUniqueInstance(pContext);
		List<Mot> listeMots = factory.randomList(nbAlternatives, echelon, LesMots.FILTRE_VERBE_NOM_ADJ,null);
		// The loop reads nbAlternatives entries, so randomList must return at least that many
		// words.
		for(int i=0; i<nbAlternatives; i++) {
			Mot m = listeMots.get(i);
			EFontCasse casse = (EFontCasse) MathUtil.random(casses);
			EFont font = (EFont) MathUtil.random(fonts);
			// Words with accents are never shown in MANUSCRITE and switch to CURSIVE instead; this
			// only arises when the font filter contains MANUSCRITE.
			if (font == EFont.MANUSCRITE && m.isAvecAccents()) {
				font = EFont.CURSIVE;
			}
			TextViewDef<Mot> vd = new TextViewDef<>(m, m.getText(), casse, font);
			pAlternativesViewDef.add(vd);
		}
	}

	@Override
	protected String toString(Mot pObject) {
		return pObject.getText();
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return false;
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
 		switch (pCurrentLevel) {
			case 1: return EExerciseLevel.CP;
		}
		return EExerciseLevel.CE1;
	}

	@Override
	public boolean isFrenchVoiceRequired() {
		return false;
	}
}
