/*
 * Builds a one-to-one letter matching round. It draws random letters and makes a left and a right
 * text view of each, with case and font filters chosen by level. The right views are placed at
 * shuffled positions, so each pair must be linked across the two lists. getSchoolLevel and
 * getMaxTime map the same level number to a school grade and a time limit.
 */
package fr.renbevia.school.domain.module.letters;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type11.AExerciseType11;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.DualListView;

import java.util.List;

public class Ex10RelierLettre extends AExerciseType11
{
   private static Ex10RelierLettre uniqueInstance = new Ex10RelierLettre();

   public static Ex10RelierLettre getUniqueInstance()
   {
      return uniqueInstance;
   }

   private Ex10RelierLettre()
   {
      super("LETTERS10", R.string.letters_exo10, R.string.letters_exo10_explication, 7);
   }

   @Override
   public boolean isAllowedInFreeVersion()
   {
      return false;
   }

   @Override
   public boolean isFrenchVoiceRequired()
   {
      return false;
   }


   @Override
   public EExerciseLevel getSchoolLevel(int pCurrentLevel)
   {
      switch (pCurrentLevel)
      {
         case 1:
            return EExerciseLevel.PSM;
         case 2:
            return EExerciseLevel.MSM;
         case 3:
            return EExerciseLevel.GSM;
         default:
            return EExerciseLevel.CP;
      }
   }

   @Override
   public DualListView.ELinkType initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults,
                                List<ViewDef<?>> pAlternativesLeft, List<ViewDef<?>> pAlternativesRight)
   {
      int level = pExerciseResults.getCurrentLevel();

      EFontCasse[] casseFilterL = EFontCasse.FILTER_MIN_MAJ;
      EFont[] fontFilterL = EFont.FILTER_ALL_FONTS;
      EFontCasse[] casseFilterR = EFontCasse.FILTER_MIN_MAJ;
      EFont[] fontFilterR = EFont.FILTER_ALL_FONTS;
      // Level 1 uses 2 letters and every other level keeps 4; levels outside 1 to 5 also keep
      // these default filters, which mix cases and allow all fonts on both sides.
      int nbLettres = 4;
      switch(level)
      {
         case 1:
            nbLettres = 2;
            casseFilterL = EFontCasse.FILTER_MAJ;
            fontFilterL = EFont.FILTER_IMPRIM;
            casseFilterR = EFontCasse.FILTER_MAJ;
            fontFilterR = EFont.FILTER_IMPRIM;
            break;
         case 2:
            nbLettres = 4;
            casseFilterL = EFontCasse.FILTER_MAJ;
            fontFilterL = EFont.FILTER_IMPRIM;
            casseFilterR = EFontCasse.FILTER_MAJ;
            fontFilterR = EFont.FILTER_IMPRIM;
            break;
         case 3:
            casseFilterL = EFontCasse.FILTER_MAJ;
            fontFilterL = EFont.FILTER_IMPRIM;
            casseFilterR = EFontCasse.FILTER_MIN;
            fontFilterR = EFont.FILTER_CURS;
            break;
         case 4:
            casseFilterL = EFontCasse.FILTER_MAJ;
            fontFilterL = EFont.FILTER_IMPRIM;
            casseFilterR = EFontCasse.FILTER_MIN;
            fontFilterR = EFont.FILTER_IMPRIM;
            break;
         case 5:
            casseFilterL = EFontCasse.FILTER_MAJ;
            fontFilterL = EFont.FILTER_IMPRIM;
            casseFilterR = EFontCasse.FILTER_MAJ;
            fontFilterR = EFont.FILTER_CURS;
            break;
      }

      int[] lettresIdx = MathUtil.random(26, nbLettres);
      int[] mapping = MathUtil.random(nbLettres, nbLettres);

      // Pre-filling the right list with nulls gives it nbLettres slots, so set(j) can place each
      // view at its shuffled position; every slot ends filled when mapping holds each index from 0
      // to nbLettres-1 once.
      for (int i = 0; i < nbLettres; i++)
      {
         pAlternativesRight.add(null);
      }
      for (int i = 0; i < nbLettres; i++)
      {
         // Index 0 becomes 'A' and 25 becomes 'Z', so index 2 gives "C". The left view goes at
         // position i and its partner at mapping[i]: letters C,F with mapping {1,0} give left C,F
         // and right F,C.
         char lc = (char) (lettresIdx[i] + (int) 'A');
         String l = "" + lc;
         int j = mapping[i];
         // Both views carry the same letter string as value and text, while case and font are
         // drawn separately for each view from its side's filters; at level 3 an uppercase print
         // letter faces its lowercase cursive form.
         TextViewDef<String> left = new TextViewDef<String>(l, l, (EFontCasse) MathUtil.random(casseFilterL), (EFont) MathUtil.random(fontFilterL));
         TextViewDef<String> right = new TextViewDef<String>(l, l, (EFontCasse) MathUtil.random(casseFilterR), (EFont) MathUtil.random(fontFilterR));
         pAlternativesLeft.add(left);
         pAlternativesRight.set(j, right);
      }

      return DualListView.ELinkType.ONE_TO_ONE;
   }

   @Override
   public int getMaxTime(int pCurrentLevel)
   {
      // Levels 1 to 3 use the superclass time and levels 4 to 6 shrink from 25 to 15. Every other
      // level, including 0 and anything above 6, gets 6.
      switch (pCurrentLevel)
      {
         case 1:
         case 2:
         case 3:
            return super.getMaxTime(pCurrentLevel);
         case 4:
            return 25;
         case 5:
            return 20;
         case 6:
            return 15;
         default :
            return 6;
      }
   }

}
