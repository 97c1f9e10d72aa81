/*
 * Runs a multiple-choice screen: updateView asks the exercise for a question definition, fills the
 * alternatives list and shows the question in mainView. The grid adapter then builds one row per
 * alternative on demand and caches it in views. validate reads the checked state of the first
 * child of each cached row in alternatives order and passes it, with helpCount, to the exercise
 * for checking and scoring. One shared listener counts help requests from the question and from
 * the per-row sound buttons. updateView must run first, because getView, validate and the error
 * display all read the alternatives, views and mainViewDef it sets.
 */
package fr.renbevia.school.domain.exercise.type9;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import fr.renbevia.android.dynamicview.ImageAndTextViewDef;
import fr.renbevia.android.dynamicview.SoundViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.framework.activities.ActivityTTSBase;
import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.AExerciseHelper;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EValidationMode;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.exercise.validation.IExerciseError;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.DynamicView;
import renbevia.TextView;
import renbevia.adapter.ISimpleListAdapterHelper;
import renbevia.adapter.SimpleListAdapter;
import renbevia.callback.IHelpToSpeechListener;

import java.util.ArrayList;
import java.util.List;

public final class ExerciseType9Helper extends AExerciseHelper implements ISimpleListAdapterHelper<View>
{
   private static final String NAME = ExerciseType9Helper.class.getName();

   /**
    * Its origin is the boolean array of correct answers, indexed like alternatives, which the
    * exercise's validate compares against the checked list.
    */
   private ViewDef<boolean[]> mainViewDef;   // La question
   private final List<ViewDef<String>> alternatives = new ArrayList<>();   // Les alternatives de r√©ponses
   /**
    * Holds one cached row per alternative. Entries stay null until getView builds them, and
    * updateView keeps the list the same size as alternatives.
    */
   private final List<View> views = new ArrayList<>();
   /**
    * Passed to the exercise's validate as the help count and reset at each new game.
    */
   private int helpCount = 0;   // Le nombre de fois o√π l'utilisateur a cliqu√© sur le HP

   private final DynamicView mainView;
   private final GridView gridView;
   private final int buttonSize;
   private final int textSize;
   private final int margin;

   public ExerciseType9Helper(ActivityTTSBase pActivity)
   {
      super(pActivity);

      // *> La question
      mainViewDef = null;

      // *> PrÈparation de la dÈtection du "HELP" sur le mainview
      mainView   = (DynamicView)findViewById(R.id.s06_9_main_view);
      // Help requests on the question go through the shared counter, so listening to the question
      // lowers the result.
      mainView.registerListener(helpCallCount);

      // *> Grille des alternatives
      gridView = (GridView) findViewById(R.id.s06_9_exercises_grid);

      // Converted to pixels by scaledDensity: a resource value of 40 at density 2.0 gives 80 px.
      // textSize stays unscaled here and is scaled where it is used.
      buttonSize = (int) (getContext().getResources().getInteger(R.integer.quizz_button_size) * getDisplayMetrics().scaledDensity);
      textSize = getContext().getResources().getInteger(R.integer.quizz_text_font_size);
      margin = (int) (getContext().getResources().getInteger(R.integer.quizz_margin) * getDisplayMetrics().scaledDensity);
   }

