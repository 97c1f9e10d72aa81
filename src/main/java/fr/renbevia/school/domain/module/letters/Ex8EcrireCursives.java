/*
 * Defines the cursive letter tracing exercise as a singleton created when the class loads. The
 * framework calls getSchoolLevel to get the school grade for a level and initNewGame to build each
 * Chalenge. initNewGame picks the letter from the Ecritures singleton, resuming from the info
 * saved in the last ExerciseResult when there is one. It then sets the outline and marker options
 * by level, giving less guidance as the level rises.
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

public class Ex8EcrireCursives extends AExerciseType6 {

    /**
     * Created when the class loads, so getUniqueInstance never returns null and needs no Context.
     */
    private static Ex8EcrireCursives uniqueInstance = new Ex8EcrireCursives();

    public static Ex8EcrireCursives getUniqueInstance() {
        return uniqueInstance;
    }

    private Ex8EcrireCursives() {
        // The last argument, 4, matches the highest level that has its own case in initNewGame.
        super("LETTERS8", R.string.letters_exo8, R.string.letters_exo8_explication, 4);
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

        // Level 1 maps to GSM, levels 2 and 3 to CP, and 4 or any other value, including 0 or
        // negatives, to CE1.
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
    public Chalenge initNewGame(Context pContext, ModuleResults pModuleResults,
            ExerciseResults pExerciseResults) {
        Ecritures ecritures = Ecritures.getUniqueInstance(pContext);

        // reprise de la lettre a partir de l'info du dernier resultat
        EcritureDef lettreDef;
        ExerciseResult r = pExerciseResults.getLastResult();

        // When the last result carries info, initLettresCursivesTo picks the letter from that info
        // and the success flag, not from the position Ecritures currently holds.
        if (r != null && r.getInfo() != null) {
            lettreDef = ecritures
                    .initLettresCursivesTo(r.getInfo(), r.isSuccess());
        }
        else
        {
            // Reached when there is no last result or its info is null; a success with null info
            // still advances, and anything else repeats the current letter.
            if (pExerciseResults.getLastResult() != null
                    && pExerciseResults.getLastResult().isSuccess()) {
                // si la lettre a ete reussie, on passe a la suivante
                lettreDef = ecritures.nextLettresCursives();
            }
            else {
                // sinon on reprend la meme
                lettreDef = ecritures.currentLettresCursives();
            }
        }

        Chalenge chal = new Chalenge();
        chal.writingDef = lettreDef;
        chal.drawSize = 14;
        chal.markerSize = 18;
        chal.playAnimation = true;

        // on affiche toujours le marqueur
        chal.showMarker = true;

        // Set false here because only the default branch below turns progress on.
        chal.showMarkerProgress = false;

        // Level 1 and unlisted levels get outline, full marker and progress; 2 gets outline with
        // start and end points only; 3 gets the full marker without outline; 4 gets start and end
        // points without outline.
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
