/*
 * Snapshots a finished tracing attempt: the constructor copies the view's scores and per-point
 * validation flags at once, along with the given duration.
 */
package fr.renbevia.school.content.writing;

import java.util.List;

public class ChalengeResult {
	public boolean goodDirection = true;
	public int nbFingerStep = 0;
	public int eraseCount = 0;
	public int duration;
	public float percentBad;
	public int controlPointValidated;
	private List<Boolean> validated;
	
	public ChalengeResult(IEcritureView pWritingView, int pDuration){
		duration = pDuration;
		goodDirection = pWritingView.isGoodDirection();
		nbFingerStep = pWritingView.getNbFingerStep();
		percentBad = pWritingView.getPercentBad();
		eraseCount = pWritingView.getEraseCount();
		controlPointValidated = pWritingView.getControlPointValidated();
		validated = pWritingView.getValidated();
	}
	
	/**
	 * Both checks read the first or last validation flag, so the list must hold at least one
	 * entry.
	 */
	public boolean firstOmmited() {
		return !validated.get(0);
	}

	public boolean lastOmmited() {
		return !validated.get(validated.size()-1);
	}
}