   @Override
   public void updateView(ModuleResults pModuleResults, ExerciseResults pExerciseResults)
   {
      Log.d(NAME, "Start updateView");
      IExerciseType9 exo = (IExerciseType9) pModuleResults.getModule().getExercise(pExerciseResults);
      this.moduleResults   = pModuleResults;
      this.exerciseResults = pExerciseResults;

      // RÔøΩinitialisation du nombre de fois oÔøΩ l'utilisateur a cliquÔøΩ sur le HP
      helpCount = 0;

      // GÔøΩnÔøΩration des def de la question et des rÔøΩponses
      alternatives.clear();
      // The list was cleared just before, so initNewGame fills it from empty. Alternatives from
      // the previous game are not kept.
      mainViewDef    = exo.initNewGame(getContext(), pModuleResults, pExerciseResults, alternatives);

      // Affichage de la question dans la mainView
      mainView.setView(moduleResults.getModule(), mainViewDef);

      // Padding views with nulls makes views.get(i) valid for every position, and each null tells
      // getView to build that row.
      views.clear();
      for(int i=0; i<alternatives.size(); i++) views.add(null);
      SimpleListAdapter<View> adapter = new SimpleListAdapter<View>(this);
      gridView.setAdapter(adapter);
      // With more than 6 alternatives the grid uses two columns, and getView shows each
      // alternative's text in place of a letter label. For example, 7 alternatives gives 2 columns
      // of text-only rows.
      if(alternatives.size() > 6)
      {
         gridView.setNumColumns(2);
      }
      else
      {
         gridView.setNumColumns(1);
      }
      Log.d(NAME, "End updateView");
      
      View sep = findViewById(R.id.s06_9_img);
      // An image question hides the separator, stretches the image to full width and reads its
      // help aloud at once.
      if(mainViewDef instanceof ImageAndTextViewDef)
      {
         sep.setVisibility(View.GONE);
         mainView.image.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
         mainView.image.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
         mainView.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
         if(mainViewDef.getHelp() != null)
         {
            speak(mainViewDef.getHelp());
         }
      }
      else
      {
         sep.setVisibility(View.VISIBLE);
      }
   }

      @Override
      public int getCount() {
         return alternatives.size();
      }

      @Override
      public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
         // Each row is built once and reused, ignoring pConvertView. This keeps each row's checked
         // state, which validate later reads, on a single view instance.
         if (views.get(pPosition) == null) {
            ViewDef<String> def = alternatives.get(pPosition);
            // Adding 97 maps positions to lowercase ASCII letters, so position 0 gets the label
            // "a." and position 2 gets "c.".
            char pos = (char) (pPosition + 97);

            LinearLayout ll = new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setWeightSum(1);

            String s;
            if (alternatives.size() <= 6) {
               s = pos + ".";
            } else {
               s = def.getText();
            }
            // This label view is added as the row's first child. getDynamicViewAt relies on that
            // position to find the checkable view.
            TextViewDef<String> numTxtDef = new TextViewDef<>(s, s, s, EFontCasse.NONE, EFont.IMPRIMERIE);
            DynamicView numTxt = new DynamicView(getContext());
            numTxt.setView(moduleResults.getModule(), numTxtDef);

            ll.addView(numTxt);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonSize, buttonSize);
            numTxt.setLayoutParams(lp);

            // Up to 6 alternatives: the label is a letter, so the alternative's text goes beside
            // it in its own view, which takes the remaining width through weight 1.
            if (alternatives.size() <= 6) {


               TextView v = new TextView(getContext());
               v.setTextSize(textSize * getDisplayMetrics().scaledDensity);
               v.setText(def.getText());
               v.setHelpText(def.getHelp());
               v.setSingleLine(false);
               v.setCompoundDrawablePadding(4);
               v.setFont(def.getFontType(), def.getFont());
               v.setTextColor(numTxt.text.getTextColors());
               v.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);


               ll.addView(v);
               LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
               v.setLayoutParams(lp1);
               lp1.setMargins(margin, 5, margin, 0);
               lp1.weight = 1;

