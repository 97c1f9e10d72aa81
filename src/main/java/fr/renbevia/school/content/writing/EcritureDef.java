/*
 * Describes one character to trace: a description, an outline image and a mask image read from the
 * app assets, a step count, and a path made of marker point groups. parse builds an instance from
 * one line of text, setting the description and step count, then the outline (whose pixel size is
 * read at once), the mask and each marker group. getOutline and getMask later decode their asset
 * and scale it from the outline's width and height, so those sizes must already be known.
 */
package fr.renbevia.school.content.writing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import fr.renbevia.android.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EcritureDef implements IEcritureDef
{
	private static String NAME = EcritureDef.class.getName();
	
	private String description;
	private String outlinePath;
	private String maskPath;
	private int width;
	private int height;
	/**
	 * One array per marker group, in the order added; getMarker(pStep) indexes it directly and
	 * getControlPointsCount sums the array lengths.
	 */
	private final List<PointFlottant[]> path = new ArrayList<PointFlottant[]>();

	/**
	 * Stays 1 unless setStepCount changes it; nothing ties it to the number of marker groups in
	 * path.
	 */
	private int stepsCount = 1;

	public EcritureDef()
	{

	}

	@Override
	public Bitmap getOutline(Context pContext,float pScale)
	{
		return getBitmap(pContext,outlinePath,pScale);
	}

	/**
	 * Mémorise le chemin de l'asset du contour et en lit les dimensions.
	 */
	public void setOutline(Context pContext,String pPath)
	{
		outlinePath = pPath;

		// Récupération de la taille
		try
		{
			final BitmapFactory.Options o = new BitmapFactory.Options();
			// With inJustDecodeBounds the decoder only fills outWidth and outHeight and returns no
			// pixels, so b is normally null; these sizes later drive all scaling.
			o.inJustDecodeBounds = true;

			Bitmap b = decodeAsset(pContext, pPath, o);

			// Récupération des dimensions.
			height = o.outHeight;
			width = o.outWidth;

			// Libération de l'image.
			if(b != null && !b.isRecycled()){
				b.recycle();
			}
		}
		catch (IOException e)
		{
			// A failed read only logs, leaving width and height at their previous values, so parse
			// still returns the definition.
			Log.e(NAME,"Impossible de récupérer la taille de l'outline ("+pPath+") e="+e.getMessage(),e);
		}
	}

	@Override
	public Bitmap getMask(Context pContext,float pScale)
	{
		return getBitmap(pContext,maskPath,pScale);
	}

	private Bitmap getBitmap(Context pContext,String pPath,float pScale)
	{
		Bitmap bitmap;
		try
		{
			final BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inTempStorage = new byte[8192];
			Bitmap b = decodeAsset(pContext, pPath, o2);
			// The mask is scaled to the outline's size too. Example: width 200, height 300 and
			// scale 0.33 give 66 by 99 once the int casts truncate.
			bitmap = Bitmap.createScaledBitmap(b,(int)(width*pScale),(int)(height*pScale),true);
			b.recycle();
		}
		catch (IOException e)
		{
			Log.e(NAME,"Impossible de récupérer le mask d'écriture ("+pPath+") e="+e.getMessage(),e);
			bitmap = null;
		}
		return bitmap;
	}

	/** Decodes an asset image, closing its stream whether or not decoding succeeds. */
	private static Bitmap decodeAsset(Context pContext, String pPath, BitmapFactory.Options pOptions) throws IOException
	{
		InputStream is = pContext.getResources().getAssets().open(pPath, Context.MODE_PRIVATE);
		try
		{
			return BitmapFactory.decodeStream(is, null, pOptions);
		}
		finally
		{
			is.close();
		}
	}
	
	public void setMask(Context pContext,String pPath)
	{
		maskPath = pPath;
	}

	@Override
	public int getStepCount()
	{
		return stepsCount;
	}

	public void setStepCount(int pStepsCount)
	{
		stepsCount = pStepsCount;
	}

	@Override
	public PointFlottant[] getMarker(int pStep)
	{
		return path.get(pStep);
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	@Override
	public int getHeight()
	{
		return height;
	}

	public void addMarker(PointFlottant[] pPointsRef)
	{
		path.add(pPointsRef);
	}

	public void addMarker(float[] pPointsRef)
	{
		int j=0;
		// Values are read as x, y pairs; an odd trailing value is dropped, so [1, 2, 3, 4, 5]
		// gives (1, 2) and (3, 4).
		final PointFlottant[] refs = new PointFlottant[pPointsRef.length / 2];
		for (int i = 0; i + 1 < pPointsRef.length; i = i + 2)
		{
			PointFlottant p = new PointFlottant(pPointsRef[i],pPointsRef[i+1]);
			refs[j] = p;
			j++;
		}
		addMarker(refs);
	}

	@Override
	public List<PointFlottant[]> getPath()
	{
		return path;
	}

	@Override
	public int getControlPointsCount()
	{		
		int nb = 0;
		for (PointFlottant[] pf : path)
		{
			nb  = nb + pf.length;
		}
		return nb;
	}

	@Override
	public String getDescription()
	{
		return description;
	}

	public void setDescription(String pDescription)
	{
		description = pDescription;
	}

	/**
	 * @param pText
	 *            texte de la forme : EcritureDef [description=..., stepCount=..., outline=...,
	 *            mask=..., marker=...]
	 * @return null si erreur de parsing
	 */
	public static EcritureDef parse(Context pContext,String pText)
	{
		EcritureDef def;
		if (pText == null)
		{
			def = null;
		}
		else
		{
			try
			{
				// The greedy groups backtrack from the end, so each split falls on the last
				// occurrence of its label text.
				Pattern p = Pattern.compile("EcritureDef \\[description=(.*), stepCount=(.*), outline=(.*), mask=(.*), marker=(.*)\\]");
				Matcher m = p.matcher(pText);
				if (m.find())
				{
					String description = m.group(1);
					String stepCountStr = m.group(2);
					String outline = m.group(3);
					String mask = m.group(4);

					def = new EcritureDef();
					def.setDescription(description);
					def.setStepCount(Integer.parseInt(stepCountStr));
					def.setOutline(pContext,outline);
					def.setMask(pContext,mask);

					String markers = m.group(5);
					// Les marqueurs sont séparés par le caractère '\u00a4'
					Pattern p2 = Pattern.compile("[^\u00a4]*");
					// This pattern also matches empty strings, at each separator and at the end of
					// the text, which is why empty pieces are skipped below.
					Matcher m2 = p2.matcher(markers);

					while (m2.find())
					{
						String txt = markers.substring(m2.start(),m2.end());
						if (!txt.equals(""))
						{
							// Tokens split on commas and spaces, so "10, 20, 30, 40" becomes four
							// floats and then two points; a non-numeric token throws and the catch
							// returns null.
							StringTokenizer st = new StringTokenizer(txt,", ");
							float[] coords = new float[st.countTokens()];
							int i = 0;
							while (st.hasMoreTokens())
							{
								coords[i] = Float.parseFloat(st.nextToken());
								i++;
							}
							def.addMarker(coords);
						}
					}

				}
				else
				{
					def = null;
				}
			}
			catch (Exception e)
			{
				def = null;
			}
		}
		return def;
	}

	@Override
	public boolean isLineOnly() 
	{
		// matches() requires the whole description to be one single character from the bracket
		// class.
		return description.matches("[A|E|F|H|I|K|L|M|N|V|W|X|Z]");
	}
}
