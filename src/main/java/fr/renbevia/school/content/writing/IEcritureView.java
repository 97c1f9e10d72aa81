/*
 * Contract for a clearable tracing view: it takes a definition and a style, toggles its display
 * guides, can play an animation or show an error, and exposes the scores that ChalengeResult
 * copies after an attempt.
 */
package fr.renbevia.school.content.writing;

import renbevia.IClearableView;

import java.util.List;

public interface IEcritureView extends IClearableView {

	void setStyle(int pDrawSize,int pMarkerSize);
	void reset();
	void setEnabled(boolean pEnable);
	void playAnimation();
	boolean isShowMarkerProgress();
	void setShowMarkerProgress(boolean pShowMarkerProgress);
	boolean isShowMarker();
	void setShowMarker(boolean pShowMarker);
	boolean isShowMarkerStartAndEndOnly();
	void setShowMarkerStartAndEndOnly(boolean pShowMarkerStartAndEndOnly);
	boolean isShowOutline();
	void setShowOutline(boolean pShowOutline);
	void setShowIndicator(boolean pShowIndicator);
	
	void showError();
	int getControlPointValidated();
	int getEraseCount();
	int getNbFingerStep();
	float getPercentBad();
	boolean isGoodDirection();
	List<Boolean> getValidated();
	void setWritingDef(IEcritureDef pWritingDef);
	
}
