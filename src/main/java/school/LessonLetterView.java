/*
 * Lesson page for one letter, made of three tabs named Lettre, Son and Ecriture, each bound to a
 * content view of the compo_lettre layout. The constructor builds the tabs and opens the first
 * one. setLettre stores the letter and writes its value into six text views.
 */
package school;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import fr.renbevia.school.R;
import fr.renbevia.school.content.letters.Lettre;

/**
 * Affichage d'une page avec les lettres pour la lecture
 */
public class LessonLetterView extends LinearLayout {
	private Lettre lettre;

	public LessonLetterView(Context pContext) {
		super(pContext);
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.compo_lettre, this, true);

		TabHost mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before addTab when the TabHost is found by id rather than provided by a
		// TabActivity.
		mTabHost.setup();
		// Each tag must be unique among the tabs; the indicator string is the visible tab title.
		mTabHost.addTab(mTabHost.newTabSpec("tab_test1").setIndicator("Lettre").setContent(R.id._lettre_tab1));
		mTabHost.addTab(mTabHost.newTabSpec("tab_test2").setIndicator("Son").setContent(R.id._lettre_tab2));
		mTabHost.addTab(mTabHost.newTabSpec("tab_test3").setIndicator("Ecriture").setContent(R.id._lettre_tab3));
		mTabHost.setCurrentTab(0);
	}

	/**
	 * Retournes la lettre affichée
	 */
	public Lettre getLettre() {
		return lettre;
	}

	/**
	 * Défini la lettre affichée
	 */
	public void setLettre(Lettre pLettre) {
		// pLettre must not be null. All six views receive the same string, so any difference in
		// how they show it comes from the layout.
		this.lettre = pLettre;

		TextView imp = (TextView) findViewById(R.id._lettre_imp);
		imp.setText(lettre.value);

		TextView impMaj = (TextView) findViewById(R.id._lettre_imp_maj);
		impMaj.setText(lettre.value);

		TextView curs = (TextView) findViewById(R.id._lettre_curs);
		curs.setText(lettre.value);

		TextView cursMaj = (TextView) findViewById(R.id._lettre_curs_maj);
		cursMaj.setText(lettre.value);

		TextView man = (TextView) findViewById(R.id._lettre_man);
		man.setText(lettre.value);

		TextView manMaj = (TextView) findViewById(R.id._lettre_man_maj);
		manMaj.setText(lettre.value);

	}
}
