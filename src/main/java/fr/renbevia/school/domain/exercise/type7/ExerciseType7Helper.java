/*
 * Drives the dictation screen, which has a sound view for the word, an input field the pupil
 * fills, and a six-column on-screen keyboard with two 30-key pages: letters, then accents,
 * punctuation and digits. Keys from the grid and from a hardware keyboard both go through write
 * and del, which edit the input field text and count clicks; help requests on keys are counted
 * separately. updateView must run before validate, because it sets the module results, exercise
 * results and sound definition that validate reads. clavierAdvanced selects which page the grid
 * adapter serves.
 */
package fr.renbevia.school.domain.exercise.type7;

import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.DynamicGridView;
import renbevia.DynamicView;
import renbevia.adapter.IListAdapterHelper;
import renbevia.callback.IHelpToSpeechListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper pour l'affichage de l'exercice de type 7 : Dictée de mots.
 *
 */
public final class ExerciseType7Helper extends AExerciseHelper implements IListAdapterHelper<DynamicView> {

	private static final EFont FONT = EFont.CURSIVE;
	
	private SoundViewDef<String> soundViewDef = null;

	/**
	 * True while the grid shows the second page, keyboardPart2; it is read by
	 * createView(ViewGroup, int) each time the grid asks for a key.
	 */
	private boolean clavierAdvanced = false;
	
	/**
	 * Refilled by clavierLettres. When it is empty, updateView builds the keyboards, which happens
	 * on the first call and after clear().
	 */
	private final List<ViewDef<String>> alternatives = new ArrayList<ViewDef<String>>();

	/**
	 * The two grid pages, each built with exactly 30 keys to match getCount.
	 */
	private final List<DynamicView> keyboardPart1 = new ArrayList<DynamicView>();
	private final List<DynamicView> keyboardPart2 = new ArrayList<DynamicView>();

	/**
	 * Both counters are reset for each new word in updateView and passed to the exercise's
	 * validate as the help count and the click count.
	 */
	private int helpCount = 0;
	private int nbclick = 0;
	
	/**
	 * Attached to every enabled key; a help request on a key only increments helpCount and reports
	 * itself handled.
	 */
	private final IHelpToSpeechListener helpCallCount = new IHelpToSpeechListener() {
		
		@Override
		public boolean onHelp(View pViewClicked, int pHelpText) {
			callHelp();
			return true;
		}
	};

	/**
	 * Keys whose origin is in this list are drawn bold. Upper-case vowels are included because the
	 * letter keys use upper-case origins such as "A".
	 */
	private static List<String> voyelles =new ArrayList<String>();
	
	static {
		voyelles.add("a");
		voyelles.add("e");
		voyelles.add("i");
		voyelles.add("o");
		voyelles.add("u");
		voyelles.add("y");
		voyelles.add("A");
		voyelles.add("E");
		voyelles.add("I");
		voyelles.add("O");
		voyelles.add("U");
		voyelles.add("Y");
	}
	
