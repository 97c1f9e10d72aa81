package fr.renbevia.school.domain.exercise.type8;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import fr.renbevia.android.animation.FlipCardAnimation;
import fr.renbevia.android.animation.HideAtEndAnimationListener;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.framework.activities.ActivityTTSBase;
import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.AExerciseHelper;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EValidationMode;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.DynamicGridView;
import renbevia.DynamicView;
import renbevia.adapter.IListAdapterHelper;

import java.util.Collections;
import java.util.List;

/**
 * Helper pour la gestion/affichage des exercices de type 8.
 */

public final class ExerciseType8Helper extends AExerciseHelper implements  IListAdapterHelper<DynamicView>
{
   public static String NAME = ExerciseType8Helper.class.getName();

   private final DynamicGridView gridView;
   /**
    * Null until updateView runs, and getCount, createView, validate and clear all read it. It must
    * be a modifiable list because it is shuffled and cleared in place.
    */
   private List<ViewDef<?>> tuilesDef = null;
   /**
    * Drops by two per matched pair, and the game ends when it reaches 0, so the tile count must be
    * even.
    */
   private int nbTuilesRestantes = 0;
   private int nbClick = 0;
   /**
    * First tile of the pair being turned, or null when no tile is waiting for a partner.
    */
   private DynamicView tuilePrec;
   /**
    * Flip duration in milliseconds, used when a single tile is turned back and for mismatched
    * pairs.
    */
   private static final int duration = 1500;

   public ExerciseType8Helper(ActivityTTSBase pActivity)
   {
      super(pActivity);

      tuilesDef = null;

      nbTuilesRestantes = 0;
      nbClick = 0;

      gridView = (DynamicGridView) findViewById(R.id.s06_8_exercises_grid);
      
      // _ValidateBtn is not used in type 8. Memory is automatically validated.
      // If user does not find all cards during timeout, the exercise is lost anyway.
      // So user is not allowed to validate, and the validation button is removed.
      findViewById(R.id.s06_valid_btn).setVisibility(View.GONE);
   }

   /**
    * Initialise un nouveau jeu : tuiles m√©lang√©es et affich√©es dans la grille.
    */
   @Override
   public void updateView(ModuleResults pModuleResults, ExerciseResults pExerciseResults)
   {
      IExerciseType8 exo = (IExerciseType8) pModuleResults.getModule().getExercise(pExerciseResults);
      this.moduleResults  = pModuleResults;
      this.exerciseResults = pExerciseResults;
   
      IExerciseType8 exerciseDef = exo;
      tuilesDef = exerciseDef.initNewGame(getContext(), pModuleResults, pExerciseResults);

      // Shuffling happens before the adapter is set, because createView tags each tile with its
      // index in this order.
      Collections.shuffle(tuilesDef);
      
      // M√©morisation du nombre total de clicks (pour calculer le malus de score)
      nbClick = 0;
      tuilePrec = null;
      
      // Initialisation de la grille de tuiles.
      gridView.destroyDrawingCache();
      gridView.setAdapterHelper(this);
      gridView.invalidate();
      gridView.setUniqueAnswer(false);
      
      nbTuilesRestantes = tuilesDef.size();
   }

   @Override
   public int getCount() {
      return tuilesDef.size();
   }

   @Override
   public DynamicView createView(ViewGroup pParent, int pPosition) {
      ViewDef<?> def = tuilesDef.get(pPosition);
      DynamicView dv= new DynamicView(getContext());

      dv.setCard(true);
      dv.setView(moduleResults.getModule(), def);
      dv.setTag(pPosition);
      // Every check change, on or off, goes through cardClick, so tile clicks are handled here and
      // onListItemClick does nothing.
      dv.setCheckListener(new DynamicView.OnCheckListener() {
         @Override
         public void onCheckChange(DynamicView pDv, boolean pIsChecked) {
            ExerciseType8Helper.this.cardClick(pDv);
         }
      });
      
       return dv;
   }

   /** Les clics sur les tuiles sont g√©r√©s par le listener de chaque tuile. */
   @Override
   public synchronized void onListItemClick(DynamicView pV, int pPos)
   {

   }

