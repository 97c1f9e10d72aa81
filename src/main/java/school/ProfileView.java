/*
 * Profile tile showing an avatar in a frame and the profile name in upper-case, print and cursive
 * text views. init inflates compo_profile and caches those views. setProfile fills them and
 * chooses the avatar, and the setVisibility override copies any visibility change onto each child
 * view.
 */
package school;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.renbevia.school.R;
import fr.renbevia.school.domain.profile.Profile;

import renbevia.TextView;

/**
 * Affiche une vignette d'un profil
 */
public class ProfileView extends LinearLayout {
	public ImageView avatar;
	public ImageView diapo;
	public TextView nameUpper;
	public TextView nameImprim;
	public TextView nameCursive;
	public Profile profile;

	public ProfileView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		init();
		// When the XML sets visibility, it is applied again here through the override so the child
		// views, which exist only after init, get the same state; pAttrs must not be null.
		for (int i = 0; i < pAttrs.getAttributeCount(); i++) {
			String attributeName = pAttrs.getAttributeName(i);
			if (attributeName != null && attributeName.equals("visibility")) {
				this.setVisibility(this.getVisibility());
			}
		}
	}

	public ProfileView(Context pContext) {
		super(pContext);
		init();
	}

	private void init() {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.compo_profile, this, true);

		this.avatar = (ImageView) findViewById(R.id._profile_image);
		this.diapo = (ImageView) findViewById(R.id._profile_image_cadre);
		this.nameUpper = (TextView) findViewById(R.id._profile_majuscules_txt);
		this.nameImprim = (TextView) findViewById(R.id._profile_imprimeries_txt);
		this.nameCursive = (TextView) findViewById(R.id._profile_cursives_txt);

	}

	public void setProfile(Profile pProfile) {
		this.profile = pProfile;
		this.nameUpper.setText(pProfile.getName());
		// A name of 17 characters still shows in print and cursive; 18 or more hides both with
		// GONE, so they take no space.
		if (pProfile.getName().length() < 18) {
			this.nameImprim.setText(pProfile.getName());
			this.nameCursive.setText(pProfile.getName());
			this.nameImprim.setVisibility(View.VISIBLE);
			this.nameCursive.setVisibility(View.VISIBLE);
		} else {
			this.nameImprim.setVisibility(View.GONE);
			this.nameCursive.setVisibility(View.GONE);
		}

		// A valid index into Profile.IMAGES picks a preset avatar. Any other value is used
		// directly as a drawable resource id, and the upper-case and cursive texts are cleared
		// while the print text is kept.
		if (pProfile.getImageId() >= 0 && pProfile.getImageId() < Profile.IMAGES.length) {
			this.avatar.setImageResource(Profile.IMAGES[pProfile.getImageId()]);
		} else {
			this.nameUpper.setText("");
			this.nameCursive.setText("");
			this.avatar.setImageResource(pProfile.getImageId());
		}
	}

	public Profile getProfile() {
		return profile;
	}

	@Override
	public void setVisibility(int pVisibility) {
		super.setVisibility(pVisibility);
		this.diapo.setVisibility(pVisibility);
		this.nameCursive.setVisibility(pVisibility);
		this.nameUpper.setVisibility(pVisibility);
		this.nameImprim.setVisibility(pVisibility);
		this.avatar.setVisibility(pVisibility);
	}
}
