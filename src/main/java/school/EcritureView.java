package school;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.NumUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.content.writing.IEcritureDef;
import fr.renbevia.school.content.writing.IEcritureView;
import fr.renbevia.school.content.writing.PointFlottant;
import fr.renbevia.school.utils.PaintUtil;

import renbevia.IClearableView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vue permettant l'ecriture d'un trace en suivant une definition (points de controle, masque, contour).
 * <p>
 * Un double clic sur la corbeille en haut a gauche efface le trace.
 */
public class EcritureView extends View implements IEcritureView, IClearableView {
	private static final String NAME = EcritureView.class.getName();

	public static final int MAX_PERCENT_OF_BAD_PIXEL = 3;

	private static int nbThread = 0;

	private Bitmap mBitmap;
	private final Canvas mCanvas;
	private Path mPath;
	private int defaultPixelColor = 0;
	
	private Bitmap outlineScaled;
	private Bitmap maskScaled;
	private float scale;
	private int marginLeft;
	private int marginTop;
	private static final float TOUCH_TOLERANCE = 4;
	private boolean MEMORY_ERROR;
	
	private boolean showOutline = false;
	private boolean showRuling = true;
	private boolean showMarker = true;
	private boolean showMarkerProgress = true;
	private boolean showMarkerStartAndEndOnly = true;
	private boolean showIndicator = true;
	private boolean showError = false;
	private boolean componentExist = true;
	private float percentBad;
	private int currentStep;
	private boolean touchInProgress = false;
	private boolean animationInProgress = false;
	private boolean animationInfinitLoop = false;
	private boolean newMove;
	private boolean touchMove;
	private final PointFlottant touchPoint = new PointFlottant(0f, 0f);
	private PercentComputing percentComputingThread;
	private int nbFingerStep;
	private boolean initialized = false;
	protected IEcritureDef def;
	private List<PointFlottant> pointsDeControle = new ArrayList<PointFlottant>();
	private List<Boolean> validated = new ArrayList<Boolean>();
	private List<Integer> idxStep = new ArrayList<Integer>();
	private PointFlottant lastPointValid;
	private boolean noControlPointOmitted = true;
	private int click;
	private static final int MARGIN_TOP = 5;
	private static final int MARGIN_LEFT = 20;
	private static int TRASH_SIZE = -1;
	private int realTrashSize;
	private int eraseCount;
	private Bitmap trashIcon;

	/**
	 * Constructeur par defaut. Ne doit pas être utilisé => mais il est requis par les widgets.
	 * 
	 * @param pContext
	 */
	public EcritureView(Context pContext) {
		super(pContext);
		mCanvas = new Canvas();
		init();
	}

	/**
	 * Constructeur avec attributs, appellé par les widgets.
	 * 
	 * @param pContext
	 *            le context
	 * @param pAttrs
	 *            les attributs
	 */
	public EcritureView(final Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		mCanvas = new Canvas();
		init();
	}

	/**
	 * Contructeur simplifié.
	 * 
	 * @param pContext
	 *            le context
	 * @param pEnabled
	 *            est-ce editable ?
	 */
	public EcritureView(final Context pContext, final boolean pEnabled) {
		super(pContext);
		mCanvas = new Canvas();
		init();
		setEnabled(pEnabled);
	}

	/**
	 * Initialisation du composant.
	 */
	private void init() {
		if (TRASH_SIZE<=0){
			TRASH_SIZE = Integer.parseInt(getResources().getString(R.string.ecriture_trash_size));
		}
		initPercentThread();

		float density = getResources().getDisplayMetrics().scaledDensity;
		// The resource size is scaled by text density. For example, 32 at 1.5 gives 48 px. The
		// parse is done once for all instances.
		realTrashSize = (int) (TRASH_SIZE*density);
	}

