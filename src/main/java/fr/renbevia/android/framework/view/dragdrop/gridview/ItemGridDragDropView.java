/*
 * Grid cell that frames a view handed over by GridViewDragDropAdapter, may overlay a round badge
 * with its cell number, and serves both as drag source and drop target. While a drag hovers over
 * another cell, that cell shows the style's dropzone border tinted with the adapter's drop colour,
 * cleared on exit or drop; drop completion is passed to the adapter, which reorders its positions
 * and rebuilds every cell. The adapter calls setStyle, setEmbededView, setAdapter and then
 * setCellNumber, and this order matters: framing and badge read the style, and the drag callbacks
 * call the adapter without a null check.
 */
package fr.renbevia.android.framework.view.dragdrop.gridview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.renbevia.android.R;
import fr.renbevia.android.framework.view.dragdrop.DragController;
import fr.renbevia.android.framework.view.dragdrop.DragView;
import fr.renbevia.android.framework.view.dragdrop.IDragSource;
import fr.renbevia.android.framework.view.dragdrop.IDropTarget;

/**
 * Cellule de la grille permettant le drag and drop.
 * 
 */
public class ItemGridDragDropView extends FrameLayout implements IDragSource,
		IDropTarget, IGridItem {
	private GridViewDragDropAdapter adapter;
	private View embededView;
	// style
	public ItemGridDragDropViewStyle style = null;
	/**
	 * Stays -1 until setCellNumber runs; the badge draws this value plus one.
	 */
	private int cellNumber = -1;

	// ------------------------------------------------------------------------
	/**
	 * Constructeur.
	 * 
	 * @param context
	 */
	public ItemGridDragDropView(Context context) {
		super(context);

		this.setPadding(0, 0, 0, 0);
		// Children, such as the badge, are not clipped to this frame or to its padding.
		this.setClipChildren(false);
		this.setClipToPadding(false);
	}

	// ------------------------------------------------------------------------
	@Override
	public void setDragController(DragController dragger) {
		// pas besoin du dragger
	}
	@Override
	public void onDropCompleted(View target, boolean success) {
		// Only a successful drop clears this source cell's own background; the adapter is told
		// either way and itself ignores drops whose origin and target cell numbers are equal.
		if (success) {
			this.setBackgroundResource(0);
		}
		adapter.onDropCompleted(this, (IGridItem) target, success);
	}
	@Override
	public void onDrop(IDragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		this.setBackgroundResource(0);
		adapter.onDrop(this, (IGridItem) source, x, y, xOffset, yOffset,
				dragView, dragInfo);
	}
	@Override
	public void onDragEnter(IDragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// visualisation de la zone de drop
		if (source != this) {
			Drawable d = getContext().getResources().getDrawable(
					this.getStyle().getStyleDropzoneBorder());
			d.setColorFilter(adapter.getDropColor(), PorterDuff.Mode.SRC_ATOP);
			this.setBackgroundDrawable(d);
		}
	}
	@Override
	public void onDragOver(IDragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// pas traité
	}
	@Override
	public void onDragExit(IDragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		this.setBackgroundResource(0);
	}
	@Override
	public boolean acceptDrop(IDragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		return false;
	}
	@Override
	public Rect estimateDropLocation(IDragSource source, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo,
			Rect recycle) {
		return null;
	}

	/**
	 * A cell with no embedded view refuses clicks and long clicks below, returning false.
	 */
	public boolean isEmpty() {
		return this.embededView == null;
	}

	// ------------------------------------------------------------------------
	@Override
	public boolean performClick() {
		return (this.isEmpty()) ? false : super.performClick();
	}

	@Override
	public boolean performLongClick() {
		return (this.isEmpty()) ? false : super.performLongClick();
	}

	// --------------------------------------------------------------
	// Getter & setter
	// --------------------------------------------------------------
	@Override
	public View getEmbededView() {
		return embededView;
	}
	@Override
	public void setEmbededView(View pEmbededView) {
		// A view can have only one parent, so it is detached from any earlier one before addView,
		// which would otherwise throw.
		this.removeAllViews();
		if ((pEmbededView.getParent() != null) && (pEmbededView.getParent() instanceof ViewGroup)) {
			ViewGroup v = (ViewGroup) pEmbededView.getParent();
			v.removeView(pEmbededView);
		}
		
		// cadre de la view
		LinearLayout ll = new LinearLayout(this.getContext());
		int padding = this.getStyle().getFramePadding();
		ll.setPadding(padding, padding, padding, padding);
		ll.setGravity(Gravity.CENTER);
		// The same fill-parent LayoutParams object is given to both the frame and the embedded
		// view.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ll.setLayoutParams(lp);
		pEmbededView.setLayoutParams(lp);
		ll.addView(pEmbededView);

		// création du numero de la cellule
		this.embededView = pEmbededView;
		this.addView(ll);
		// The badge is added second, so it is child 1 of a two-child frame; setCellNumber and
		// setInError depend on this.
		if (this.getStyle().isShowIndice()) {
			// In the adapter's call order the cell number is still -1 here; setCellNumber corrects
			// it right after.
			this.addView(new IndiceView(this.getContext(), this.getCellNumber()));
		}
	}
	
	/**
	 * Accesseur du champ cellNumber.
	 * 
	 * @return le champ cellNumber.
	 */
	public int getCellNumber() {
		return this.cellNumber;
	}
	/**
	 * Mutateur du champ cellNumber.
	 * 
	 * @param pCellNumber
	 *            la nouvelle valeur du champ.
	 */
	public void setCellNumber(int pCellNumber) {
		this.cellNumber = pCellNumber;
		// Example: the adapter builds cell 3, setEmbededView makes a badge holding -1, then
		// setCellNumber(3) sets it to 3 and the badge reads "4". No redraw is requested here.
		if (this.getStyle().isShowIndice() && (this.getChildCount() == 2)) {
			IndiceView child = (IndiceView) this.getChildAt(1);
			child.cellNumber = pCellNumber;
		}
	}

	public GridViewDragDropAdapter getAdapter() {
		return adapter;
	}
	public void setAdapter(GridViewDragDropAdapter pAdapter) {
		this.adapter = pAdapter;
	}

	/**
	 * Accesseur du champ style.
	 * 
	 * @return le champ style.
	 */
	public ItemGridDragDropViewStyle getStyle() {
		if (this.style == null) {
			this.style = new ItemGridDragDropViewStyle(this.getContext());
		}
		return this.style;
	}
	/**
	 * Mutateur du champ style.
	 * 
	 * @param pStyle
	 *            la nouvelle valeur du champ.
	 */
	public void setStyle(ItemGridDragDropViewStyle pStyle) {
		this.style = pStyle;
	}
	/**
	 * Indique si une erreur est survenue sur la cellule.
	 * 
	 * @param pB
	 */
	public void setInError(boolean pB) {
		// Reads the style field directly instead of getStyle, so setStyle must have been called
		// first.
		if (this.style.isShowIndice() && (this.getChildCount() == 2)) {
			IndiceView iv = (IndiceView) this.getChildAt(1);
			iv.setError(pB);
		}
	}

	@Override
	public void setMinimumHeight(int pMinHeight) {
		// Both minimum-size setters go to the embedded view, which must already be set.
		this.embededView.setMinimumHeight(pMinHeight);
	}
	@Override
	public void setMinimumWidth(int pMinWidth) {
		this.embededView.setMinimumWidth(pMinWidth);
	}

	// --------------------------------------------------------------
	// Dessin de l'indice de la cellule
	// --------------------------------------------------------------
	private class IndiceView extends ImageView {
		private boolean error = false;
		private int cellNumber;
		// stylage
		private int diameter;
		/**
		 * The center is shifted by the stroke width so the circle's outline fits inside the view.
		 * Example with factor 1: diameter 22 and stroke 2 give center (13,13), a box from 2 to 24
		 * and a 26x26 view.
		 */
		private Point center;
		private RectF boundingBox;
		private Paint brushWhite;
		private Paint brush;
		private Paint penError;
		private Paint pen;

		/**
		 * Used to center the digits vertically: half of it is added to the baseline in onDraw.
		 */
		private float textHeight;

		public IndiceView(Context pContext, int pN) {
			super(pContext);
			this.cellNumber = pN;
			this.diameter = ItemGridDragDropView.this.getStyle()
					.getIndiceFrameDiameter();
			int rayon = this.diameter / 2;
			int strokeWidth = ItemGridDragDropView.this.getStyle()
					.getStrokeWidth();
			int padding = strokeWidth;
			this.center = new Point(this.diameter / 2 + padding, this.diameter
					/ 2 + padding);

			// style
			this.boundingBox = new RectF(this.center.x - rayon, this.center.y
					- rayon, this.center.x + rayon, this.center.y + rayon);

			this.brushWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
			int whiteColor = this.getResources().getColor(R.color.white);
			this.brushWhite.setColor(whiteColor);
			this.brushWhite.setStyle(Paint.Style.FILL);

			this.brush = new Paint(Paint.ANTI_ALIAS_FLAG);
			this.brush
					.setColor(ItemGridDragDropView.this.getStyle().getFrameColor());
			this.brush.setStrokeWidth(strokeWidth);
			this.brush.setStyle(Paint.Style.STROKE);

			this.penError = new Paint(Paint.ANTI_ALIAS_FLAG);
			int redColor = this.getResources().getColor(R.color.red);
			this.penError.setColor(redColor);
			this.penError.setFakeBoldText(true);
			this.penError.setSubpixelText(true);
			this.penError.setTextAlign(Paint.Align.CENTER);
			this.penError.setTextSize(ItemGridDragDropView.this.getStyle()
					.getIndiceTextSize());
			this.pen = new Paint(Paint.ANTI_ALIAS_FLAG);
			this.pen.setColor(ItemGridDragDropView.this.getStyle().getFontColor());
			this.pen.setFakeBoldText(true);
			this.pen.setSubpixelText(true);
			this.pen.setTextAlign(Paint.Align.CENTER);
			this.pen.setTextSize(ItemGridDragDropView.this.getStyle()
					.getIndiceTextSize());
			// The advance width of one "8" serves as an approximate digit height.
			this.textHeight = this.pen.measureText("8");

			// taille de l'indice
			LayoutParams lp = new FrameLayout.LayoutParams(this.diameter
					+ padding * 2, this.diameter + padding * 2);
			this.setLayoutParams(lp);

			this.setFocusable(false);
			this.setFocusableInTouchMode(false);
			// Drawing caching is enabled so the disc can be kept as a bitmap.
			this.setWillNotCacheDrawing(false);

			// Définie la view pour être capable de mettre en cache le disque
			// comme bitmap
			this.setDrawingCacheEnabled(true);
			// ImageView is told it draws itself, so onDraw below runs.
			this.setWillNotDraw(false);
		}
		@Override
		protected void onDraw(Canvas pCanvas) {
			// White fill first, then the stroked frame over it, then the number on top.
			pCanvas.drawOval(this.boundingBox, this.brushWhite);
			pCanvas.drawOval(this.boundingBox, this.brush);
			// Numbers are shown one-based, so cell 0 reads "1".
			pCanvas.drawText("" + (this.cellNumber + 1), this.center.x,
					this.center.y + this.textHeight / 2, this.penTuUse());
		}

		private Paint penTuUse() {
			// The error flag swaps in the red pen; both pens share the size, alignment and bold
			// settings.
			return (!this.error) ? this.pen : this.penError;
		}

		public void setError(boolean pError) {
			this.error = pError;
			// Drops the cached bitmap, so the badge is drawn again with the new pen.
			this.invalidate();
		}
	}

}
