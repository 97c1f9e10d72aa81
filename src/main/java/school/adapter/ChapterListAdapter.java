package school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import fr.renbevia.school.domain.module.Module;

import renbevia.adapter.IClearableAdapter;

import java.util.List;

import school.ChapterView;

public class ChapterListAdapter extends BaseAdapter implements ListAdapter, IClearableAdapter
{
	
	public ChapterListAdapter(Context pContext, Module pModule, View.OnClickListener pCallback)
	{
		this.context		= pContext;
		// The module's own chapter list is held here, so it must not be changed.
		this.chapterList	= pModule.getLessonChapterList();
		this.callback		= pCallback;
	}

	@Override
	public int getCount()
	{
		return this.chapterList.size();
	}

	@Override
	public Object getItem(int pPosition)
	{
		// Negative or out-of-range positions, and a cleared list, give null instead of throwing.
		return this.chapterList != null && pPosition < this.chapterList.size() && pPosition >= 0 ? this.chapterList.get(pPosition) : null;
	}

	@Override
	public long getItemId(int pPosition)
	{
		return pPosition;
	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent)
	{
		// A new ChapterView is built on every call, tagged with its position. pConvertView is
		// never reused.
		final ChapterView res = new ChapterView(this.context, pPosition);
		final Object obj = this.chapterList.get(pPosition);
		
		// Integer entries go to the int overload of setChapterName. Other entries are passed as
		// their string form, and null stays null.
		if(obj != null && obj instanceof Integer)
			res.setChapterName(((Integer)obj).intValue());
		else
			res.setChapterName(obj == null ? null : obj.toString());
		
		res.setOnClickListener(this.callback);
		
		return res;
	}
	@Override
	public void clear()
	{
		// After this the adapter holds no list, context or callback, so it must not be asked for
		// counts or views again. The list is the module's own (ListeLettres.LETTRES for letters),
		// so it is dropped, not emptied.
		this.chapterList	= null;
		this.context		= null;
		this.callback		= null;
	}

	@Override
	protected void finalize() throws Throwable 
	{
		this.clear();
	}

	private Context context;
	private List chapterList;
	private View.OnClickListener callback;
}
