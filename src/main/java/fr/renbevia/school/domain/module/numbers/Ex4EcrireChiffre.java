/*
 * Sets up the digit tracing exercise. initNewGame takes the next digit from the Ecritures
 * singleton after a success and the same digit otherwise, then builds a Chalenge whose outline and
 * marker options depend on the level. Unlike the letter tracing exercises, it ignores the info
 * saved in the last result and sets no draw or marker size, so those keep the values Chalenge
 * starts with.
 */
package fr.renbevia.school.domain.module.numbers;

import android.content.Context;

import fr.renbevia.school.R;
import fr.renbevia.school.content.writing.Chalenge;
import fr.renbevia.school.content.writing.EcritureDef;
import fr.renbevia.school.content.writing.Ecritures;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type6.AExerciseType6;
import fr.renbevia.school.domain.module.ModuleResults;

public class Ex4EcrireChiffre extends AExerciseType6 {

    private static Ex4EcrireChiffre uniqueInstance = new Ex4EcrireChiffre();

    public static Ex4EcrireChiffre getUniqueInstance() {
        return uniqueInstance;
    }

    private Ex4EcrireChiffre() {
        // The last argument, 4, matches the highest level handled in initNewGame.
        super("NUMBER4", R.string.numbers_exo4, R.string.numbers_exo4_explanation, 4);
    }

    @Override
    public boolean isAllowedInFreeVersion() {
        return false;
    }

    @Override
    public boolean isFrenchVoiceRequired() {
        return false;
    }

    @Override
    public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
        EExerciseLevel res = null;

        // Level 1 maps to GSM, levels 2 and 3 to CP, and any other level to CE1.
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
        EcritureDef lettreDef;

        // Having no last result counts like a failure, so the first round uses the current digit.
        if ((pExerciseResults.getLastResult() != null) && (pExerciseResults.getLastResult().isSuccess())) {
            // si le chiffre a ete reussi, on passe au suivant
            lettreDef = Ecritures.getUniqueInstance(pContext).nextChiffre();
        }
        else {
            // sinon on reprend le meme
            lettreDef = Ecritures.getUniqueInstance(pContext).currentChiffre();
        }

        Chalenge chal = new Chalenge();
        chal.writingDef = lettreDef;
        // Off unless the fallback branch below turns it on.
        chal.showMarkerProgress = false;

        // Every branch plays the animation and shows the marker. Level 2 adds the outline with
        // start and end points only, 3 shows the full marker without outline, and 4 shows start
        // and end points without outline. Level 1 and unlisted levels show outline, full marker
        // and progress.
        switch (pExerciseResults.getCurrentLevel()) {
            case 2:
                chal.playAnimation = true;
                chal.showOutline = true;
                chal.showMarker = true;
                chal.showMarkerStartAndEndOnly= true;
                break;

            case 3:
                chal.playAnimation = true;
                chal.showOutline = false;
                chal.showMarker = true;
                chal.showMarkerStartAndEndOnly= false;
                break;
            case 4:
                chal.playAnimation = true;
                chal.showOutline = false;
                chal.showMarker = true;
                chal.showMarkerStartAndEndOnly= true;
                break;

            default:
                chal.playAnimation = true;
                chal.showOutline = true;
                chal.showMarker = true;
                chal.showMarkerProgress = true;
                chal.showMarkerStartAndEndOnly= false;
                break;
        }

        return chal;
    }
}
