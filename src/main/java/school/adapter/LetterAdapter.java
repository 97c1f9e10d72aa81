/*
 * Shows each entry of the shared ListeLettres.LETTRES list as a LessonLetterView, reusing a
 * recycled one where offered. Count and contents are read straight from that list, so the adapter
 * keeps no copy and holds only the context used to build new views.
 */
package school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.renbevia.school.content.letters.ListeLettres;

import renbevia.adapter.IClearableAdapter;

import school.LessonLetterView;

public class LetterAdapter extends BaseAdapter implements IClearableAdapter
{
	public LetterAdapter(Context pContext)
	{
		this.context = pContext;
	}
	
	@Override
	public int getCount()
	{
		return ListeLettres.LETTRES.size();
	}

	@Override
	public Object getItem(int pPosition)
	{
		return Integer.valueOf(pPosition);
	}

	@Override
	public long getItemId(int pPosition)
	{
		// The boxed Integer unboxes and widens to long, so the id equals the position.
		return Integer.valueOf(pPosition);
	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent)
	{
		LessonLetterView llv;
		
		if(pConvertView != null && pConvertView instanceof LessonLetterView)
			llv = (LessonLetterView)pConvertView;
		else
			llv = new LessonLetterView(this.context);
		
		llv.setLettre(ListeLettres.LETTRES.get(pPosition));
		
		return llv;
	}
	
	@Override
	public void clear() {
		// Call this only when no more views will be built, since new views take this context.
		this.context = null;
	}
	@Override
	protected void finalize() throws Throwable 
	{
		this.clear();
	}	
	
	private Context context;
}
