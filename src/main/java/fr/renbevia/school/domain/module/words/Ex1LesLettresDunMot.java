/*
 * Builds a fill-in-the-missing-letters round. A word is drawn at a level-dependent echelon and put
 * in upper case, and some of its letters are hidden according to the level. The hidden letters and
 * the masked pattern form the MaskedTextViewDef that is returned. The alternatives list is then
 * filled with letter tiles from ModuleLetters, patched so that every hidden letter has a tile, and
 * sorted by letter. compare accepts an answer that equals the word regardless of case.
 */
package fr.renbevia.school.domain.module.words;

import android.content.Context;

import fr.renbevia.android.dynamicview.MaskedTextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.StringUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.letters.Lettre;
import fr.renbevia.school.content.words.LesMots;
import fr.renbevia.school.content.words.Mot;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type3.AExerciseType3;
import fr.renbevia.school.domain.module.ModuleResults;
import fr.renbevia.school.domain.module.letters.ModuleLetters;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Les lettres d'un mot
 */
public class Ex1LesLettresDunMot extends AExerciseType3<String,Lettre> {

	private static Ex1LesLettresDunMot uniqueInstance = new Ex1LesLettresDunMot();

	public static Ex1LesLettresDunMot getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex1LesLettresDunMot() {
		super("MOTS1", R.string.words_exo1,R.string.words_exo1_explication, 10);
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
 		switch (pCurrentLevel) {
			case 1: return EExerciseLevel.PSM;
			case 2: return EExerciseLevel.MSM;
			case 3:
			case 4:
			case 5: return EExerciseLevel.GSM;
			case 6:
			case 7: return EExerciseLevel.CP;
			case 8:
			case 9: return EExerciseLevel.CE1;
		}
		return EExerciseLevel.CE2;
	}

