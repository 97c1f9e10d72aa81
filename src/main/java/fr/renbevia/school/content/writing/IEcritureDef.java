/*
 * Read-only contract for a character to trace: scaled outline and mask bitmaps, marker point
 * groups, step count, size and description.
 */
package fr.renbevia.school.content.writing;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public interface IEcritureDef
{
	Bitmap getOutline(Context pContext,float pScale);
	Bitmap getMask(Context pContext,float pScale);
	PointFlottant[] getMarker(int pStep);
	List<PointFlottant[]> getPath();
	int getStepCount();
	int getWidth();
	int getHeight();
	String getDescription();
	int getControlPointsCount();
	boolean isLineOnly();
}
