/*
 * Supplies one ImageView for each drawable resource id in the given array. Each view is drawn over
 * one background resource, read once in the constructor from the Gallery styled attributes of the
 * context. Views handed back by the list are refilled rather than rebuilt.
 */
package school.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import fr.renbevia.school.R;

import renbevia.adapter.IClearableAdapter;

public class ImageAdapter extends BaseAdapter implements IClearableAdapter
{
	public ImageAdapter(Context pContext, int pImages[])
	{
		super();
		this.m_images = pImages;
		// Index 0 is the first attribute of the Gallery styleable. The value falls back to 0 when
		// the theme sets none, and the TypedArray is recycled once read.
		final TypedArray a = pContext.obtainStyledAttributes(R.styleable.Gallery);
		this.m_itemBackground = a.getResourceId(0, 0);
		a.recycle();	
	}
	
	@Override
	public int getCount()
	{
		return this.m_images.length;
	}
	
	@Override
	public Object getItem(int pPosition)
	{
		return Integer.valueOf(pPosition);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent)
	{
		ImageView i;
		
		if(pConvertView != null && pConvertView instanceof ImageView)
			i = (ImageView)pConvertView;
		else
			i = new ImageView(pParent.getContext(),null,0,this.imageGalleryStyle);
				
		i.setImageResource(this.m_images[pPosition]);
		i.setBackgroundResource(this.m_itemBackground);
		
		return i;
	}
	
	@Override
	public void clear() {
	}
	@Override
	protected void finalize() throws Throwable 
	{
		this.clear();
	}	
	
	
	private int m_images[];
	private int m_itemBackground;
	
	/**
	 * This is used as the default style resource only when getView builds a new view, so changing
	 * it affects only views created afterwards.
	 */
	public int imageGalleryStyle = R.style.ImageGallery;
}
