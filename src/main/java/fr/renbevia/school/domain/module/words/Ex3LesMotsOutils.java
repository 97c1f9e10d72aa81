/*
 * Produces a single spoken prompt for a function word. The current level serves as the echelon.
 * Level 7 draws at random from echelon 6, while the other levels walk through the words in
 * sequence using the last recorded result, whose info holds the previous word. The returned view
 * carries the word in lower case as origin, the word as text, and its help.
 */
package fr.renbevia.school.domain.module.words;

import android.content.Context;

import fr.renbevia.android.dynamicview.SoundViewDef;
import fr.renbevia.school.R;
import fr.renbevia.school.content.words.LesMotsOutils;
import fr.renbevia.school.content.words.MotOutil;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type7.AExerciseType7;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

/**
 * Les mots outils
 */
public class Ex3LesMotsOutils extends AExerciseType7 {

	private static Ex3LesMotsOutils uniqueInstance = new Ex3LesMotsOutils();

	public static Ex3LesMotsOutils getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex3LesMotsOutils() {
		super("MOTS3", R.string.words_exo3,R.string.words_exo3_explication, 7);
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
	public int getGoodExerciseCountForIncrement() {
		return 10;
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
 		switch (pCurrentLevel) {
			case 1: return EExerciseLevel.GSM;
			case 2: return EExerciseLevel.CP;
			case 3: return EExerciseLevel.CE1;
		}
		return EExerciseLevel.CE2;
	}

	@Override
	public SoundViewDef<String> initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults) {
		int echelon = pExerciseResults.getCurrentLevel();
		boolean random = false;
		// Level 7 reuses the echelon 6 word list but switches to random picks.
		if(echelon == 7) {
			echelon = 6;
			random = true;
		}
		// Exercice
		LesMotsOutils factory = LesMotsOutils.getUniqueInstance(pContext);
		MotOutil m;
		if (random) {

			m = factory.random(echelon, null);
		} else {
			// No result means a fresh start, a success moves on from the previous word, and a
			// failure replays it; if the stored info names no known word, the sequence restarts.
			ExerciseResult res = pExerciseResults.getLastResult();
			if(res == null) {
				// premier exercice
				m = factory.next(echelon, null);
			} else if (res.isSuccess()) {
				m = factory.next(echelon, res.getInfo());
			} else {
				String tmp = res.getInfo();
				m = factory.getMotOutil(tmp);
				if (m == null) {
					// dernier exercice d'un autre niveau
					m = factory.next(echelon, null);
				}
			}
		}
		String motTxt = m.getMot();
		return new SoundViewDef<>(motTxt.toLowerCase(), motTxt,m.getHelp());
	}

}
