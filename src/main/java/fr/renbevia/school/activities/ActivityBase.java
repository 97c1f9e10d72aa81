/*
 * Base activity that builds three stock dialogs on demand, fills them before display and tracks
 * them for release. onCreateDialog builds a dialog only when the superclass returns none.
 * onPrepareDialog records the dialog in dialogs and either sets its text or lets a subclass adjust
 * it. onDestroy clears the tracked dialogs before the superclass tears down. Subclasses supply the
 * warning text through getMessageDialogText and tune the confirmation dialog through
 * onPrepareConfirmDialog.
 */
package fr.renbevia.school.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import fr.renbevia.android.framework.activities.ActivityTTSBase;
import fr.renbevia.android.utils.Log;
import fr.renbevia.school.R;

import renbevia.IClearableView;

import java.util.HashMap;
import java.util.Map;

public abstract class ActivityBase extends ActivityTTSBase {
	public static final int WARN_DIALOG = 123;
	public static final int EXIT_DIALOG = 124;
	public static final int CONFIRM_DIALOG = 1075123464;

	/**
	 * Keyed by dialog id; a later preparation of the same id replaces the stored dialog.
	 */
	public Map<Integer, Dialog> dialogs = new HashMap<Integer, Dialog>();

	@Override
	protected Dialog onCreateDialog(int id) {
		// The superclass gets the first chance; for an unknown id with no superclass dialog the
		// result is null.
		Dialog dialog = super.onCreateDialog(id);

		if (dialog==null) {
			switch (id) {
				case WARN_DIALOG:
					dialog = createMsgDialog();
					break;

				case EXIT_DIALOG:
					dialog = createExitDialog();
					break;

				case CONFIRM_DIALOG:
					dialog = createConfirmDialog();
					break;

				default:
					break;
			}
		}

		return dialog;
	}

	private Dialog createExitDialog() {
		AnimatedConfirmDialog dialog = new AnimatedConfirmDialog(this, null);
		dialog.setExplanation(R.string.msg_confirm_exit);
		dialog.setLinkSound(R.id._dialog_explanation);
		// This uses the yes-only listener, so No just cancels the dialog; Yes cancels it, finishes
		// the activity and then ends the whole process with System.exit(0).
		dialog.setOnConfirmListner(new AnimatedConfirmDialog.OnYesConfirmListener() {
			@Override public void onYes(DialogInterface dialog) {
				dialog.cancel();
				finish();
				System.exit(0);
			}
		});
		return dialog;
	}

	private Dialog createMsgDialog() {
		AnimatedDialog dialog = new AnimatedDialog(this, R.layout.dialog_warn, null);
		dialog.setLinkSound(R.id._dialog_explanation);
		return dialog;
	}

	private Dialog createConfirmDialog() {
		AnimatedConfirmDialog dialog = new AnimatedConfirmDialog(this, R.layout.dialog_confirmation, null);
		dialog.setLinkSound(R.id._dialog_explanation);
		return dialog;
	}

	@Override protected void onPrepareDialog(int pId, Dialog pDialog) {
		super.onPrepareDialog(pId, pDialog);
		dialogs.put(Integer.valueOf(pId), pDialog);

		// Initialise le texte de la dialog d'avertissement
		switch (pId) {
			case WARN_DIALOG:
				// The text is read from getMessageDialogText each time the dialog is prepared, and
				// LinkMovementMethod makes links in it clickable.
				TextView explTxt = (TextView) pDialog.findViewById(R.id._dialog_explanation);
				if (explTxt!=null) {
					explTxt.setText(getMessageDialogText());
					explTxt.setMovementMethod(LinkMovementMethod.getInstance());
				}
				break;

			case CONFIRM_DIALOG:
				onPrepareConfirmDialog((AnimatedConfirmDialog) pDialog);
				break;

			default:
				break;
		}
	}

	/**
	 * Surcharger cette methode pour ajouter supprimer des elements sur la dialog de confirmation
	 * @param pDialog : dialog a modifier
	 */
	public void onPrepareConfirmDialog(AnimatedConfirmDialog pDialog) {}

	public CharSequence getMessageDialogText() {
		return "Inherit getMessageDialogText() to add text...";
	}

	public ActivityBase() {
		super();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#showDialog(int)
	 */
	public final void showDialogWithoutError(int id) {
		// Any exception from showDialog is logged as a warning and not rethrown, so the caller
		// cannot tell whether the dialog appeared.
		try {
			super.showDialog(id);
		} catch (Exception e) {
			Log.w(getClass().getName(), "Erreur lors de l'affichage d'une dialog e=" + e.getMessage(), e);
		}
	}

	@Override
	protected void onDestroy() {
		clearDialogs();
		super.onDestroy();
	}

	/**
	 * Calls clear() on each tracked dialog that implements IClearableView, then empties the map.
	 */
	private void clearDialogs() {
		for (Dialog d : dialogs.values()) {
			if ((d!=null) && (d instanceof IClearableView)) {
				IClearableView c = (IClearableView) d;
				c.clear();
			}
		}
		dialogs.clear();
	}

}
