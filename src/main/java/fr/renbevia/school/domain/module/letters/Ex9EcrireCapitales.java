/*
 * Defines the capital letter tracing exercise, built the same way as the cursive one but using the
 * capital letter methods of Ecritures. initNewGame chooses the letter from the last result's info
 * when present, otherwise moves to the next letter after a success or stays on the current one. It
 * then builds a Chalenge with fixed draw and marker sizes and level-dependent guidance.
 */
package fr.renbevia.school.domain.module.letters;

import android.content.Context;

import fr.renbevia.school.R;
import fr.renbevia.school.content.writing.Chalenge;
import fr.renbevia.school.content.writing.EcritureDef;
import fr.renbevia.school.content.writing.Ecritures;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type6.AExerciseType6;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

public class Ex9EcrireCapitales extends AExerciseType6 {

    /**
     * Eager singleton, so callers always get the same instance and never null.
     */
    private static Ex9EcrireCapitales uniqueInstance = new Ex9EcrireCapitales();

    public static Ex9EcrireCapitales getUniqueInstance() {
        return uniqueInstance;
    }

    private Ex9EcrireCapitales() {
        // The last argument, 4, matches the highest level that has a case in initNewGame.
        super("LETTERS9", R.string.letters_exo9, R.string.letters_exo9_explication, 4);
    }

    @Override
    public boolean isAllowedInFreeVersion() {
        return true;
    }

    @Override
    public boolean isFrenchVoiceRequired() {
        return false;
    }

    @Override
    public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
        EExerciseLevel res = null;

        // Level 1 maps to GSM, levels 2 and 3 to CP, and every other value to CE1.
        switch (pCurrentLevel) {

        case 1:
            res = EExerciseLevel.GSM;
            break;

        case 2:
        case 3:
            res = EExerciseLevel.CP;
            break;

        default:
            res = EExerciseLevel.CE1;
            break;
        }

        return res;

    }

    @Override
    public int getGoodExerciseCountForIncrement() {
        return 10;
    }

    @Override
    public Chalenge initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults) {
        Ecritures ecritures = Ecritures.getUniqueInstance(pContext);

        // reprise de la lettre a partir de l'info du dernier resultat
        EcritureDef lettreDef;
        ExerciseResult r = pExerciseResults.getLastResult();

        // A stored info value takes priority: initLettresCapitalesTo repositions the sequence from
        // it, passing whether that attempt succeeded.
        if (r != null && r.getInfo() != null) {
            lettreDef = ecritures.initLettresCapitalesTo(r.getInfo(),r.isSuccess());
        }
        else
        {
            // Here the result is null or has null info; only a successful result moves on, and no
            // result at all repeats the current letter.
            if ((pExerciseResults.getLastResult() != null) && (pExerciseResults.getLastResult().isSuccess())) {
                // si la lettre a ete reussie, on passe a la suivante
                lettreDef = ecritures.nextLettresCapitales();
            }
            else {
                // sinon on reprend la meme
                lettreDef = ecritures.currentLettresCapitales();
            }
        }

        Chalenge chal = new Chalenge();
        chal.writingDef = lettreDef;
        chal.drawSize = 14;
        chal.markerSize = 18;
        chal.playAnimation = true;

        // on affiche toujours le marqueur
        chal.showMarker = true;

        // Reset before the switch since only the fallback branch enables progress.
        chal.showMarkerProgress = false;

        // Guidance drops with level: 2 keeps the outline but marks only start and end points; 3
        // drops the outline with a full marker; 4 drops both to start and end points only; 1 and
        // unlisted levels add progress.
        switch (pExerciseResults.getCurrentLevel()) {
            case 2:
                chal.showOutline = true;
                chal.showMarkerStartAndEndOnly = true;
                break;
            case 3:
                chal.showOutline = false;
                chal.showMarkerStartAndEndOnly = false;
                break;
            case 4:
                chal.showOutline = false;
                chal.showMarkerStartAndEndOnly = true;
                break;
            default:
                chal.showMarkerProgress = true;
                chal.showOutline = true;
                chal.showMarkerStartAndEndOnly = false;
                break;
        }

        return chal;
    }
}