	/**
	 * @see android.view.View#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(final boolean pEnabled) {
		super.setEnabled(pEnabled);

		if (pEnabled) {
			initPercentThread();
		}
	}

	/**
	 * Initialisation du thread calculant regulierement le pourcentage de trait en erreur.
	 */
	private void initPercentThread() {
		// A new task starts only when the view is enabled and no task is running, or the current
		// one was cancelled.
		if (isEnabled() && (percentComputingThread == null || !percentComputingThread.isRunning() || percentComputingThread.isCancelled())) {
			if (percentComputingThread != null && percentComputingThread.isCancelled()) {
				percentComputingThread.stop();
			}
			percentComputingThread = new PercentComputing();
			percentComputingThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Initialisation du context graphique.
	 * 
	 * @param pWidth
	 *            la largeur d'affichage
	 * @param pHeight
	 *            la hauteur d'affichage
	 */
	private synchronized void initCanvas(final int pWidth, final int pHeight) {
		// Runs once until reset clears initialized. It erases the existing bitmap rather than
		// reallocating it.
		if (!initialized) {
			initBitmap();

			if (mPath == null) {
				mPath = new Path();
			} else {
				mPath.reset();
			}

			initialized = true;
			touchInProgress = false;
		}
	}

	/**
	 * Mise a l'echelle des points de la definition
	 */
	private void initPath() {
		if (def != null) {
			pointsDeControle.clear();
			idxStep.clear();
			validated.clear();

			for (PointFlottant[] step : def.getPath()) {
				// Records where each step starts in the flat list. Steps of 3 and 2 points give
				// idxStep [0, 3] and 5 points.
				idxStep.add(pointsDeControle.size());
				for (PointFlottant pf : step) {
					pointsDeControle.add(pf.translate(getScale(), marginLeft, marginTop));
					validated.add(false);
				}
			}

		}
	}

	/**
	 * Version decomposee du traitement pour le clic sur le composant.
	 * 
	 * @param x
	 *            la position en x du touch event
	 * @param y
	 *            la position en y du touch event
	 */
	private synchronized boolean touch_start(float x, float y) {
		boolean result = false;
		if (touchInProgress) {
			Log.i(NAME, "touch_start aborded ! touch already in progress !!!");
		} else {
			touchInProgress = true;
			EcritureViewStyle style = EcritureViewStyle.getUniqueInstance(getContext());

			// A touch down within marker width of where the previous touch ended continues the
			// same finger step. Only a down farther away, or the very first one, counts as a new
			// step.
			newMove = nbFingerStep == 0 || touchPoint.getDistance(new PointFlottant(x, y)) > style.paintMarker.getStrokeWidth();
			mPath.reset();
			mPath.moveTo(x, y);
			touchPoint.x = x;
			touchPoint.y = y;
			touchMove = false;

			if (newMove) {
				checkPoint(touchPoint);
			}
			result = true;
		}
		return result;
	}

	/**
	 * Version decomposee du traitement pour le mouvement du curseur sur le composant.
	 * 
	 * @param x
	 *            la position en x du touch event
	 * @param y
	 *            la position en y du touch event
	 */
	private synchronized boolean touch_move(float x, float y) {
		boolean result = false;
		if (!touchInProgress) {
			Log.i(NAME, "touch_move aborded ! no touch in progress !!!");
		} else {
			float dx = Math.abs(x - touchPoint.x);
			float dy = Math.abs(y - touchPoint.y);
			// Moves under 4 px on both axes are ignored and touchPoint is left as is, so small
			// moves add up until one passes the tolerance.
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				touchMove = true;

				if (animationInProgress && def.isLineOnly()) {
					// During animation of a line-only definition, straight segments go to the
					// previous point, one point behind. touch_up draws the last one.
					mPath.lineTo(touchPoint.x, touchPoint.y);
				} else {
					// The previous touch is the control point and the midpoint the end. From (0,0)
					// to (10,0), the curve ends at (5,0), so the last half segment stays pending
					// until touch_up.
					mPath.quadTo(touchPoint.x, touchPoint.y, (touchPoint.x + x) / 2, (touchPoint.y + y) / 2);
				}

				checkPoint(touchPoint, new PointFlottant(x, y));

				touchPoint.x = x;
				touchPoint.y = y;
				result = true;
			}
		}
		return result;
	}

	/**
	 * Version decomposee du traitement pour l'arret du curseur sur le composant.
	 */
	private synchronized boolean touch_up() {
		boolean result = false;
		if (!touchInProgress) {
			Log.i(NAME, "touch_up aborded ! no touch in progress !!!");
		} else {
			if (touchMove) {
				// Closes the half segment left pending by the midpoint curves.
				mPath.lineTo(touchPoint.x, touchPoint.y);
				checkPoint(touchPoint);
				flushPath();
				result = true;
			} else if (newMove && checkPoint(touchPoint)) {
				// A tap with no movement has a zero-length path. The one-pixel line makes the dot
				// visible, and it is drawn only when the tap hit a control point.
				mPath.lineTo(touchPoint.x, touchPoint.y + 1);
				flushPath();

				result = true;
			} else {
				// A tap that neither moved nor hit a control point is dropped: nothing is drawn
				// and nbFingerStep is unchanged.
				touchPoint.x = 0f;
				touchPoint.y = 0f;
				touchInProgress = false;
			}
		}
		return result;
	}

	/**
	 * Vide le path, et valide le chemin de l'etape en cours.
	 */
	private void flushPath() {
		if (mCanvas != null && mBitmap != null && !mBitmap.isRecycled()) {
			mCanvas.setBitmap(mBitmap);
			mBitmap.prepareToDraw();

			EcritureViewStyle style = EcritureViewStyle.getUniqueInstance(getContext());

			Paint pinceau;
			if (!animationInProgress)
				pinceau = style.paintBad;
			else
				pinceau = style.paint;

			// The stroke is drawn in paintBad, then the mask is drawn over it with
			// paintCorrection. Pixels still in paintBad's colour are what getPercentBad counts as
			// errors.
			mCanvas.drawPath(mPath, pinceau);
			if (!animationInProgress) {
				mCanvas.drawBitmap(getMaskScaled(), marginLeft, marginTop, style.paintCorrection);
			}

			// Checks the 3x3 pixels around the last touch point. If all are still the background
			// colour, the stroke did not reach the bitmap. An exception, such as a point at the
			// edge, counts as not blank and ends the check.
			boolean blanc = true;
			a: for (int i = -1; i <= 1; i++) {
				for (int j = -1; j <= 1; j++) {
					try {
						int x = (int) touchPoint.x + i;
						int y = (int) touchPoint.y + j;

						if (mBitmap.getPixel(x, y) != defaultPixelColor) {
							blanc = false;
						}
					} catch (Exception e) {
						blanc = false;
						break a;
					}
				}
			}

			if (blanc) {
				Log.e(NAME, "Ecrit en blanc");
				// Recreates the bitmap and draws again. mPath is not reset first, so the same
				// stroke is redrawn.
				recycleBitmap();
				initBitmap();
				flushPath();
			} else {
				mPath.reset();

				// Si c'etait un nouveau coup on passe a etape suivante.
				if (newMove) {
					nbFingerStep++;
				}
				touchInProgress = false;
			}
		} else {
			mPath.reset();
			if (newMove) {
				nbFingerStep++;
			}
			touchInProgress = false;
		}
	}

	/**
	 * (re)Creation si besoin du bitmap.
	 */
	private void initBitmap() {
		try {
			if (getWidth() != 0 && getHeight() != 0) {
				if (mBitmap == null) {

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inTempStorage = new byte[16 * 1024];
					mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
					
					// recuperation de la couleur par defaut
					defaultPixelColor = mBitmap.getPixel(0, 0);

				} else {
					mBitmap.eraseColor(defaultPixelColor);
				}
				mCanvas.setBitmap(mBitmap);
			}

			MEMORY_ERROR = false;
		} catch (OutOfMemoryError e) {
			Log.e(NAME, "OutOfMemory" + e.getMessage());

			try {
				System.gc();
				Thread.sleep(1000);
			} catch (Exception ee) {
			}
			if (mBitmap != null && !mBitmap.isRecycled()) {
				recycleBitmap();
			}

			// A first OutOfMemoryError gets one retry after a GC and a one-second pause. A second
			// consecutive failure is rethrown. A successful pass clears the flag.
			if (MEMORY_ERROR) {
				// Deuxieme echec consecutif : on relance l'erreur
				throw e;
			}

			MEMORY_ERROR = true;
			initBitmap();
		}
	}

	/**
	 * Traitement lors des action sur le composant (TouchEvent)
	 * 
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		if (!animationInProgress && isEnabled()) {
			float x = event.getX();
			float y = event.getY();

			boolean move = false;

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The hit area covers the icon plus the margin strip to its left and above it. Two
				// downs in a row there reset the trace. Any other down cancels a pending first
				// tap.
				if (x < realTrashSize+MARGIN_LEFT && y < realTrashSize+MARGIN_TOP) {
					// Clic sur la corbeille.
					click++;
					if (click >= 2) { // 2 clics pour lancer l'action.
						eraseCount++;
						click = 0;
						reset();
					}
					invalidate();
				} else {
					click = 0;
					move = touch_start(x, y);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// While a trash tap is pending, moves and ups are ignored so they cannot end or
				// extend a stroke.
				if (click == 0) {
					move = touch_move(x, y);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (click == 0) {
					move = touch_up();
				}
				break;
			}

			if (move) {
				invalidate();
			}
		} else {
			Log.i(NAME, "touch event ignored => animation in progress (" + animationInProgress + ") or view disabled (" + (!isEnabled() ? true : false) + ")");
		}
		// Always true, so the rest of the gesture keeps arriving even when ignored.
		result = true;
		return result;
	}

	/**
	 * Verification si le point touche un point de controle.
	 * 
	 * @param pA
	 *            le point a tester
	 */
	private boolean checkPoint(PointFlottant pA) {
		return checkPoint(pA, pA);
	}

	/**
	 * Verification si la ligne touche un point de controle.
	 * 
	 * @param pA
	 *            le point a tester
	 * @param pB
	 *            le point a tester
	 */
	private boolean checkPoint(PointFlottant pA, PointFlottant pB) {
		// Comme en animation on est forcement en bon sens, et que le trait est
		// forcement valide on court circuite simplement l'algo
		if (animationInProgress) {
			return true;
		} else {
		
			boolean result = false;
			EcritureViewStyle style = EcritureViewStyle.getUniqueInstance(getContext());

			// La tolerance est l'epaisseur du marqueur
			final float tolerancePoint = style.paintMarker.getStrokeWidth();

			boolean first = true;
			boolean oneValidInTheStep = false;
			int nbPointsToValid = pointsDeControle.size();

			// Scans every control point once, starting at the first point of the current step and
			// wrapping past the end back to index 0. It needs at least one step in the definition.
			// A step is a run of points in the flat list whose start index is kept in idxStep.
			int j = idxStep.get(currentStep);
			int step = currentStep;

			PointFlottant pf, prevPf, nextPf;
			int nextStep = 0;
			int idxNextStep = 0;

			// While the segment stays within marker width of the last validated point, the scan is
			// skipped. Lingering on a point already reached therefore never counts as omitting the
			// next one.
			if (lastPointValid != null && lastPointValid.getDistance(pA, pB) < tolerancePoint) {
				result = true;
			} else {
				for (int i = 0; i < nbPointsToValid; i++) {

					pf = pointsDeControle.get(j);
					nextPf = j == pointsDeControle.size() - 1 ? null : pointsDeControle.get(j + 1);
					prevPf = j == 0 ? null : pointsDeControle.get(j - 1);
					boolean pointAlreadyValidated = validated.get(j).booleanValue();

					nextStep = step + 1 == idxStep.size() ? 0 : step + 1;
					idxNextStep = idxStep.get(nextStep);

					// On reaching the start of the next step, the scan stops with true if the step
					// just scanned had a hit. Otherwise it carries on into the next step, so a
					// stroke may begin on a later step.
					if (idxNextStep == j) {
						if (oneValidInTheStep) {
							return true;
						} else {
							step = nextStep;
						}
					}

					boolean valid = pf.getDistance(pA, pB) < tolerancePoint;

					if (valid) {
						oneValidInTheStep = true;
					}
					
					if (!pointAlreadyValidated) {

						if (!valid) {
							first = false;
						} else {

							// An unvalidated point was missed before this hit in scan order, so
							// the trace skipped a point and the direction is marked as wrong.
							if (!first) {
								noControlPointOmitted = false;
							}

							lastPointValid = pf;
							validated.set(j, true);

							// Validating the last point of a step moves currentStep to the next
							// step, wrapping to 0 after the last one.
							if (j + 1 == idxNextStep) {
								currentStep = nextStep;
							} else {
								currentStep = step;
							}

							// Neighbouring points with equal coordinates are validated together.
							// For example, the end of one step that is also the start of the next
							// counts once for both.
							if (pf.equals(nextPf)) {
								validated.set(j + 1, true);
								lastPointValid = nextPf;
							}
							if (pf.equals(prevPf)) {
								validated.set(j - 1, true);
								lastPointValid = prevPf;
							}
						}
					}

					j++;
					if (j >= pointsDeControle.size()) {
						j = 0;
					}

				}
			}

			return result;
		}
	}

	/**
	 * Dessine les regles (lignes horizontales et verticales) de la feuille.
	 * 
	 * @param canvas
	 *            le context graphique a utiliser
	 */
	protected void drawCrossRuling(final Canvas canvas) {
		if (showRuling) {
			final Paint simpleLine = PaintUtil.getSimpleLinePaint();
			final Paint doubleLine = PaintUtil.getDoubleLinePaint();
			final Paint marge = PaintUtil.getMargePaint();

			int nbLine = 0;
			int x = 0;

			final int h = getHeight();
			final int w = getWidth();

			nbLine = 5;
			// Five horizontal lines, the first and fifth doubled. With h=400 the spacing is 98,
			// giving lines at 5, 103, 201, 299 and 397. Vertical lines reuse the spacing, so the
			// grid is square.
			int lineHeight = h / 4 - 2;
			x = MARGIN_LEFT;
			int y = MARGIN_TOP;
			Paint p;
			for (int i = 0; i < nbLine; i++) {
				p = i % 4 == 0 ? doubleLine : simpleLine;
				PaintUtil.drawLine(true, canvas, y, w, p);
				y += lineHeight;
			}
			PaintUtil.drawLine(false, canvas, x, h, marge);
			x += lineHeight;

			for (int i = 0; x < w; i++) {
				PaintUtil.drawLine(false, canvas, x, h, (i + 1) % 4 == 0 ? doubleLine : simpleLine);
				x += lineHeight;
			}
		}
	}

	/**
	 * Dessins marqueurs.
	 * 
	 * @param canvas
	 *            le context graphique a utiliser
	 */
	private void drawMarkers(final Canvas canvas) {
		EcritureViewStyle style = EcritureViewStyle.getUniqueInstance(getContext());
		
		if (!animationInProgress && showMarker) {

			PointFlottant nextPointToValid = null;

			if (showMarkerProgress) {
				for (int i = 0; i < pointsDeControle.size() - 1; i++) {
					PointFlottant p = pointsDeControle.get(i);
					// Identity comparison works because lastPointValid is always taken from
					// pointsDeControle.
					if (p == lastPointValid) {
						nextPointToValid = pointsDeControle.get(i + 1);
					}
				}
			}

			for (int i = 0; i < pointsDeControle.size(); i++) {
				boolean isExtremis = isExtremis(i);

				if ((showMarkerStartAndEndOnly && isExtremis) || !showMarkerStartAndEndOnly) {

					if (!validated.get(i).booleanValue()) {

						PointFlottant pf = pointsDeControle.get(i);
						PointFlottant prems = pointsDeControle.get(0);

						if (!showError) {
							if (pf.equals(prems) && (i == 0 || !validated.get(0).booleanValue())) {
								canvas.drawPoint(pf.x, pf.y, style.paintMarkerFirst);
							} else {
								if (nextPointToValid != null && pf.equals(nextPointToValid)) {
									canvas.drawPoint(pf.x, pf.y, style.paintMarkerFirst);
									canvas.drawPoint(pf.x, pf.y, style.paintMarker);
								} else {
									canvas.drawPoint(pf.x, pf.y, style.paintMarker);
								}
							}
						} else {
							if (!validated.get(i).booleanValue()) {
								// The marker paint is shared with every other draw, so its colour
								// is restored right after the red point.
								int c = style.paintMarker.getColor();
								int redColor = getResources().getColor(R.color.red);
								style.paintMarker.setColor(redColor);
								canvas.drawPoint(pf.x, pf.y, style.paintMarker);
								style.paintMarker.setColor(c);
							}
						}
					}
				}
			}
		}
	}

	private boolean isExtremis(final int i) {
		// C'est un extremis, si c'est le premier point ou le dernier point
		if (idxStep.get(0).intValue() == i || i == pointsDeControle.size() - 1) {
			return true;
		}
		// Sinon, si c'est le premier point d'une etape ou le dernier de la precedente
		else {
			for (int j = 1; j <idxStep.size(); j++) {
				boolean tmp = idxStep.get(j).intValue() == i || idxStep.get(j).intValue() - 1 == i;
				if (tmp) {
					return true;
				}
			}

			return false;
		}

	}

	/**
	 * Dessin de le barre de statut.
	 * 
	 * @param pCanvas
	 *            le context graphique a utiliser
	 */
	private void drawIndicators(final Canvas pCanvas) {
		if (isEnabled() && !animationInProgress && showIndicator) {
			EcritureViewStyle style = EcritureViewStyle.getUniqueInstance(getContext());

			int green = style.getGreen(getContext());
			int red = style.getRed(getContext());
			int gray = style.getGray(getContext());

			// DRAW Positions
			int nbV = getControlPointValidated();

			String ref = "Points : " + nbV + "/" + pointsDeControle.size();
			float textWidth = style.penIndicator.measureText(ref);
			float textHeight = style.penIndicator.descent() - style.penIndicator.ascent();

			style.penIndicator.setColor(nbV == pointsDeControle.size() ? green : nbV > pointsDeControle.size() ? red : gray);
			pCanvas.drawText(ref, getWidth() - textWidth - MARGIN_LEFT, MARGIN_TOP + textHeight, style.penIndicator);

			// DRAW STEP
			String step = "Traits : " + nbFingerStep + "/" + getStepCount();
			textWidth = style.penIndicator.measureText(step);
			style.penIndicator.setColor(getStepCount() > nbFingerStep ? gray : getStepCount() == nbFingerStep ? green : red);
			pCanvas.drawText(step, getWidth() - textWidth - MARGIN_LEFT, MARGIN_TOP + 2 * textHeight, style.penIndicator);

			// DRAW SENS
			String direction = "Bon sens : " + (noControlPointOmitted ? "oui" : "non");
			textWidth = style.penIndicator.measureText(direction);
			style.penIndicator.setColor(noControlPointOmitted ? green : red);
			pCanvas.drawText(direction, getWidth() - textWidth - MARGIN_LEFT, MARGIN_TOP + 3 * textHeight, style.penIndicator);

			// DRAW %
			String percentGood = "% : " + NumUtil.format(percentBad, 2);
			textWidth = style.penIndicator.measureText(percentGood);
			style.penIndicator.setColor(percentBad > MAX_PERCENT_OF_BAD_PIXEL ? red : green);
			pCanvas.drawText(percentGood, getWidth() - textWidth - MARGIN_LEFT, MARGIN_TOP + 4 * textHeight, style.penIndicator);

			style.penIndicator.setColor(gray);
		}
	}
	
	private int getStepCount(){
		return def.getStepCount();
	}
	
	/**
	 * Dessins guide.
	 * 
	 * @param pCanvas
	 *            le context graphique a utiliser
	 */
	private void drawOutline(final Canvas pCanvas) {
		if (!animationInProgress && showOutline) {
			EcritureViewStyle style = EcritureViewStyle.getUniqueInstance(getContext());
			pCanvas.drawBitmap(getOutlineScaled(), marginLeft, marginTop, style.mBitmapPaint);
		}
	}

	/**
	 * Construction/Retour du contour scaled a l'ecran.
	 */
	private Bitmap getOutlineScaled() {

		if (outlineScaled == null) {
			Log.i(NAME, "Compute outlineScaled !");
			outlineScaled = def.getOutline(getContext(), getScale());
		}

		return outlineScaled;
	}

	/**
	 * Construction/Retour du masque scaled a l'ecran.
	 */
	private Bitmap getMaskScaled() {

		if (maskScaled == null) {
			Log.i(NAME, "Compute maskScaled !");
			maskScaled = def.getMask(getContext(), getScale());
		}

		return maskScaled;
	}

	/**
	 * Initialisation de l'echelle utilise pour adapter les dessins des traces.
	 */
	private void initScale() {
		// Zero means not computed yet. setWritingDef sets it back to zero for a new definition.
		if (scale == 0) {

			Log.i(NAME, "Init scale !");
			float wb = 180;
			float hb = (float) def.getHeight();
			// Fits a 180-unit width into the view minus both side margins and the definition
			// height into the view minus top and bottom margins. View 400x300 with height 100:
			// 360/180=2, 290/100=2.9, scale 2.
			float scaleX = (float) (getWidth() - 40) / (float) wb;
			float scaleY = (float) (getHeight() - 10) / (float) hb;

			setScale(Math.min(scaleX, scaleY));
		}
	}

	/**
	 * Retour de la dernier echelle utilisee.
	 */
	private float getScale() {
		return scale;
	}

	/**
	 * Changement d'echelle du dessin.
	 * 
	 * @param pScale
	 *            l'echelle souhaitee
	 */
	private void setScale(float pScale) {
		if (pScale != scale) {
			Log.i(NAME, "Change scale !" + " New Scale=" + pScale);
			scale = pScale;

			Float outW = def.getWidth() * scale;
			Float outH = def.getHeight() * scale;
			// Centres the definition using its own width. Margins must be set before initPath,
			// because the points are translated with them.
			marginLeft = (getWidth() - outW.intValue()) / 2;
			marginTop = (getHeight() - outH.intValue()) / 2;

			EcritureViewStyle style = EcritureViewStyle.getUniqueInstance(getContext());
			// The scale is applied to the style object, not kept per view.
			style.applyScale(scale);

			// Rebuilds the scaled points, which also clears every validated flag.
			initPath();
		}
	}

	/**
	 * Lancement de l'animation avec possiblement une boucle infini.
	 */
	public void playAnimation(boolean pInfinitLoop) {
		animationInProgress = true; // A mettre ici sinon cela se joue de
									// maniere asynchrone, et reset se lance
									// avant la fin de l'animation
		animationInfinitLoop = pInfinitLoop;
		reset();

		// Lancement de la demo (dans un thread)
		AnimationPath animation = new AnimationPath();
		animation.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * @see fr.renbevia.school.content.writing.IEcritureView#playAnimation()
	 */
	@Override
	public void playAnimation() {
		playAnimation(false);
	}

	/**
	 * Demande de rafraichissement complet de l'affichage.
	 */
	@Override
	public void reset() {
		for (int i = 0; i < pointsDeControle.size(); i++) {
			validated.set(i, false);
		}
		currentStep = 0;

		click = 0;
		noControlPointOmitted = true;
		nbFingerStep = 0;

		initialized = false;
		lastPointValid = null;
		// A view not yet laid out is initialised on its first onDraw instead.
		if (getWidth() != 0 && getHeight() != 0) {
			initCanvas(getWidth(), getHeight());
		}
		componentExist = true;
		initPercentThread();
		invalidate();
	}

	/**
	 * @see fr.renbevia.school.content.writing.IEcritureView#setWritingDef(fr.renbevia.school.content.writing.IEcritureDef)
	 */
	@Override
	public void setWritingDef(IEcritureDef pWritingDef) {
		def = pWritingDef;
		// Cached outline and mask belong to the previous definition and would be reused otherwise.
		clearBitmaps();
		scale = 0;
		eraseCount = 0;
		showError = false;
		reset();
	}

	/**
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		initScale();
		initCanvas(getWidth(), getHeight());

		drawCrossRuling(canvas);

		drawOutline(canvas);

		drawMarkers(canvas);

		EcritureViewStyle style = EcritureViewStyle.getUniqueInstance(getContext());

		if (mBitmap != null && !mBitmap.isRecycled()) {
			canvas.drawBitmap(mBitmap, 0, 0, style.mBitmapPaint);
		}
		canvas.drawPath(mPath, style.paint);

		drawTrash(canvas);

		drawIndicators(canvas);
	}

	/**
	 * Dessin de la corbeille en haut a gauche
	 * 
	 * @param pCanvas
	 */
	private void drawTrash(final Canvas pCanvas) {
		if (isEnabled() && !animationInProgress) {
			// la forme
			final Bitmap trash = getTrashIcon();

			// l'aspect
			EcritureViewStyle style = EcritureViewStyle.getUniqueInstance(getContext());
			Paint p = style.iconTransPaint;

			// After the first trash tap the icon is drawn with the opaque paint as a cue for the
			// second tap.
			if (click >= 1) {
				p = style.iconPaint;
			}

			// le dessin
			if (trash != null && !trash.isRecycled()) {
				float left = MARGIN_LEFT;
				float top = MARGIN_TOP;
				pCanvas.drawBitmap(trash, left, top, p);

			}
		}
	}

	/**
	 * Icone de la corbeille.
	 * 
	 * @return le bitmap de la corbeille
	 */
	private Bitmap getTrashIcon() {
		if (trashIcon == null || trashIcon.isRecycled()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inTempStorage = new byte[8 * 1024];

			Drawable d = getContext().getResources().getDrawable(R.drawable.ic_menu_delete_snow);
			Bitmap tmp = ((BitmapDrawable) d).getBitmap();
			trashIcon = Bitmap.createScaledBitmap(tmp, realTrashSize, realTrashSize, true);

			// Et on detache le drawable du composant
			d.setCallback(null);
		}

		return trashIcon;
	}

	/**
	 * Retourne le pourcentage de pixels en erreur.
	 * 
	 * @return le % de pixels mauvais
	 */
	@Override
	public float getPercentBad() {
		try {
			// While a touch is in progress, the last computed value is returned.
			if (!touchInProgress) {
				EcritureViewStyle style = EcritureViewStyle.getUniqueInstance(getContext());
				int badColor = style.paintBad.getColor();

				// The field is copied once so that recycleBitmap setting it to null cannot happen
				// between the check and the loop. A recycle during the loop throws, is caught, and
				// the last value is returned.
				Bitmap bitmap = mBitmap;
				if (bitmap == null || bitmap.isRecycled()) {
					return percentBad;
				}

				int nbBad = 0;
				int nbPix = 0;
				// Every fourth pixel on each axis: 400x300 gives 100x75 = 7500 samples.
				int scale = 4; // Pour aller plus vite en ne comptant que 1
								// pixel sur 4 dans chaque direction

				for (int i = 0; i < bitmap.getWidth(); i += scale) {
					for (int j = 0; j < bitmap.getHeight(); j += scale) {
						int color = bitmap.getPixel(i, j);
						nbPix++;
						if (color == badColor) {
							nbBad++;
						}
					}
				}

				float b = nbBad;
				float t = nbPix;
				return b / t * 100;
			}
		} catch (Exception e) {
			Log.e(NAME, "Erreur pendant le calcul de pourcentage e=" + e.getMessage(), e);
		}
		return percentBad;
	}

	/**
	 * Booleen indicant si le trace a ete fait dans le bon sens (au niveau du
	 * point de controle)
	 * 
	 * @return vrai si bon sensn faux sinon
	 */
	@Override
	public boolean isGoodDirection() {
		return noControlPointOmitted;
	}

	/**
	 * Nombre de trait que l'on a utilisé pour faire le trace.
	 * 
	 * @return le nombre de traits
	 */
	@Override
	public int getNbFingerStep() {
		return nbFingerStep;
	}

	/**
	 * Compteur de reset
	 * 
	 * @return un entier
	 */
	@Override
	public int getEraseCount() {
		return eraseCount;
	}

	/**
	 * @see fr.renbevia.school.content.writing.IEcritureView#getControlPointValidated()
	 */
	@Override
	public int getControlPointValidated() {
		int nbV = 0;
		for (Boolean v : validated) {
			if (v.booleanValue()) {
				nbV++;
			}
		}
		return nbV;
	}

	/**
	 * @see fr.renbevia.school.content.writing.IEcritureView#isShowOutline()
	 */
	@Override
	public boolean isShowOutline() {
		return showOutline;
	}

	/**
	 * @see fr.renbevia.school.content.writing.IEcritureView#setShowOutline(boolean)
	 */
	@Override
	public void setShowOutline(boolean pShowOutline) {
		showOutline = pShowOutline;

	}

	/**
	 * @see fr.renbevia.school.content.writing.IEcritureView#isShowMarker()
	 */
	@Override
	public boolean isShowMarker() {
		return showMarker;
	}

	/**
	 * @see fr.renbevia.school.content.writing.IEcritureView#setShowMarker(boolean)
	 */
	@Override
	public void setShowMarker(boolean pShowMarker) {
		showMarker = pShowMarker;
	}

	/**
	 * @see fr.renbevia.school.content.writing.IEcritureView#isShowMarkerProgress()
	 */
	@Override
	public boolean isShowMarkerProgress() {
		return showMarkerProgress;
	}

	/**
	 * @see fr.renbevia.school.content.writing.IEcritureView#setShowMarkerProgress(boolean)
	 */
	@Override
	public void setShowMarkerProgress(boolean pShowMarkerProgress) {
		showMarkerProgress = pShowMarkerProgress;
	}

	/**
	 * @see fr.renbevia.school.content.writing.IEcritureView#isShowMarkerStartAndEndOnly()
	 */
	@Override
	public boolean isShowMarkerStartAndEndOnly() {
		return showMarkerStartAndEndOnly;
	}

	/**
	 * @see fr.renbevia.school.content.writing.IEcritureView#setShowMarkerStartAndEndOnly(boolean)
	 */
	@Override
	public void setShowMarkerStartAndEndOnly(boolean pShowMarkerStartAndEndOnly) {
		showMarkerStartAndEndOnly = pShowMarkerStartAndEndOnly;
	}

	/**
	 * @return the showIndicator
	 */
	public boolean isShowIndicator() {
		return showIndicator;
	}

	/**
	 * @param pShowIndicator
	 *            the showIndicator to set
	 */
	@Override
	public void setShowIndicator(final boolean pShowIndicator) {
		this.showIndicator = pShowIndicator;
	}

	/**
	 * @see fr.renbevia.school.content.writing.IEcritureView#showError()
	 */
	@Override
	public void showError() {
		showError = true;
		setShowIndicator(true);
		setShowMarker(true);
		setShowOutline(true);
		setShowMarkerStartAndEndOnly(false);
		invalidate();
	}

	/**
	 * @return the validated
	 */
	@Override
	public List<Boolean> getValidated() {
		return validated;
	}

	/**
	 * @see fr.renbevia.school.content.writing.IEcritureView#setStyle(int, int)
	 */
	@Override
	public void setStyle(int pDrawSize, int pMarkerSize) {
		EcritureViewStyle style = EcritureViewStyle.getUniqueInstance(getContext());
		style.traitWidth = pDrawSize;
		style.markerWidth = pMarkerSize;
	}

	private void clearBitmaps() {
		if (outlineScaled != null) {
			outlineScaled.recycle();
			outlineScaled = null;
		}

		if (maskScaled != null) {
			maskScaled.recycle();
			maskScaled = null;
		}

		recycleBitmap();
	}

	private void recycleBitmap() {
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	/**
	 *
	 * @see android.view.View#onDetachedFromWindow()
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i(NAME, "ARRET DES THREADS !!");
		clear();
	}

	/**
	 * @see renbevia.IClearableView#clear()
	 */
	@Override
	public void clear() {

		if (percentComputingThread != null) {
			percentComputingThread.stop();
		}
		// Also ends the endless animation loop. A later reset() sets it back to true and restarts
		// the percent task.
		componentExist = false;

		clearBitmaps();

		if (trashIcon != null) {
			trashIcon.recycle();
			trashIcon = null;
		}
	}

	/**
	 * Thread asynchrone calculant regulierement le pourcentage de trait en erreur.
	 */
	class PercentComputing extends AsyncTask<Void, Void, Void> {

		private float percent = 0f;
		private boolean running = true;
		private boolean stop = false;

		@Override
		protected Void doInBackground(final Void... pParams) {
			nbThread++;
			Log.v(NAME, "NB Thread =" + nbThread);
			running = true;
			try {
				// Polls every 500 ms until stopped or until clear() sets componentExist to false.
				// It publishes only while indicators are shown.
				while (!stop && componentExist) {
					if (showIndicator) {
						percent = getPercentBad();
						publishProgress(pParams);
					}
					Thread.sleep(500);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			running = false;
			nbThread--;
			Log.v(NAME, "NB Thread =" + nbThread);

			return null;
		}

		@Override
		protected void onProgressUpdate(final Void... pParams) {
			try {
				// Runs on the UI thread and redraws only when the value changed.
				if (percent != percentBad) {
					percentBad = percent;
					invalidate();
				}
			} catch (Exception e) {
				Log.e(NAME, "Erreur pendant le calcul asynch de pourcentage e=" + e.getMessage(), e);
			}
		}

		public boolean isRunning() {
			return running && !stop;
		}

		public void stop() {
			this.stop = true;
		}
	}

	/**
	 *
	 * Thread asynchrone gérant l'animation
	 */
	class AnimationPath extends AsyncTask<Void, Integer, Void> {

		private int step = 0;
		private int point = 0;
		private boolean draw = true;
		private boolean reset = false;

		@Override
		protected Void doInBackground(final Void... pParams) {
			nbThread++;
			Log.v(NAME, "NB Thread =" + nbThread);
			try {
				// On attend un peu avant de démarrer, puis on attend que la
				// vue soit initialisée
				Thread.sleep(500);
				// initialized is set by initCanvas from onDraw or reset, so the animation waits
				// for the first layout.
				while (!initialized) {
					Thread.sleep(100);
				}

				if (!animationInfinitLoop) {
					drawAnimation();
				} else {
					while (componentExist) {
						drawAnimation();
						Thread.sleep(1500);
						// reset() has to run on the UI thread, so it is only flagged here and done
						// by the next progress update.
						reset = true;
						draw = true;
						step = 0;
						point = 0;
						Thread.sleep(100);
					}
				}

				Thread.sleep(1500);
			} catch (InterruptedException e) {
				Log.e(NAME, "Erreur pendant l'animation e=" + e.getMessage(), e);
			}
			nbThread--;
			Log.v(NAME, "NB Thread =" + nbThread);

			return null;
		}

		private void drawAnimation() throws InterruptedException {
			int stepCount = def.getPath().size();
			int pointCount = def.getPath().get(step).length;

			// Spreads one second over all control points: 20 points gives 50 ms each. It needs at
			// least one control point.
			int timeSleep = 1000 / def.getControlPointsCount(); // 1s pour
																// parcourir tout
																// le trace
			while (draw) {
				publishProgress(step, point, timeSleep);

				Thread.sleep(timeSleep);

				point++;
				if (point >= pointCount) {
					point = 0;
					step++;

					if (step >= stepCount) {
						draw = false;
					} else {
						pointCount = def.getPath().get(step).length;
					}
				}
			}
		}

		@Override
		protected void onProgressUpdate(final Integer... pParams) {
			try {
				int stepIdx = pParams[0];
				int pointIdx = pParams[1];

				if (reset) {
					reset = false;
					reset();
				}

				PointFlottant[] stepNext = null;
				PointFlottant[] step = def.getPath().get(stepIdx);
				PointFlottant[] stepPrec = stepIdx == 0 ? null : def.getPath().get(stepIdx - 1);
				if (stepIdx != def.getPath().size() - 1) {
					stepNext = def.getPath().get(stepIdx + 1);
				}

				PointFlottant pointToDraw = step[pointIdx];

				// Same scaling and margins as the control points, so animated strokes land on
				// them.
				float toX = pointToDraw.x * getScale() + marginLeft;
				float toY = pointToDraw.y * getScale() + marginTop;

				if (pointIdx == 0) {
					// When consecutive steps share an endpoint, there is no touch_up at the end of
					// one and no touch_start at the next, so they form one continuous finger
					// stroke.
					if (stepPrec == null || !stepPrec[stepPrec.length - 1].equals(pointToDraw)) {
						touch_start(toX, toY);
					}
				} else {
					touch_move(toX, toY);
				}

				if (pointIdx >= step.length - 1) {
					if (stepNext == null || !stepNext[0].equals(pointToDraw)) {
						touch_up();
					}
				}

				invalidate();
			} catch (Exception e) {
				Log.e(NAME, "Error during animation progress update e=" + e, e);
			}
		}

		@Override
		protected void onPostExecute(final Void pResult) {
			super.onPostExecute(pResult);
			// reset() runs while animationInProgress is still true, so touches stay ignored until
			// the trace is cleared.
			reset();
			animationInProgress = false;
		}

	}

}
