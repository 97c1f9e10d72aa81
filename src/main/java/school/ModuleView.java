/*
 * Summary card for a module: image, name, count of exercises done against the total, and rating.
 * init inflates compo_module into this view. setModule reloads the image only for a different
 * results object, but rewrites the texts and rating on every call. clear forgets the current
 * results and releases the image and rating through ViewUtil.dispose.
 */
package school;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.IClearableView;

/**
 * Vue qui affiche un résumé du module sélectionné
 */
public class ModuleView extends LinearLayout implements IClearableView {
	/**
	 * Last results shown; compared by reference in setModule to skip reloading the image.
	 */
	public ModuleResults moduleResult;

	/**
	 * Constructeur pour XML
	 */
	public ModuleView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		init();
	}

	/**
	 * Constructeur pour Code
	 */
	public ModuleView(Context pContext) {
		super(pContext);
		init();
	}

	/**
	 * Initialisation
	 */
	private void init() {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.compo_module, this, true);
	}

	/**
	 * Défini le module à afficher
	 */
	public void setModule(ModuleResults pResult) {
		// The check is by object identity, so the same object passed again keeps its image, while
		// an equal but distinct one reloads it.
		if (pResult != this.moduleResult) {
			this.moduleResult = pResult;
			ImageView iv = (ImageView) findViewById(R.id._module_image);
			iv.setImageResource(pResult.getModule().getImageId());
		}
		TextView moduleName = (TextView) findViewById(R.id._module_name);
		moduleName.setText(pResult.getModule().getName());
		TextView finishedCount = (TextView) findViewById(R.id._module_realized);
		// Appending "" makes this text, so setText does not treat the count as a resource id.
		finishedCount.setText(pResult.getExerciseDoneCount() + "");
		TextView exercicesCount = (TextView) findViewById(R.id._module_exrcices_count);
		exercicesCount.setText(pResult.getModule().getExercicesCount() + "");
		RatingBar rating = (RatingBar) findViewById(R.id._module_evaluation);
		rating.setRating(pResult.getNote());
	}

	@Override
	public void clear() {
		// Resetting to null makes the next setModule reload the image, even for the same object.
		this.moduleResult = null;
		ImageView iv = (ImageView) findViewById(R.id._module_image);
		ViewUtil.dispose(iv);
		RatingBar rating = (RatingBar) findViewById(R.id._module_evaluation);
		ViewUtil.dispose(rating);
	}
}
