package fr.renbevia.school.domain.exercise.type8;

import android.content.Context;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

/**
 * Tiles pair up when their ViewDef origins are equal. initNewGame must therefore return a
 * modifiable list of even size in which each origin appears on exactly two tiles.
 */
public interface IExerciseType8<T> extends IExercise
{
   /** Initialise un nouveau jeu de memory.
    * 
    * @param pContext le contexte.
    * @param pModuleResults le module concern√©
    * @param pExerciseResults l'exercice concern√©
    * 
    * @return la liste des d√©finitions des tuiles √† retourner. */
   List<ViewDef<T>> initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults);
   
   /** Valide un exercice memory.
    * 
    * @param pContext le contexte.
    * @param pModuleResults le module concern√©
    * @param pExerciseResults l'exercice concern√©
    * @param pTuiles le nombre de tuiles dans le jeu
    * @param pNbClick le nombre de clics sur les tuiles
    * @param pDuration la dur√©e de l'exercice en millisecondes.
    * 
    * @return le r√©sultat de la validation de l'exercice. */
   ExerciseResult validate(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults, int pTuiles, int pNbClick, int pDuration);
}
