/*
 * Shows each Profile of the caller's list as a ProfileView, built from the parent's context or
 * reused when the list offers one. The list is held by reference, so outside changes show on the
 * next refresh. A null list reads as empty, which is also the state clear leaves behind.
 */
package school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.renbevia.school.domain.profile.Profile;

import renbevia.adapter.IClearableAdapter;

import java.util.List;

import school.ProfileView;

public class ProfileAdapter extends BaseAdapter implements IClearableAdapter 
{
	
	public ProfileAdapter(Context pContext, List<Profile> pProfiles)
	{
		this.profiles = pProfiles;
	}

	@Override
	public int getCount() {
		return this.profiles == null ? 0 : this.profiles.size();
	}

	@Override
	public Object getItem(int pPosition)
	{
		return Integer.valueOf(pPosition);
	}

	@Override
	public long getItemId(int pPosition)
	{
		return Integer.valueOf(pPosition);
	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent)
	{
		ProfileView pf;
		
		// No view is returned once the list is cleared or when no parent is given to supply a
		// context.
		if(this.profiles == null || pPosition > this.profiles.size() || pParent == null)	return null;
		
		final Profile p = this.profiles.get(pPosition);
		
		if(pConvertView != null && pConvertView instanceof ProfileView)
			pf = (ProfileView)pConvertView;
		else
			pf = new ProfileView(pParent.getContext());
		
		
		pf.setProfile(p);
		
		return pf;
	}
	@Override
	public void clear() {
		this.profiles = null;

	}
	
	private List<Profile> profiles;
}