   private void cardClick(DynamicView pV) {

      synchronized (pV)
      {
         int pos = (Integer) pV.getTag();

         Log.d(NAME, "Card - Start click on " + pos);

         // Clicks on hidden tiles or on tiles still animating are ignored and are not counted in
         // nbClick.
         if (pV.getVisibility() != View.VISIBLE) {

            // Tuile invisible => L'utilisateur doit attendre l'arr√™t de l'animatino pour cliquer
            Log.i(NAME, "Card -  Tuile " + pos + " invisible => escape");

         } else if (pV.getAnimation() != null && !pV.getAnimation().hasEnded()) {

            // Tuile en cours d'animation => L'utilisateur doit attendre l'arr√™t de l'animation pour cliquer
            Log.i(NAME, "Card -  Animation in progress for " + pos + " => escape");

         } else {

            // La tuile est visible et n'a pas d'animation en cours

            // *> M√©morisation du nombre total de clicks (pour calculer le malus de score)
            nbClick++;

            // Clicking the waiting tile again turns it back and frees the slot. The click still
            // counts toward the malus.
            if (pV == tuilePrec) {

               // Tuile d√©j√† retourn√©e : il faut le masquer
               Log.i(NAME, "Card - Tuile " + pos + " d\u00e9j\u00e0 retourn\u00e9e : il faut la masquer");
               if (pV != tuilePrec) Log.e(NAME, "Card - Tuile " + pos + " devrait \u00eatre la tuile pr\u00e9c\u00e9dente !!!");

               // => On masque la tuile pr√©c√©dente
               tuilePrec = null;
               turnOneTile(pV);

            } else {

               // Tuile pas encore retourn√©e : il faut la tourner
               Log.i(NAME, "Card - Tuile " + pos + " doit \u00eatre retourn\u00e9e !!!");

               if (tuilePrec == null) {

                  // 1√®re tuile retourn√©e
                  Log.i(NAME, "Card - Tuile " + pos + " est la premi\u00e8re tourn\u00e9e !");

                  tuilePrec = pV;

               } else {

                  // Deuxi√®me tuile retourn√©e
                  final DynamicView tuile1 = tuilePrec;
                  final DynamicView tuile2 = pV;
                  Log.i(NAME, "Card - 2 tuiles tourn\u00e9es : " + pos + " et " + tuile1.getTag());

                  tuilePrec = null;

                  Object origin1 = tuile1.getDef().getOrigin();
                  Object origin2 = tuile2.getDef().getOrigin();

                  // Origins decide a match, so they must be non-null and compare by value in
                  // equals.
                  if (origin1.equals(origin2)) {

                     // Gagn√©

                     Log.i(NAME, "Card -  Gagn\u00e9 : " + pos + " == " + tuile1.getTag());

                     // Retrait des tuiles gagn√©es du jeu
                     nbTuilesRestantes--;
                     nbTuilesRestantes--;

                     if (nbTuilesRestantes == 0) {

                        // Cas du jeu gagn√© : validation imm√©diate.

                        Log.i(NAME, "Card - Fin de partie");

                        // On the last pair the tiles vanish at once instead of animating, and
                        // validation follows straight away.
                        tuile1.setVisibility(View.INVISIBLE);
                        tuile2.setVisibility(View.INVISIBLE);

                        View validBtn = findViewById(R.id.s06_valid_btn);
                        // performClick fires the button's listener even though the button was set
                        // GONE in the constructor, so the game validates itself.
                        validBtn.performClick();

                     } else {

                        Log.i(NAME, "Card - On cache les tuiles");

                        Animation anim1 = AnimationUtils.loadAnimation(getContext(), R.anim.hide);
                        anim1.setFillAfter(false);
                        anim1.setAnimationListener(new HideAtEndAnimationListener(tuile1));

                        Animation anim2 = AnimationUtils.loadAnimation(getContext(), R.anim.hide);
                        anim2.setFillAfter(false);
                        anim2.setAnimationListener(new HideAtEndAnimationListener(tuile2));

                        tuile1.setAnimation(anim1);
                        tuile2.setAnimation(anim2);
                     }

                  } else {

                     // Perdu

                     Log.i(NAME, "Card -  Perdu : " + pos + " != " + tuile1.getTag());

                     // Animation pour remasquer les tuiles
                     FlipCardAnimation anim1 = new FlipCardAnimation(tuile1);
                     // Both mismatched tiles flip back over the same 1500 ms, and during that time
                     // clicks on them are ignored.
                     anim1.setDuration(duration);
                     anim1.setFillAfter(false);

                     FlipCardAnimation anim2 = new FlipCardAnimation(tuile2);
                     anim2.setDuration(duration);
                     anim2.setFillAfter(false);

                     tuile1.setAnimation(anim1);
                     tuile2.setAnimation(anim2);
                  }
               }
            }
            Log.d(NAME, "Card - End click on " + pos);
         }
      }
   }
   
   private void turnOneTile(DynamicView tuile1) 
   {
      FlipCardAnimation anim1 = new FlipCardAnimation(tuile1);
      anim1.setDuration(duration);
      anim1.setFillAfter(false);


      tuile1.setAnimation(anim1);
   }

   @Override
   public ExerciseResult validate(EValidationMode pValMode, int pDuration)
   {
      IExerciseType8 exo = (IExerciseType8) moduleResults.getModule().getExercise(exerciseResults);
      ExerciseResult res;
      if(pValMode == EValidationMode.TIMEOUT)
      {
         // A timeout carries no info string here, unlike type 9.
         res = ExerciseResult.getTimeout(exerciseResults.getCurrentLevel(), null);
      }
      else
      {
         // This passes the total tile count, not the remaining one, because the malus formula in
         // AExerciseType8 is based on the total.
         res = exo.validate(getContext(), moduleResults, exerciseResults, tuilesDef.size(), nbClick, pDuration);
         // *> Si c'est OK, on calcule le score en fonction des crit√®res d√©finis dans l'exercice.
         int score = exo.computeScore(res, exerciseResults, moduleResults);
         res.setScore(score);
      }
      return res;
   }

   @Override
   public int showErrorOnExerciseView(ExerciseResult pRes)
   {
      return 0;  // Pas d'erreur √† revelevere... le mode memory g√®re tout
   }

   @Override
   public void showErrorSummaryInDialog(Dialog pDialog, ExerciseResult pRes)
   {
      // Pas d'erreur √† revelevere... le mode memory g√®re tout
   }

   @Override
   public void disableView()
   {
      gridView.setEnabled(false);
   }

   @Override
   public void enableView()
   {
      gridView.setEnabled(true);
   }

   @Override
   public void clear()
   {
      superclear();
      ViewUtil.dispose(gridView);
      tuilesDef.clear();
   }
}