               // A sound button is added only when help text exists and differs from the displayed
               // text. It shares the help counter, so playing it counts as a help request.
               if (def.getHelp() != null && !def.getHelp().equals(def.getText())) {
                  SoundViewDef<String> sound = new SoundViewDef<String>(def.getOrigin(), def.getHelp(), def.getHelp());
                  sound.setAutoPlaySound(false);

                  DynamicView soundView = new DynamicView(getContext());
                  soundView.setView(moduleResults.getModule(), sound);
                  soundView.registerListener(helpCallCount);
                  soundView.setShowFrame(false);
                  soundView.setGravity(Gravity.CENTER);

                  ll.addView(soundView);
                  LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(buttonSize, buttonSize);
                  soundView.setLayoutParams(lp2);
                  lp2.setMargins(5, 0, 5, 0);
               }
            }
            views.set(pPosition, ll);

         }
         return views.get(pPosition);
      }

   @Override
   public ExerciseResult validate(EValidationMode pValMode, int pDuration)
   {
      IExerciseType9 exo = (IExerciseType9) moduleResults.getModule().getExercise(exerciseResults);
      ExerciseResult res;
      if(pValMode == EValidationMode.TIMEOUT)
      {
         // A timeout skips checking and scoring and builds the result from the question's text.
         res = ExerciseResult.getTimeout(exerciseResults.getCurrentLevel(), mainViewDef.toString());
      }
      else
      {
         // *> On valide l'exercice selon l'implÈmentation donnÈe pour cet exercice
         List<Boolean> checked = new ArrayList<>();
         // Builds the checked list in alternatives order, so index i lines up with
         // alternatives.get(i) and with the correct-answer array in mainViewDef.
         for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
            DynamicView dv = getDynamicViewAt(i);
            checked.add(dv != null && dv.isChecked());
         }
         res = exo.validate(getContext(), moduleResults, exerciseResults, mainViewDef, alternatives, checked, helpCount, pDuration);

         // *> Si c'est OK, on calcule le score en fonction des critËres dÈfinis dans l'exercice.
         int score = exo.computeScore(res, exerciseResults, moduleResults);
         res.setScore(score);
      }
      return res;
   }

   /**
    * Returns the label view that getView placed first in row i.
    */
   private DynamicView getDynamicViewAt(int i)
   {
      return (DynamicView) ((LinearLayout)views.get(i)).getChildAt(0);   
   }
   
   // Permet de compter le nombre de fois oÔøΩ l'utilisateur a cliquÔøΩ sur le bouton aide
   private void callHelp()
   {
      helpCount++;
   }
   /**
    * A single instance is registered on the question and on every sound button, so all their help
    * requests add to the same count.
    */
   private final IHelpToSpeechListener helpCallCount = new IHelpToSpeechListener()
   {
      @Override
      public boolean onHelp(View pViewClicked, int pHelpText)
      {
         callHelp();
         return true;
      }
   };

   @Override
   public int showErrorOnExerciseView(ExerciseResult res)
   {
      // Error positions are the alternative indexes recorded by the exercise's validate. Each one
      // highlights the label of the matching row.
      for(IExerciseError e : res.getErrors())
      {
         DynamicView dv = getDynamicViewAt(e.getPosition());
         if(dv != null)
         {
            dv.setInError(true, false);
         }
      }
      // The return value is the base class's error display duration.
      return getErrorDuration();
   }

   @Override
   public void showErrorSummaryInDialog(Dialog pDialog, ExerciseResult res)
   {
      // RÔøΩff√©rence dans le dialog pour affichage des solutions
      LinearLayout solutionView = (LinearLayout) pDialog.findViewById(R.id._dialog_error_solution);
      solutionView.setVisibility(View.VISIBLE);
      TextView solutionTxt = (TextView) pDialog.findViewById(R.id._dialog_error_solution_txt);
      
      // The text error holds the last correct answer found by the exercise's validate, or the
      // no-valid-answer message when there is no correct answer.
      if(solutionTxt != null)
      {
         solutionTxt.setText(res.getTextError());
      }
   }

   @Override
   public void disableView()
   {
      enableView(false);
   }

   @Override
   public void enableView()
   {
      enableView(true);
   }
   
   private void enableView(boolean pEnable)
   {
      gridView.setEnabled(pEnable);
      // Goes through the adapter, so getView returns each cached row, or builds it if it was not
      // yet built, before enabling or disabling it. The question view is switched along with the
      // grid.
      ListAdapter adapter = gridView.getAdapter();
      for(int i=0; i<adapter.getCount(); i++)
      {
         View v = adapter.getView(i, null, null);
         if(v != null) v.setEnabled(pEnable);
      }
      mainView.setEnabled(pEnable);
   }

   @Override
   public void clear()
   {
      // Both views are disposed before the base class clear runs.
      ViewUtil.dispose(gridView);
      ViewUtil.dispose(mainView);
      superclear();
   }

	@Override
	public boolean showLostNotification() 
	{
		return false;
	}
}