	@Override
	public MaskedTextViewDef<String> initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults, List<ViewDef<Lettre>> pAlternativesViewDef) {
		boolean accents = true;
		int level = pExerciseResults.getCurrentLevel();
		EFontCasse[] casseFilter = EFontCasse.FILTER_MAJ;
		EFont[] fontFilter = EFont.FILTER_IMPRIM;
		boolean allLetters = false;
		boolean allLettersExceptExtrem = false;
		boolean firstLetter;
		int nbAlternatives;
		int echelon;

		// Levels 1 to 5 hide only the first letter and pass accents=false to getLetters, levels 6
		// to 8 hide a random subset, level 9 hides all but the first and last letters, and 10 or
		// any unlisted level hides every letter; nbAlternatives grows from 6 to 25 and echelon
		// from 1 to 24.
		switch(level) {
			case 1:
				nbAlternatives = 6;
				echelon = 1;
				firstLetter = true;
				accents = false;
				break;
			case 2:
				nbAlternatives = 6;
				echelon = 4;
				firstLetter = true;
				accents = false;
				break;
			case 3:
				nbAlternatives = 6;
				echelon = 12;
				firstLetter = true;
				accents = false;
				break;
			case 4:
				nbAlternatives = 9;
				echelon = 18;
				firstLetter = true;
				accents = false;
				break;
			case 5:
				nbAlternatives = 9;
				echelon = 24;
				firstLetter = true;
				accents = false;
				break;
			case 6:
				nbAlternatives = 16;
				echelon = 24;
				firstLetter = false;
				break;
			case 7:
				nbAlternatives = 16;
				echelon = 24;
				firstLetter = false;
				break;
			case 8:
				nbAlternatives = 25;
				echelon = 24;
				firstLetter = false;
				break;
			case 9:
				nbAlternatives = 25;
				echelon = 24;
				allLettersExceptExtrem = true;
				firstLetter = false;
				break;
			default:
				nbAlternatives = 25;
				echelon = 24;
				firstLetter = false;
				allLetters = true;
				break;
		}

		LesMots factory = LesMots.getUniqueInstance(pContext);
		// le mot à deviner
		Mot m = factory.random(echelon, 2, LesMots.FILTRE_VERBE_NOM_ADJ, null);
		// on le met en majuscule
		String motTxt = m.getText().toUpperCase();
		int motLength = motTxt.length();
		String lettersToAdd = "";
		// enigme holds one entry per character of the word, and each hidden position is replaced
		// by HIDDEN_LETTER while lettersToAdd collects the hidden characters in word order; e.g.
		// "CHAT" in first-letter mode gives HIDDEN_LETTER, H, A, T and lettersToAdd "C".
		String[] enigme = StringUtil.toTable(motTxt);

		// On crée une liste de lettres caché
		if (firstLetter) {
			enigme[0] = MaskedTextViewDef.HIDDEN_LETTER;
			lettersToAdd += motTxt.charAt(0);
		} else if (allLetters) {
			for (int i = 0; i < motLength; i++) {
				char lettre = motTxt.charAt(i);
				// Apostrophes and hyphens stay visible in every mode, so they are never among the
				// letters to place.
				if (lettre != '\'' && lettre != '-') {
					enigme[i] =  MaskedTextViewDef.HIDDEN_LETTER;
					lettersToAdd += lettre;
				}
			}
		} else if (allLettersExceptExtrem) {
			for (int i = 0; i < motLength; i++) {
				if (i != 0 && i != (motLength - 1)) {
					char lettre = motTxt.charAt(i);
					if (lettre != '\'' && lettre != '-') {
						lettersToAdd += lettre;
						enigme[i] = MaskedTextViewDef.HIDDEN_LETTER;
					}
				}
			}
		} else {
			// nb lettres à cacher
			int nbLetters = MathUtil.random(motLength-1)+1;
			// on détermine quelles lettres du mot seront cachées
			int idxList[] = MathUtil.random(motLength, nbLetters);
			// on parcours la liste des lettres du mot
			for(int i = 0; i < motLength; i++) {
				boolean toHide = false;
				// si on a une lettre cachée d'index i
				for (int j = 0; j < idxList.length; j++) {
					char lettre = motTxt.charAt(i);
					if (lettre != '\'' && lettre != '-' && idxList[j] == i) {
						toHide = true;
					}
				}
				if (toHide) {
					lettersToAdd += motTxt.charAt(i);
					enigme[i] =  MaskedTextViewDef.HIDDEN_LETTER;
				}
			}
		}
		String[] text = StringUtil.toTable(lettersToAdd);
		MaskedTextViewDef<String> main = new MaskedTextViewDef<>(text,enigme, motTxt.toUpperCase(), EFontCasse.MAJUSCULES, EFont.IMPRIMERIE);

		// The distractor tiles come first; the loop below then makes sure each hidden letter has a
		// tile.
		List<ViewDef<Lettre>> letters = ModuleLetters.getLetters(nbAlternatives, false, accents, true, casseFilter, fontFilter);
		pAlternativesViewDef.clear();
		pAlternativesViewDef.addAll(letters);

		// On remplace des lettres existantes par les lettres du texte
		for(int i=0; i<text.length; i++) {
			// Each hidden letter is matched by reference (==) against the tiles' origins, and j
			// stops at the matching tile because the break comes before the increment.
			Lettre l = ModuleLetters.charToLettre(text[i].charAt(0));
			boolean exist = false;
			int j = 0;
			ViewDef<Lettre> vd;
			for(ViewDef<Lettre> alter : pAlternativesViewDef) {
				if (alter.getOrigin() == l) {
					exist = true;
					break;
				}
				if (!exist) {
					j++;
				}
			}
			// On remplace
			if (!exist) {
				vd = ModuleLetters.letterToViewDef(l, casseFilter,fontFilter,true);
				pAlternativesViewDef.set(i,vd);
			} else {
				// On remonte la lettre à la première position
				vd = pAlternativesViewDef.remove(j);
				pAlternativesViewDef.add(0,vd);
			}
		}

		// The final order comes from Lettre's compareTo, so the moves above only decide which
		// tiles are kept, not where they appear.
		Collections.sort(pAlternativesViewDef, new Comparator<ViewDef<Lettre>>() {
			@Override
			public int compare(ViewDef<Lettre> pObject1, ViewDef<Lettre> pObject2) {
				return pObject1.getOrigin().compareTo(pObject2.getOrigin());
			}
		});

		return main;
	}

	@Override
	protected int compare(int currentLevel, Object pTextToFind, String pSolution) {
		// Returns 0 when the answer equals the word regardless of case, and -1 otherwise.
		return pTextToFind.toString().equalsIgnoreCase(pSolution) ? 0 : -1;
	}

	@Override
	public boolean isSameAlternatives() {
		return false;
	}

}
