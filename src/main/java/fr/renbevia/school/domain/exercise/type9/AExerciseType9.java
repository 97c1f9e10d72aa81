package fr.renbevia.school.domain.exercise.type9;

import android.content.Context;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.Exercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.EExerciseErrorType;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

/**
 * Représente un exercice de type 9 : QCM avec une vue principale et plusieurs réponses possibles.
 */
@SuppressWarnings("serial")
public abstract class AExerciseType9 extends Exercise implements IExerciseType9
{
   
   public AExerciseType9(String pId, int pName, int pExplanation, int pMaxNumberOfLevel)
   {
      super(pId, pName, pExplanation, pMaxNumberOfLevel);
   }

   @Override
   public EExerciseType getType(int pCurrentLevel)
   {
      return EExerciseType.TYPE_9;
   }
   
   @Override
   public ExerciseResult validate(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults, ViewDef<boolean[]> pTextToFind, List<ViewDef<String>> pAlternatives, List<Boolean> pChecked, int pHelpCount, int pDuration)
   {
      // #####################################################################
      // Validation d'un exercice de type QCM avec une vue principale et plusieurs réponses possibles.
      ExerciseResult res = null;
      // Returns null when either list is missing or their sizes differ.
      if(pAlternatives != null && pChecked != null &&  pAlternatives.size() == pChecked.size())
      {
         res = new ExerciseResult();
         
         int currentLevel = pExerciseResults.getCurrentLevel();
         res.setCurrentLevel(currentLevel);
         res.setDuration(pDuration);
         res.setHelpCount(pHelpCount);
         
         String info = pTextToFind.toString();
         
         // *> Si tout est bon, alors c'est bon, on ne va pas au del√†
         res.setStatus(EExerciseResult.WON);
         
         // *> Les r√©ponses gagnante (si celle-ci ont √©t√© coch√©e par l'utilisateur, alors c'est Ok).
         boolean[] reponsesGagnantes = pTextToFind.getOrigin();
         int nbAnswer=0;
         boolean ok = false;
         ViewDef<String> premBonneReponse = null;
         // The answer key is indexed by alternative position, so it needs at least as many entries
         // as pChecked. Each true entry adds one to nbAnswer.
         for(int i=0; i<pChecked.size(); i++)
         {
            // The pChecked entries are unboxed here, so none of them may be null.
            if(pChecked.get(i) != reponsesGagnantes[i]) ok=false;
            if(reponsesGagnantes[i])
            {
               nbAnswer++;
               // Overwritten on every correct entry, so it ends up holding the last correct
               // alternative, which is used below as the error text.
               premBonneReponse = pAlternatives.get(i);
            }
         }
         res.setNbAnswers(nbAnswer);
         if(!ok)
         {
            // Each alternative that is wrongly checked or wrongly left unchecked sets LOST and
            // records an error at its index. The helper uses that index to mark the matching grid
            // row.
            for(int i=0; i<pAlternatives.size(); i++)
            {
               ViewDef<String> d = pAlternatives.get(i);
               Boolean checked = pChecked.get(i);
               boolean mustBeChecked = reponsesGagnantes[i];
               
               // *> Si la r√©ponse est coch√©e, alors il faut v√©rifier que c'√©tait une bonne r√©ponse. Si c'est le cas,
               // on est Ok sinon le r√©sultat est faux.
               if(checked && !mustBeChecked)
               {
                  res.setStatus(EExerciseResult.LOST);
                  res.addError(d, i, EExerciseErrorType.BAD_SELECTION);
                  // info is the question text followed by "#" plus the text of each wrong
                  // alternative, e.g. "Q#B#D" for two errors.
                  info += "#"+d.toString();
               }
               // *> Si la r√©ponse n'est pas coch√©e, alors il faut v√©rifier si c'√©tait une bonne r√©ponse : si c'est le cas alors  cela veut dire qu'on a perdu
               else if(!checked && mustBeChecked)
               {
                  res.setStatus(EExerciseResult.LOST);
                  res.addError(d, i, EExerciseErrorType.FORGET_SELECTION);
                  info += "#" + d.toString();
               }
            }
         }
         res.setInfo(info);
         if(!res.isSuccess())
         {
            String noValidAnswerText = pContext.getResources().getString(R.string.msg_no_valid_answer);
            // When the key marks no alternative as correct, the resource message is shown instead.
            res.setTextError(premBonneReponse != null ? premBonneReponse.getOrigin() : noValidAnswerText);
         }

         if(res.isSuccess() && currentLevel < getNumberOfLevel())
         {
            if(isMustIncrementLevel(pContext, pModuleResults, pExerciseResults, res)) 
            {
               res.setIncrementLevel(true);
            }
         }
         
         // il se peut que le niveau soit dÈcrÈmentÈ si c'est faux.
         if(!res.isSuccess() && currentLevel != 1)
         {
            // Level 1 is never lowered. Success below the maximum may raise the level, and failure
            // above 1 may lower it.
            if(isMustDecrementLevel(pContext, pModuleResults, pExerciseResults, res))
            {
               res.setDecrementLevel(true);
            }
         }
      }
      return res;
   }
}
