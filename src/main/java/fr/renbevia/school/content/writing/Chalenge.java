/*
 * Plain settings holder for one tracing exercise: the definition to write, which guides to show,
 * whether to animate, and the stroke and marker sizes.
 */
package fr.renbevia.school.content.writing;

public class Chalenge {
	
	public IEcritureDef writingDef;
	
	public boolean showOutline = false;
	public boolean showRuling = true;
	public boolean showMarker = true;
	public boolean showMarkerProgress = false;
	public boolean showMarkerStartAndEndOnly = true;
	public boolean showIndicator = true;
	public boolean playAnimation = true;
	public int drawSize = 18;
	public int markerSize = 22;
	
}
