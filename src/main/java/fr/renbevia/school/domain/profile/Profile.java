/*
 * Holds a player profile (an identifier, a display name and an image number) and carries it
 * between Android components through a Parcel. The two-argument constructor derives the identifier
 * from the name. The no-argument constructor and the setters serve the Parcel creator.
 * writeToParcel and createFromParcel must keep the same field order.
 */
package fr.renbevia.school.domain.profile;

import android.os.Parcel;
import android.os.Parcelable;

import fr.renbevia.android.data.UniqueItem;
import fr.renbevia.school.R;

public class Profile implements UniqueItem<String>, Parcelable {

	/**
	 * Both arrays hold 21 drawables, and their resource names run in the same order; IMAGES_DIAPO
	 * repeats each IMAGES name with a diapo prefix.
	 */
	public final static int[] IMAGES = new int[]{
		R.drawable.profile_chameau,
		R.drawable.profile_renne,
		R.drawable.profile_chat,
		R.drawable.profile_chien,
		R.drawable.profile_chien_2,
		R.drawable.profile_chien_fille,
		R.drawable.profile_croco,
		R.drawable.profile_elephant,
		R.drawable.profile_giraffe,
		R.drawable.profile_gros_chien,
		R.drawable.profile_lion,
		R.drawable.profile_ours,
		R.drawable.profile_renard,
		R.drawable.profile_rhino,
		R.drawable.profile_zebre,
		R.drawable.profile_chien_3,
		R.drawable.profile_kangourou,
		R.drawable.profile_leopard,
		R.drawable.profile_chat_2,
		R.drawable.profile_chat_3,
		R.drawable.profile_chat_4
	};
	public final static int[] IMAGES_DIAPO = new int[]{
		R.drawable.profile_diapo_chameau,
		R.drawable.profile_diapo_renne,
		R.drawable.profile_diapo_chat,
		R.drawable.profile_diapo_chien,
		R.drawable.profile_diapo_chien_2,
		R.drawable.profile_diapo_chien_fille,
		R.drawable.profile_diapo_croco,
		R.drawable.profile_diapo_elephant,
		R.drawable.profile_diapo_giraffe,
		R.drawable.profile_diapo_gros_chien,
		R.drawable.profile_diapo_lion,
		R.drawable.profile_diapo_ours,
		R.drawable.profile_diapo_renard,
		R.drawable.profile_diapo_rhino,
		R.drawable.profile_diapo_zebre,
		R.drawable.profile_diapo_chien_3,
		R.drawable.profile_diapo_kangourou,
		R.drawable.profile_diapo_leopard,
		R.drawable.profile_diapo_chat_2,
		R.drawable.profile_diapo_chat_3,
		R.drawable.profile_diapo_chat_4
	};

	public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {

		@Override
		public Profile createFromParcel(Parcel pSource) {
			// Reads id, then name, then imageId, which is the exact order writeToParcel writes
			// them; reordering either side would put the strings into the wrong fields.
			final Profile p = new Profile();
			p.setId(pSource.readString());
			p.setName(pSource.readString());
			p.setImageId(pSource.readInt());
			return p;
		}

		@Override
		public Profile[] newArray(int pSize) {
			return new Profile[pSize];
		}
	};

	private String id;
	private String name;
	private int imageId;

	public Profile() {
		super();
	}

	public Profile(String pName, int pImageId) {
		super();

		// The identifier is normalized from the name: it is trimmed, its spaces and hyphens become
		// underscores, and it is upper-cased, while the name is only trimmed. For example, " Le
		// chat-noir " gives the id LE_CHAT_NOIR and the name "Le chat-noir". A null name skips the
		// block and leaves both fields null.
		this.id = pName;
		this.name = pName;
		if(id != null) {
			this.id = id.trim();
			this.id = id.replaceAll(" ", "_");
			this.id = id.replaceAll("-", "_");
			this.id = id.toUpperCase();

			this.name = name.trim();
		}
		this.imageId = pImageId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel pDest, int pFlags) {
		pDest.writeString(this.getId());
		pDest.writeString(this.getName());
		pDest.writeInt(this.getImageId());
	}

	/**
	 * @return id un identifiant de cet objet
	 */
	@Override
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return id de l'image
	 */
	public int getImageId() {
		return imageId;
	}

	public void setId(String pId) {
		this.id = pId;
	}

	public void setName(String pName) {
		this.name = pName;
	}

	public void setImageId(int pImageId) {
		this.imageId = pImageId;
	}
}
