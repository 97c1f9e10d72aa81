/*
 * Runs a letter dictation: a sound view speaks one or more letters taken from a generated grid,
 * and the learner checks the matching alternatives, which compare scores. Levels form blocks of
 * exByLevel. The position inside a block sets the grid size, the dictation length, isUniqueAnswer
 * and getLevelBonus. The block index sets case, font, accents and school grade.
 */
package fr.renbevia.school.domain.module.letters;

import android.content.Context;

import fr.renbevia.android.dynamicview.SoundViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.letters.Lettre;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type1.AExerciseType1;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public class Ex2DicteeDeLettres extends AExerciseType1<Lettre[], Lettre>
{
   private static Ex2DicteeDeLettres uniqueInstance = new Ex2DicteeDeLettres();
   /**
    * Block size for every level mapping here; getLevelBonus derives its divisor from it as
    * exByLevel - 3.
    */
   private static int exByLevel = 5;

   public static Ex2DicteeDeLettres getUniqueInstance()
   {
      return uniqueInstance;
   }

   private Ex2DicteeDeLettres()
   {
      super("LETTERS2", R.string.letters_exo2, R.string.letters_exo2_explication, 30);
   }

   @Override
   public ViewDef<Lettre[]> initNewGame(Context pContext,
                                        ModuleResults pModuleResults,
                                        ExerciseResults pExerciseResults,
                                        List<ViewDef<Lettre>> pAlternatives)
   {
      boolean accents = false;
      int level = pExerciseResults.getCurrentLevel();
      EFontCasse[] casseFilter = EFontCasse.FILTER_MAJ;
      EFont[] fontFilter = EFont.FILTER_IMPRIM;

      int nbAlternatives;
      // Levels 1 to 5 give positions 0 to 4 and level 6 restarts at 0, so grids hold 6, 12, then
      // 20 letters. Java's remainder makes level 0 give -1, hence 20.
      int numLevel = (level - 1) % exByLevel;
      if (numLevel == 0)
         nbAlternatives = 6;
      else if (numLevel == 1)
         nbAlternatives = 12;
      else
         nbAlternatives = 20;
      // Position 3 gives 2 extra letters and position 4 gives 4; lower positions give 0 or a
      // negative count, which the clamps below treat as 0.
      int nbLettresSup = (numLevel - 2) * 2;

      // Levels 1-5 are uppercase print, 6-10 lowercase cursive and 11-15 lowercase print. Levels
      // 16-20 are lowercase cursive with accents, 21-25 uppercase cursive, and 26-30 mixed case
      // and fonts with accents. Above 30 the initial uppercase print without accents stays.
      if (level <= exByLevel)
      {
         casseFilter = EFontCasse.FILTER_MAJ;
         fontFilter = EFont.FILTER_IMPRIM;
      }
      else if (level <= exByLevel * 2)
      {
         casseFilter = EFontCasse.FILTER_MIN;
         fontFilter = EFont.FILTER_CURS;
      }
      else if (level <= exByLevel * 3)
      {
         casseFilter = EFontCasse.FILTER_MIN;
         fontFilter = EFont.FILTER_IMPRIM;
      }
      else if (level <= exByLevel * 4)
      {
         casseFilter = EFontCasse.FILTER_MIN;
         fontFilter = EFont.FILTER_CURS;
         accents = true;
      }
      else if (level <= exByLevel * 5)
      {
         casseFilter = EFontCasse.FILTER_MAJ;
         fontFilter = EFont.FILTER_CURS;
         accents = false;
      }
      else if (level <= exByLevel * 6)
      {
         casseFilter = EFontCasse.FILTER_MIN_MAJ;
         fontFilter = EFont.FILTER_ALL_FONTS;
         accents = true;
      }

      List<ViewDef<Lettre>> alters = ModuleLetters.getLetters(nbAlternatives, false, accents, true, casseFilter, fontFilter);
      pAlternatives.clear();
      pAlternatives.addAll(alters);
      // nbSolutions is max(nbLettresSup, 0) + 1. solutions[0] is the main letter and the rest are
      // extras, so level 5 draws 5 grid indices.
      int nbSolutions = 0;
      if (nbLettresSup >= nbSolutions)
      {
         nbSolutions = nbLettresSup;
      }
      nbSolutions++;
      int[] solutions = MathUtil.random(nbAlternatives, nbSolutions);
      ViewDef<Lettre> letter = pAlternatives.get(solutions[0]);

      int nbLettres = 0;
      if (nbLettresSup >= nbLettres)
      {
         nbLettres = nbLettresSup;
      }
      nbLettres++;
      Lettre[] lettres = new Lettre[nbLettres];
      String text = letter.getText();
      String help = letter.getHelp();
      lettres[0] = letter.getOrigin();
      // At level 4 the text is three letter texts joined by spaces, and the help is three helps
      // joined by ". ".
      if (numLevel > 2 || level == 31)
      {
         for (int k = 1; k < nbLettresSup + 1; k++)
         {
            ViewDef<Lettre> letterAltern = pAlternatives.get(solutions[k]);
            text = text + " " + letterAltern.getText();
            help = help + ". " + letterAltern.getHelp();
            lettres[k] = letterAltern.getOrigin();
         }
      }

      return new SoundViewDef<Lettre[]>(lettres, text, help);
   }

   @Override
   public int getLevelBonus(int pCurrentLevel)
   {
      // The bonus is half the base bonus plus 5000 scaled by the dictation step: with nbMaxDictee
      // = 2, position 3 adds 2500 and position 4 adds 5000. The compound assignment truncates the
      // float sum back to int.
      int score = (super.getLevelBonus(pCurrentLevel) / 2);
      int numLevel = (pCurrentLevel - 1) % exByLevel;
      int nbMaxDictee = exByLevel - 1 - 2;
      int numLevelOfDictee = numLevel - 2;
      if (numLevelOfDictee > 0 )
      {
         float coef = ((float)numLevelOfDictee) / ((float)nbMaxDictee);
         score += 5000f * coef;
      }
      return score;
   }

   @Override
   public boolean isUniqueAnswer(int pCurrentLevel)
   {
      // Positions 0 to 2 dictate one letter and take one answer, and positions 3 and 4 take
      // several; level 31 also takes several.
      return (((pCurrentLevel - 1) % exByLevel) <= 2 && pCurrentLevel != 31);
   }

   @Override
   protected int compare(int currentLevel, ViewDef<Lettre[]> pTextToFind, ViewDef<Lettre> pAlternative, boolean pChecked)
   {
      Lettre[] origToFind = pTextToFind.getOrigin();
      Lettre origAlternative = pAlternative.getOrigin();
      boolean found = false;
      // The loop stops at the first dictated letter equal to the alternative. The result is 1 for
      // a dictated but unchecked letter, -1 for a checked letter that was not dictated, and 0 when
      // the check agrees.
      for (int i = 0; i < origToFind.length && !found; i++)
      {
         found = (origToFind[i].equals(origAlternative));
      }
      return (found && !pChecked) ? 1 : (!found && pChecked ? -1 : 0);
   }

   @Override
   public boolean isFrenchVoiceRequired()
   {
      return true;
   }

   @Override
   public EExerciseLevel getSchoolLevel(int pCurrentLevel)
   {
      return pCurrentLevel <= exByLevel ? EExerciseLevel.MSM :
         pCurrentLevel <= exByLevel * 2 ? EExerciseLevel.GSM :
            pCurrentLevel <= exByLevel * 3 ? EExerciseLevel.CP :
               pCurrentLevel <= exByLevel * 4 ? EExerciseLevel.CP :
                  pCurrentLevel <= exByLevel * 5 ? EExerciseLevel.CE1 : EExerciseLevel.CE1;
   }

   @Override
   public boolean isAllowedInFreeVersion()
   {
      return true;
   }
}
