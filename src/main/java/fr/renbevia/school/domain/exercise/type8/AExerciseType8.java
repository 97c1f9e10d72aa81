package fr.renbevia.school.domain.exercise.type8;

import android.content.Context;

import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.Exercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

/**
 * The result is always WON here. An exercise of this type is only lost through the timeout path in
 * the helper.
 */
public abstract class AExerciseType8<T> extends Exercise implements IExerciseType8<T>
{
   public AExerciseType8(String pId, int pName, int pExplanation, int pMaxNumberOfLevel)
   {
      super(pId, pName, pExplanation, pMaxNumberOfLevel);
      helpMalus = -3000;
   }

   @Override
   public EExerciseType getType(int pCurrentLevel)
   {
      return EExerciseType.TYPE_8;
   }
   
   @Override
   public ExerciseResult validate(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults, int pTuiles, int pNbClick, int pDuration)
   {
      // #####################################################################
      // Validation du mode memory
      ExerciseResult res = new ExerciseResult();
      
      int currentLevel = pExerciseResults.getCurrentLevel();
      res.setCurrentLevel(currentLevel);
      res.setDuration(pDuration);

      // *> Comptage du nombre d'erreurs (tuiles retourn√©es, etc.)
      int nbMalus = pNbClick - pTuiles - pTuiles/2;
      // Clicks beyond one and a half per tile count as help. For example, 12 tiles and 20 clicks
      // give 20 - 12 - 6 = 2, while 15 clicks would go negative, so the count is floored at 0.
      if(nbMalus < 0) nbMalus = 0;
      res.setHelpCount(nbMalus);

      // *> Le jeu est gagn√© lorsque tout est juste.
      res.setStatus(EExerciseResult.WON);
      
      // *> Nombre de bonnes r√©ponses : toutes les tuiles ont √©t√© retourn√©es
      res.setNbAnswers(pTuiles);
      
      // *> On augmente le niveau si on est gagnant.
      if(res.isSuccess() && currentLevel < getNumberOfLevel())
      {
         // The level is raised only on success and only below the maximum. This type never lowers
         // it.
         if(isMustIncrementLevel(pContext, pModuleResults, pExerciseResults, res)) 
         {
            res.setIncrementLevel(true);
         }
      }
      return res;
   }
}
