/*
 * Sets up a round whose target is the profile name shown in uppercase, with a generated grid of
 * letter alternatives. Some grid slots are then overwritten with letters taken from the name. The
 * level sets how many name letters are planted, the grid size, the case and font filters, and
 * whether accented letters appear. getSchoolLevel maps the same level to a school grade.
 */
package fr.renbevia.school.domain.module.letters;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextViewDef;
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

public class Ex1LettresDeMonPrenomExercise extends AExerciseType1<String, Lettre>
{
   private static Ex1LettresDeMonPrenomExercise uniqueInstance = new Ex1LettresDeMonPrenomExercise();

   public static Ex1LettresDeMonPrenomExercise getUniqueInstance()
   {
      return uniqueInstance;
   }

   private Ex1LettresDeMonPrenomExercise()
   {
      super("LETTERS1", R.string.letters_exo1, R.string.letters_exo1_explication, 12);
   }

   @Override
   public ViewDef<String> initNewGame(Context pContext,
                                      ModuleResults pModuleResults,
                                      ExerciseResults pExerciseResults,
                                      List<ViewDef<Lettre>> pAlternatives)
   {
      String text = pModuleResults.getProfile().getName();
      final ViewDef<String> main = new TextViewDef<String>(text, text, EFontCasse.MAJUSCULES, EFont.NONE);

      EFontCasse[] casseFilter = EFontCasse.FILTER_MAJ;
      EFont[]      fontFilter = EFont.FILTER_IMPRIM;
      int level = pExerciseResults.getCurrentLevel();
      boolean accent = false;
      int nbLettres = 3;
      int nbAlternatives = 6;
      // Levels 0 and 1 plant one letter among 4 alternatives. Levels 12 and above, and negative
      // ones, fall to the default of 6 letters among 20 with mixed case and every font. Level 2
      // repeats the initial values of 3 letters among 6.
      switch (level)
      {
         case 0:
         case 1 :
            accent = false;
            nbLettres = 1;
            nbAlternatives = 4;
            break;
         case 2 :
            nbLettres = 3;
            nbAlternatives = 6;
            break;
         case 3 :
            nbLettres = 4;
            nbAlternatives = 9;
            break;
         case 4 :
            nbLettres = 8;
            nbAlternatives = 12;
            break;
         case 5 :
            nbLettres = 1;
            nbAlternatives = 12;
            casseFilter = EFontCasse.FILTER_MIN;
            fontFilter = EFont.FILTER_CURS;
            accent = true;
            break;
         case 6 :
            nbLettres = 8;
            nbAlternatives = 12;
            casseFilter = EFontCasse.FILTER_MIN;
            fontFilter = EFont.FILTER_CURS;
            accent = true;
            break;
         case 7 :
            nbLettres = 1;
            nbAlternatives = 12;
            casseFilter = EFontCasse.FILTER_MIN;
            fontFilter = EFont.FILTER_IMPRIM;
            accent = true;
            break;
         case 8 :
            nbLettres = 8;
            nbAlternatives = 16;
            casseFilter = EFontCasse.FILTER_MIN;
            fontFilter = EFont.FILTER_IMPRIM;
            accent = true;
            break;
         case 9 :
            nbLettres = 8;
            nbAlternatives = 16;
            casseFilter = EFontCasse.FILTER_MIN;
            fontFilter = EFont.FILTER_IMPRIM_CURS;
            accent = true;
            break;
         case 10 :
            nbLettres = 1;
            nbAlternatives = 16;
            casseFilter = EFontCasse.FILTER_MAJ;
            fontFilter = EFont.FILTER_CURS;
            accent = false;
            break;
         case 11 :
            nbLettres = 8;
            nbAlternatives = 16;
            casseFilter = EFontCasse.FILTER_MIN_MAJ;
            fontFilter = EFont.FILTER_IMPRIM_CURS;
            accent = true;
            break;
         default :
            nbLettres = 6;
            nbAlternatives = 20;
            casseFilter = EFontCasse.FILTER_MIN_MAJ;
            fontFilter = EFont.FILTER_ALL_FONTS;
            accent = true;
            break;
      }
      List<ViewDef<Lettre>> letters = ModuleLetters.getLetters(nbAlternatives, false, accent, true, casseFilter, fontFilter);
      // clear then addAll replaces whatever pAlternatives held, and its size must be
      // nbAlternatives for the later set calls to stay in range.
      pAlternatives.clear();
      pAlternatives.addAll(letters);
      // Positions are capped by the name length: a three-letter name at level 4 yields min(3, 8) =
      // 3 positions.
      int[] lettresIdx = MathUtil.random(text.length(), Math.min(text.length(), nbLettres));

      for (int i = 0; i < lettresIdx.length; i++)
      {
         // Name characters for which charToLettre returns null are skipped, so fewer letters than
         // positions may be planted. Planted letters use the same filters as the grid.
         Lettre l = ModuleLetters.charToLettre(text.charAt(lettresIdx[i]));
         if (l != null)
         {
            ViewDef<Lettre> vd = ModuleLetters.letterToViewDef(l, casseFilter, fontFilter, true);
            // Each slot is drawn independently, so two name letters can land on the same slot and
            // the later one overwrites the earlier; at level 4 up to 8 letters go into 12 slots.
            int idx = MathUtil.random(nbAlternatives);
            pAlternatives.set(idx, vd);
         }
      }

      return main;
   }

   @Override
   public EExerciseLevel getSchoolLevel(int pCurrentLevel)
   {
      // Levels 1 to 4 map to PSM, 5 and 6 to MSM, 7 and 8 to GSM, and 9 to CP. Level 0 and
      // anything from 10 up map to CE1.
      switch (pCurrentLevel)
      {
         case 1:
         case 2:
         case 3:
         case 4:
            return EExerciseLevel.PSM;
         case 5:
         case 6:
            return EExerciseLevel.MSM;
         case 7:
         case 8:
            return EExerciseLevel.GSM;
         case 9:
            return EExerciseLevel.CP;
         default :
            return EExerciseLevel.CE1;
      }
   }

   @Override
   public boolean isAllowedInFreeVersion()
   {
      return true;
   }

   @Override
   public boolean isFrenchVoiceRequired()
   {
      return false;
   }
}