	/**
	 * Lets a hardware keyboard drive the exercise on key release. Enter clicks the validate button
	 * and Delete erases like the Eff. key. Letters, digits and the characters , ; ' . space and -
	 * are appended. Any other key returns false, so the event is not consumed.
	 */
	private final View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			try {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						View validateButon = findViewById(R.id.s06_valid_btn);
						validateButon.performClick();
						return true;
					}
					else if (keyCode == KeyEvent.KEYCODE_DEL) {
						 del();
						 return true;
					}
					else {
						char c = (char) event.getUnicodeChar();
						if (Character.isLetterOrDigit(c) || ",;'. -".indexOf("" + c) >= 0) {
							write("" + c);
							return true;
						}
					}
				}
			}
			catch (Exception e) {
				// Errors are only logged, and the key is then reported as unhandled.
				Log.e(ExerciseType7Helper.class.getName(), "WARN keylistner error e=" + e);
			}
			return false;
		}
	};
	private final DynamicView soundView;
	private final DynamicView mainView;
	private final DynamicGridView gridView;

	public ExerciseType7Helper(ActivityTTSBase pActivity) {
		super(pActivity);

		this.soundView = (DynamicView) findViewById(R.id.s06_7_sound_view);
		this.mainView = (DynamicView) findViewById(R.id.s06_7_main_view);
		this.gridView = (DynamicGridView) findViewById(R.id.s06_7_exercises_grid);

		// Six fixed columns lay out each 30-key page as five rows.
		this.gridView.setColumnsFixed(true);
		this.gridView.setNumColumns(6);

		
		View root = findViewById(R.id.root);
		
		// The same listener goes on the root and on each child view, so typed keys reach it
		// whichever view has focus.
		root.setOnKeyListener(onKeyListener);
		this.gridView.setOnKeyListener(onKeyListener);
		this.mainView.setOnKeyListener(onKeyListener);
		this.soundView.setOnKeyListener(onKeyListener);
	};
	
	@Override
	public void updateView(ModuleResults pModuleResults, ExerciseResults pExerciseResults) {
		IExerciseType7 exo = (IExerciseType7) pModuleResults.getModule().getExercise(pExerciseResults);

		this.moduleResults = pModuleResults;
		this.exerciseResults = pExerciseResults;
		this.helpCount = 0;
		nbclick = 0;

		// Keys are rebuilt on the first call, after clear(), or when the previous word ended on
		// the second page, so each new word starts on the letter page.
		if (clavierAdvanced || alternatives.size() == 0) {
			clavierAdvanced = false;
			clavierLettres(alternatives);

			// The keys are built here rather than in the constructor because createView reads
			// moduleResults, which is assigned just above.
			buildKeyboardPart1();
			buildKeyboardPart2();
			
			this.gridView.setAdapterHelper(this);
			gridView.setNumColumns(6);
			gridView.setVerticalSpacing(0);
			gridView.setHorizontalSpacing(0);
		}

		IExerciseType7 exerciseDef = exo;
		// The returned definition's origin is the word to find; validate and the error dialog both
		// read it later.
		this.soundViewDef = exerciseDef.initNewGame(getContext(), pModuleResults, pExerciseResults);
		this.soundView.setView(moduleResults.getModule(), this.soundViewDef);
		// The input field starts as a single space. del keeps at least one character and validate
		// trims the text, so this space never reaches the comparison.
		this.mainView.setView(moduleResults.getModule(), new TextViewDef<String>(soundViewDef.getOrigin(), " ", " ", EFontCasse.MINUSCULES, FONT));
		this.mainView.text.setGravity(Gravity.LEFT);
		
	}

	private void buildKeyboardPart1() {

		keyboardPart1.clear();
		// 26 letters, a disabled blank slot, the page switch, space and erase make 30 keys.
		for (int i = 0; i < 26; i++) {
			char c = (char) ('A' + i);
			DynamicView dv = createView("" + c, "" + c, "" + c, EFontCasse.MINUSCULES, FONT);
			keyboardPart1.add(dv);
		}
		
		keyboardPart1.add(createView("", "", ""));
		keyboardPart1.add(createView("1/2", "1/2", "Clavier avancé"));
		keyboardPart1.add(createView(" ", "Esp.", "Ajouter un espace"));
		keyboardPart1.add(createView("Eff.", "Eff.", "Effacer la dernière lettre"));
	}
	
	private void buildKeyboardPart2() {

		keyboardPart2.clear();
		keyboardPart2.add(createView("à", "à", EFontCasse.MINUSCULES, FONT));
		keyboardPart2.add(createView("â", "â", EFontCasse.MINUSCULES, FONT));
		keyboardPart2.add(createView("é", "é", EFontCasse.MINUSCULES, FONT));
		keyboardPart2.add(createView("è", "è", EFontCasse.MINUSCULES, FONT));
		keyboardPart2.add(createView("ê", "ê", EFontCasse.MINUSCULES, FONT));
		keyboardPart2.add(createView("ë", "ë", EFontCasse.MINUSCULES, FONT));

		keyboardPart2.add(createView("ç", "ç", EFontCasse.MINUSCULES, FONT));
		keyboardPart2.add(createView("ï", "ï", EFontCasse.MINUSCULES, FONT));
		keyboardPart2.add(createView("î", "î", EFontCasse.MINUSCULES, FONT));
		keyboardPart2.add(createView("ô", "ô", EFontCasse.MINUSCULES, FONT));
		keyboardPart2.add(createView("ù", "ù", EFontCasse.MINUSCULES, FONT));
		keyboardPart2.add(createView("û", "û", EFontCasse.MINUSCULES, FONT));

		keyboardPart2.add(createView("-", "-", "Tiret", EFontCasse.MINUSCULES, FONT));
		keyboardPart2.add(createView("'", "'", "Apostrophe"));
		keyboardPart2.add(createView(",", ",", "Virgule"));
		keyboardPart2.add(createView(";", ";", "Point virgule"));
		keyboardPart2.add(createView(".", ".", "Point"));
		
		// 12 accented letters, 5 punctuation marks, 10 digits, then the switch, space and erase
		// keys make 30, matching getCount.
		for (int i = 0; i < 10; i++) {
			keyboardPart2.add(createView("" + i, "" + i, EFontCasse.MINUSCULES, FONT));
			
		}
		keyboardPart2.add(createView("2/2", "2/2", "Clavier standard"));
		keyboardPart2.add(createView(" ", "Esp.", "Ajouter un espace"));
		keyboardPart2.add(createView("Eff.", "Eff.", "Effacer la dernière lettre"));
	
	}
		
	/**
	 * Keys given an explicit help label use print font with no case change. The overload below
	 * reuses the displayed text as the help text.
	 */
	public DynamicView createView(String pOrigine, String pText, String pHelp) {
		return createView(pOrigine, pText, pHelp, EFontCasse.NONE, EFont.IMPRIMERIE);
	}
	
	public DynamicView createView(String pOrigine, String pText, EFontCasse pCasse, EFont pFont) {
		return createView(pOrigine, pText, pText, pCasse, pFont);
	}
	
	public DynamicView createView(String pOrigine, String pText, String pHelp, EFontCasse pCasse, EFont pFont) {
		ViewDef def = new TextViewDef(pOrigine, pText, pHelp, pCasse, pFont);
		DynamicView v = new DynamicView(getContext());
		if (voyelles.contains(def.getOrigin())) {
			v.text.setBold(true);
		}
		v.setView(moduleResults.getModule(), def);
		v.setCheckable(false);
		// An empty origin marks the blank filler slot. It is disabled and gets no help listener,
		// so it can neither type nor count help.
		if (def.getOrigin().equals("")) {
			v.setEnabled(false);
		}
		else {
			
			v.registerListener(helpCallCount);
		}
		return v;
	}

	/**
	 * Fills the given list with definitions for the current page, in the same order as the
	 * matching key list; both pages end with space and erase.
	 */
	private void clavierLettres(List<ViewDef<String>> pAlternativesViewDef) {
		pAlternativesViewDef.clear();

		if (!clavierAdvanced) {
			for (int i = 0; i < 26; i++) {
				char c = (char) ('A' + i);
				TextViewDef<String> tvd = new TextViewDef<String>( "" + c, "" + c, EFontCasse.MINUSCULES, FONT);
				pAlternativesViewDef.add(tvd);
			}
			pAlternativesViewDef.add(new TextViewDef(  "", "", ""));
			pAlternativesViewDef.add(new TextViewDef( "1/2", "1/2", "Clavier avancé"));
		}
		else {
			pAlternativesViewDef.add(new TextViewDef( "à", "à", EFontCasse.MINUSCULES, FONT));
			pAlternativesViewDef.add(new TextViewDef(  "â", "â", EFontCasse.MINUSCULES, FONT));
			pAlternativesViewDef.add(new TextViewDef( "é", "é", EFontCasse.MINUSCULES, FONT));
			pAlternativesViewDef.add(new TextViewDef( "è", "è", EFontCasse.MINUSCULES, FONT));
			pAlternativesViewDef.add(new TextViewDef( "ê", "ê", EFontCasse.MINUSCULES, FONT));
			pAlternativesViewDef.add(new TextViewDef( "ë", "ë", EFontCasse.MINUSCULES, FONT));

			pAlternativesViewDef.add(new TextViewDef(  "ç", "ç", EFontCasse.MINUSCULES, FONT));
			pAlternativesViewDef.add(new TextViewDef( "ï", "ï", EFontCasse.MINUSCULES, FONT));
			pAlternativesViewDef.add(new TextViewDef( "î", "î", EFontCasse.MINUSCULES, FONT));
			pAlternativesViewDef.add(new TextViewDef( "ô", "ô", EFontCasse.MINUSCULES, FONT));
			pAlternativesViewDef.add(new TextViewDef( "ù", "ù", EFontCasse.MINUSCULES, FONT));
			pAlternativesViewDef.add(new TextViewDef( "û", "û", EFontCasse.MINUSCULES, FONT));
			
			pAlternativesViewDef.add(new TextViewDef(   "-", "-", "Tiret", EFontCasse.MINUSCULES, FONT));
			pAlternativesViewDef.add(new TextViewDef(  "'", "'", "Apostrophe"));
			pAlternativesViewDef.add(new TextViewDef( ",", ",", "Virgule"));
			pAlternativesViewDef.add(new TextViewDef( ";", ";", "Point virgule"));
			pAlternativesViewDef.add(new TextViewDef( ".", ".", "Point"));
			for (int i = 0; i < 10; i++) {
				TextViewDef<String> tvd = new TextViewDef<String>( "" + i, "" + i, EFontCasse.MINUSCULES, FONT);
				pAlternativesViewDef.add(tvd);
			}
	
			pAlternativesViewDef.add(new TextViewDef( "2/2", "2/2", "Clavier standard"));
			
		}
		pAlternativesViewDef.add(new TextViewDef( " ", "Esp.", "Ajouter un espace"));
		pAlternativesViewDef.add(new TextViewDef( "Eff.", "Eff.", "Effacer un caractère"));
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////
	// ListAdapterHelper
	@Override
	public int getCount() {
		// Both pages hold exactly 30 keys: 26 + 4 on the letter page and 12 + 5 + 10 + 3 on the
		// second page.
		return 30;
	}

	@Override
	public DynamicView createView(ViewGroup pParent, int pPosition) {
		
		// Because the page is chosen on every call, setting the adapter helper again after
		// changing clavierAdvanced swaps the whole page.
		if (clavierAdvanced) {
			return keyboardPart2.get(pPosition);
		}
		else {
			return keyboardPart1.get(pPosition);
		}
	}

	@Override
	public void onListItemClick(DynamicView pV, int pPos) {
		DynamicView dv = pV;
		String textClicked = dv.text.getText().toString();
		
		// Control keys are recognised by their displayed label, and the erase test ignores case.
		// Every other key writes its origin rather than its label, so the space key labelled
		// "Esp." writes a single space.
		if (textClicked.toUpperCase().equals("EFF.")) {
			del();
		}
		else if (textClicked.equals("1/2")) {
			this.clavierAdvanced = true;
			clavierLettres(alternatives);
			this.gridView.setAdapterHelper(this);
			gridView.setNumColumns(6);
		}
		else if (textClicked.equals("2/2")) {
			this.clavierAdvanced = false;
			clavierLettres(alternatives);
			this.gridView.setAdapterHelper(this);
			gridView.setNumColumns(6);
		}
		else {
			String textToWrite = dv.getDef().getOrigin().toString();
			write(textToWrite);
		}

	}
	
	/**
	 * Every character added, whether from the grid or from a hardware keyboard, counts as one
	 * click.
	 */
	private void write(String textToWrite) {
		String txt = mainView.text.getText().toString();
		txt += textToWrite;
		mainView.text.setText(txt);
		nbclick++;
	}
	
	private void del() {
		String txt = mainView.text.getText().toString();
		// Erasing never removes the last remaining character, the leading space, and only an
		// actual removal counts as a click. For example, " ab" becomes " a", while " " is left
		// unchanged.
		if (txt.length() >= 2) {
			txt = txt.substring(0, txt.length() - 1);
			mainView.text.setText(txt);
			nbclick++;
		}
	}

	@Override
	public ExerciseResult validate(EValidationMode pValMode, int pDuration) {

		IExerciseType7 exo = (IExerciseType7) moduleResults.getModule().getExercise(exerciseResults);
		ExerciseResult res;
		// On timeout no comparison is made. The result is built from the current level and the
		// sound definition's text, and no score is computed.
		if (pValMode == EValidationMode.TIMEOUT) {
			res = ExerciseResult.getTimeout(exerciseResults.getCurrentLevel(), soundViewDef.getText());
		}
		else {
			// trim drops the leading space and any trailing spaces before the typed text is
			// compared with the sound definition's origin.
			String texteSaisi = mainView.text.getText().toString().trim();
			res = exo.validate(getContext(), moduleResults, exerciseResults, soundViewDef.getOrigin(), texteSaisi, this.helpCount, nbclick, pDuration);
			int score = exo.computeScore(res, exerciseResults, moduleResults);
			res.setScore(score);
		}
		return res;
	}

	private void callHelp() {
		helpCount++;
	}
	
	@Override
	public int showErrorOnExerciseView(ExerciseResult pRes) {
		// Nothing is marked on the keyboard itself; the expected word is shown in the error dialog
		// instead.
		return 0;
	}

	@Override
	public void showErrorSummaryInDialog(Dialog pDialog, ExerciseResult pRes) {
		((LinearLayout)pDialog.findViewById(R.id._dialog_error_solution)).setVisibility(View.VISIBLE);
		TextView solutionTxt = (TextView) pDialog.findViewById(R.id._dialog_error_solution_txt);
		if (solutionTxt != null) {
			solutionTxt.setText(soundViewDef.getOrigin());
		}
	}

	@Override
	public void disableView() {
		// Only the grid and the input field are switched; the sound view is left as it is.
		this.gridView.setEnabled(false);
		this.mainView.setEnabled(false);
	}
	
	@Override
	public void enableView() {
		this.gridView.setEnabled(true);
		this.mainView.setEnabled(true);
	}

	@Override
	public void clear() {
		// Dropping the sound definition and emptying alternatives makes the next updateView
		// rebuild both keyboard pages.
		this.superclear();
		this.soundViewDef = null;

		ViewUtil.dispose(this.mainView);
		ViewUtil.dispose(this.gridView);
		this.alternatives.clear();
		
	}
}
