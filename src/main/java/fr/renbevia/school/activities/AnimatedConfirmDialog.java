/*
 * Confirmation dialog that wires its Yes and No buttons to caller callbacks. The two-argument
 * constructor uses the default confirmation layout. A custom layout must contain the _dialog_yes
 * and _dialog_no views for the listener setters to find them.
 */
package fr.renbevia.school.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import fr.renbevia.school.R;
import fr.renbevia.school.domain.module.Module;

public class AnimatedConfirmDialog extends AnimatedDialog {

	// ////////////////////////////////
	// Constructeur
	public AnimatedConfirmDialog(Context pContext, Module module) {
		super(pContext, R.layout.dialog_confirmation, module);
	}

	public AnimatedConfirmDialog(Context pContext, int pLayoutId, Module module) {
		super(pContext, pLayoutId, module);
	}

	// ////////////////////////////////
	// methode
	public void setOnConfirmListner(final OnConfirmListener pListener) {
		// A null listener leaves the buttons' current handlers in place; otherwise each call
		// replaces them and sends both answers to the listener. Nothing here closes the dialog, so
		// the listener has to.
		if (pListener == null) return;

		View v = findViewById(R.id._dialog_yes);
		v.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View pV) {
				pListener.onYes(AnimatedConfirmDialog.this);
			}
		});

		v = findViewById(R.id._dialog_no);
		v.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View pV) {
				pListener.onNo(AnimatedConfirmDialog.this);
			}
		});
	}

	public void setOnConfirmListner(final OnYesConfirmListener pListener) {
		// With this overload No simply cancels the dialog, and only Yes reaches the listener.
		if (pListener == null) return;

		View v = findViewById(R.id._dialog_yes);
		v.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View pV) {
				pListener.onYes(AnimatedConfirmDialog.this);
			}
		});

		v = findViewById(R.id._dialog_no);
		v.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View pV) {
				AnimatedConfirmDialog.this.cancel();
			}
		});
	}

	// ////////////////////////////////
	// Classes imbriquees
	public interface OnConfirmListener {
		public void onNo(DialogInterface dialog);

		public void onYes(DialogInterface dialog);
	}

	public interface OnYesConfirmListener {
		public void onYes(DialogInterface dialog);
	}

}
