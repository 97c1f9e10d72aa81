package renbevia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import fr.renbevia.android.R;
import fr.renbevia.android.dynamicview.ImageViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.framework.view.dragdrop.DragController;
import fr.renbevia.android.framework.view.dragdrop.DragLayer;
import fr.renbevia.android.framework.view.dragdrop.DragView;
import fr.renbevia.android.framework.view.dragdrop.IDragListener;
import fr.renbevia.android.framework.view.dragdrop.IDragSource;
import fr.renbevia.android.framework.view.dragdrop.IDropListener;
import fr.renbevia.android.framework.view.dragdrop.IDropTarget;
import fr.renbevia.android.framework.view.dragdrop.duallistview.DragNDropView;
import fr.renbevia.android.framework.view.dragdrop.duallistview.DragNDropViewStyle;
import fr.renbevia.android.framework.view.dragdrop.duallistview.IDragNDropView;
import fr.renbevia.android.utils.EColor;
import fr.renbevia.android.utils.Log;

import renbevia.adapter.DualListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Two columns of drag-and-drop views, one left and one right per adapter row, with links drawn
 * between them. Links store row indices, so they stay meaningful only until the next setAdapter.
 */
public class DualListView extends DragLayer implements IDragListener, IDropListener {

	private static final String NAME = DualListView.class.getName();

	/**
	 * Class listing type of links authorized.
	 * 
	 * The case are ONE_TO_ONE, ONE_TO_MANY, MANY_TO_ONE and MANY_TO_MANY
	 * 
	 * 
	 */
	public enum ELinkType {
		/**
		 * The type decides which existing links addLink removes. It also decides which column the
		 * no-argument show methods require to be fully linked.
		 */
		ONE_TO_ONE, ONE_TO_MANY, MANY_TO_ONE, MANY_TO_MANY;
	}

	/**
	 * Class to maintain link between left and right views.
	 * 
	 * 
	 */
	public class Link {
		/**
		 * Row index into left, while rightIdx indexes right. Both are 0-based, unlike the view
		 * tags.
		 */
		public int leftIdx;
		public int rightIdx;
		/**
		 * Set by the check methods; it switches the drawn gradient to errorColor.
		 */
		public boolean error = false;

		/**
		 * Link constructor.
		 * 
		 * @param leftIdx
		 *            leftIdx
		 * @param rightIdx
		 *            rightIdx
		 */
		public Link(int leftIdx, int rightIdx) {
			this.leftIdx = leftIdx;
			this.rightIdx = rightIdx;
		}

		@Override
		public String toString() {
			return "Link [leftIdx=" + leftIdx + ", rightIdx=" + rightIdx + ", error=" + error + "]";
		}

	}

	/**
	 * List of all links between right and left views.
	 */
	private List<Link> links = new ArrayList<Link>();

	/**
	 * Enum describing links type. The links list must respect this rules.
	 */
	private ELinkType linkType = ELinkType.ONE_TO_ONE;

	/**
	 * List of all views in left part.
	 */
	private List<View> left = new ArrayList<View>();

	/**
	 * List of all views in right part.
	 */
	private List<View> right = new ArrayList<View>();

	/**
	 * Adapter containing all views to displays.
	 */
	private DualListAdapter<View> adapter;

	/**
	 * Color where link are displayed.
	 */
	private EColor color = EColor.BLUE;

	/**
	 * Color where link are displayed when there are errors.
	 */
	private EColor errorColor = EColor.RED;

	/**
	 * Width of the paint where links are drawn.
	 */
	private int paintSize = 4;

	/**
	 * length of the link near drag and drop views.
	 */
	private int lineLength = 6;

	/**
	 * Corrective value to adapt link with borders.
	 */
	private int border = 2;

	/**
	 * Padding to adapt borders around views.
	 */
	private int itemsPadding = 6;

	/**
	 * Style of the Drag and Drop view.
	 */
	private DragNDropViewStyle style = null;

	/**
	 * TableLayout
	 */
	private TableLayout tl;

	/**
	 * TagId of the view currently move.
	 */
	private Integer viewInMoveTagId = null;

	/**
	 * Number of move.
	 */
	private int nbMove = 0;

	/**
	 * Flag to show the text (when ImageViewDef) in case of error.
	 */
	private boolean showTextImageWhenError = true;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            context
	 * @param attrs
	 *            attributes
	 */
	public DualListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.compo_duallist_view, this, true);
		tl = (TableLayout) findViewById(R.id._compo_duallist_layout);

		// Configure drag listener
		getDragController().setDragListener(this);

		// create drag style
		style = new DragNDropViewStyle(getContext());

		// draw method
		setWillNotDraw(false);

		// Initialize size depending of the scalling factor.
		float density = getContext().getResources().getDisplayMetrics().scaledDensity;
		// Only the default sizes are scaled. The int fields truncate, so with scaledDensity 1.5
		// paintSize 4 becomes 6 and lineLength 6 becomes 9, and with 1.33 paintSize becomes 5.
		// Values given to the setters are used as raw pixels.
		paintSize *= density;
		lineLength *= density;
		border *= density;
		itemsPadding *= density;
	}

	/**
	 * Set adapter.
	 * 
	 * @param pAdapter
	 *            adapter
	 */
	public void setAdapter(DualListAdapter<View> pAdapter) {
		this.adapter = pAdapter;

		// Links hold indices into the old rows, so they and the move count are reset together with
		// the views.
		tl.removeAllViews();
		links.clear();
		left.clear();
		right.clear();
		nbMove = 0;

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (int i = 0; i < adapter.getCount(); i++) {
			TableRow tr = (TableRow) li.inflate(R.layout.compo_duallist_view_row, tl, false);
			tr.setPadding(itemsPadding, itemsPadding, itemsPadding, itemsPadding);

			// Left part
			LinearLayout leftLL = (LinearLayout) tr.findViewById(R.id._compo_dualist_cell_left);
			View leftView = pAdapter.getLeftView(i, null, leftLL);
			DragNDropView leftDDV = new DragNDropView(getContext(), leftView, this, style, getDragController(),
					DragController.DRAG_ACTION_COPY);
			// Tags encode side and row: left row i gets i + 1 and right row i gets -(i + 1), so
			// row 0 is 1 / -1 and row 3 is 4 / -4. Zero is never used, which keeps the sign
			// meaningful.
			leftDDV.setTag(Integer.valueOf(i + 1));
			left.add(leftDDV);
			leftLL.addView(leftDDV);

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) leftDDV.getLayoutParams();
			lp.gravity = Gravity.LEFT;
			lp.height = LinearLayout.LayoutParams.FILL_PARENT;
			lp.width = LinearLayout.LayoutParams.FILL_PARENT;

			// Right part
			LinearLayout rightLL = (LinearLayout) tr.findViewById(R.id._compo_dualist_cell_right);
			View rightView = pAdapter.getRightView(i, null, rightLL);
			DragNDropView rightDDV = new DragNDropView(getContext(), rightView, this, style, getDragController(),
					DragController.DRAG_ACTION_COPY);
			rightDDV.setTag(Integer.valueOf((i + 1) * -1));
			rightLL.addView(rightDDV);
			right.add(rightDDV);

			LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) rightDDV.getLayoutParams();
			lp2.gravity = Gravity.RIGHT;
			lp2.height = LinearLayout.LayoutParams.FILL_PARENT;
			lp2.width = LinearLayout.LayoutParams.FILL_PARENT;

			tl.addView(tr);
		}
		requestLayout();
	}

	/**
	 * Add link between left and right. This method must be called to allow link
	 * between left and right.
	 * 
	 * @param pLeftIdx
	 *            left item position
	 * @param pRightIdx
	 *            right item position
	 * @return a link between pLeftIdx and pRightIdx. Other links can be
	 *         removed.
	 */
	public Link addLink(int pLeftIdx, int pRightIdx) {
		// Remove the links conflicting with the link type
		switch (linkType) {
		// One-to-one drops any link sharing either end, so each row keeps at most one partner.
		case ONE_TO_ONE:
			// Each loop removes in place and advances i only when nothing was removed, because a
			// removal shifts the later links down.
			int i = 0;
			while (i < links.size()) {
				Link l = links.get(i);
				if (l.leftIdx == pLeftIdx || l.rightIdx == pRightIdx) {
					links.remove(i);
				} else {
					i++;
				}
			}
			break;
		// Many-to-many drops only an exact duplicate.
		case MANY_TO_MANY:
			i = 0;
			while (i < links.size()) {
				Link l = links.get(i);
				if (l.leftIdx == pLeftIdx && l.rightIdx == pRightIdx) {
					links.remove(i);
				} else {
					i++;
				}
			}
			break;
		// Many-to-one: each left row keeps a single link, while a right row may have several.
		case MANY_TO_ONE:
			i = 0;
			while (i < links.size()) {
				Link l = links.get(i);
				if (l.leftIdx == pLeftIdx) {
					links.remove(i);
				} else {
					i++;
				}
			}
			break;
		// One-to-many: each right row keeps a single link, while a left row may have several.
		case ONE_TO_MANY:
			i = 0;
			while (i < links.size()) {
				Link l = links.get(i);
				if (l.rightIdx == pRightIdx) {
					links.remove(i);
				} else {
					i++;
				}
			}
			break;
		default:
			break;
		}
		// Add link
		Link lk = new Link(pLeftIdx, pRightIdx);
		links.add(lk);
		requestRedrawLinks();

		return lk;
	}

	/**
	 * Remove a link between left and right.
	 * 
	 * @param pLeftIdx
	 *            left part idx. If -1, link is removed for every left link
	 * @param pRightIdx
	 *            right part idx. If -1, link is removed for every right link
	 * @return true if a link was successfully removed
	 */
	public boolean removeLink(int pLeftIdx, int pRightIdx) {
		// -1 on either side matches any index, and both -1 removes every link.
		boolean found = false;
		int i = 0;
		while (i < links.size()) {
			Link l = links.get(i);
			if ((pLeftIdx == -1 || l.leftIdx == pLeftIdx) && (l.rightIdx == pRightIdx || pRightIdx == -1)) {
				links.remove(i);
				found = true;
			} else {
				i++;
			}
		}
		if (found) {
			requestRedrawLinks();
		}
		return found;
	}

	/**
	 * Method to redraw view.
	 */
	private void requestRedrawLinks() {
		invalidate();
		requestLayout();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLinks(canvas);
	}

	/**
	 * Draw all links between left and right views.
	 * 
	 * @param canvas
	 *            canvas
	 */
	private void drawLinks(Canvas canvas) {
		// Paint
		Paint p = new Paint();
		// A new Paint is built on every draw; only the shader changes from link to link.
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.FILL);
		p.setStrokeWidth(paintSize);

		for (Link l : links) {
			int leftIdx = l.leftIdx;
			int rightIdx = l.rightIdx;

			// Left part
			View leftView = left.get(leftIdx);
			int[] coordLV = new int[2];
			leftView.getLocationInWindow(coordLV);
			// Window coordinates minus this view's left and top are used as canvas coordinates.
			// The link starts at the right edge of the left view, half way down, and ends at the
			// left edge of the right view.
			int xStart = coordLV[0] - getLeft() + leftView.getWidth();
			int yStart = coordLV[1] - getTop() + leftView.getHeight() / 2;

			// Right part
			View rightView = right.get(rightIdx);
			int[] coordRV = new int[2];
			rightView.getLocationInWindow(coordRV);
			int xEnd = coordRV[0] - getLeft();
			int yEnd = coordRV[1] - getTop() + rightView.getHeight() / 2;

			// Linear gradient
			Shader ls;
			if (!l.error) {
				ls = new LinearGradient(xStart, yStart, xEnd, yEnd, color.getColorLight(), color.getColorDark(),
						Shader.TileMode.CLAMP);
			} else {
				ls = new LinearGradient(xStart, yStart, xEnd, yEnd, errorColor.getColorLight(), errorColor.getColorDark(),
						Shader.TileMode.CLAMP);
			}
			p.setShader(ls);

			// HorizontalLine
			canvas.drawLine(xStart - border - style.getFramePadding(), yStart, xStart + lineLength, yStart, p);
			canvas.drawLine(xStart + lineLength, yStart, xEnd - lineLength, yEnd, p);
			canvas.drawLine(xEnd - lineLength, yEnd, xEnd + border + style.getFramePadding(), yEnd, p);

			// Circle
			canvas.drawCircle(xStart + lineLength, yStart, paintSize / 2, p);
			canvas.drawCircle(xEnd - lineLength, yEnd, paintSize / 2, p);

		}
	}

	@Override
	public void onDrop(IDragNDropView pView, IDragNDropView pSource, int pX, int pY, int pXOffset, int pYOffset,
			DragView pDragView, Object pDragInfo) {
		Log.i(NAME, "onDrop");
	}

	@Override
	public void onDropCompleted(IDragNDropView pView, IDragNDropView pTarget, boolean pSuccess) {
		Log.i(NAME, "onDropCompleted");
		if (pView != null && pTarget != null) {
			// Set links between two views.
			View source = (View) pView;
			View target = (View) pTarget;
			Integer is = (Integer) source.getTag();
			Integer it = (Integer) target.getTag();

			// Tags are never zero, so a product of at most 0 means source and target are in
			// opposite columns; drops within one column add nothing. For example, tag 2 dropped on
			// tag -4 links left row 1 to right row 3.
			if (is * it <= 0) {
				// add link
				boolean srcFromLeft = is >= 0;
				int idxSource = Math.abs(is) - 1;
				int idxTarget = Math.abs(it) - 1;

				int idxLeft = srcFromLeft ? idxSource : idxTarget;
				// addLink takes the left index first, so the indices are swapped when the drag
				// started on the right.
				addLink(idxLeft, srcFromLeft ? idxTarget : idxSource);
			}
			// Cleared only when both views are present; onDragEnd then skips removing the dragged
			// view's links.
			viewInMoveTagId = null;
		}
	}

	@Override
	public void onDragStart(IDragSource source, Object info, int dragAction) {
		Log.i(NAME, "onDragStart");
		if (source != null) {
			View v = (View) source;
			viewInMoveTagId = (Integer) v.getTag();
			// A positive tag means a left view, and only the opposite column is registered as drop
			// targets. The local list named right holds that opposite column.
			boolean srcFromLeft = viewInMoveTagId >= 0;

			List<View> right = srcFromLeft ? this.right : left;
			int numVisibleChildren = right.size();
			for (int i = 0; i < numVisibleChildren; i++) {
				IDropTarget view = (IDropTarget) right.get(i);
				getDragController().addDropTarget(view);
			}
		}
	}

	@Override
	public void onDragEnd() {
		Log.i(NAME, "onDragEnd");
		// Clear current target list
		getDragController().removeAllDropTargets();

		// Remove links
		if (viewInMoveTagId != null) {
			// A tag still set here means onDropCompleted did not see both views, so every link of
			// the dragged view is removed. Tag 4 clears left row 3, and tag -4 clears right row 3.
			if (viewInMoveTagId > 0) {
				removeLink(viewInMoveTagId - 1, -1);
			} else {
				removeLink(-1, viewInMoveTagId * -1 - 1);
			}
		}

		// Counts every finished drag, whether or not it made a link.
		nbMove++;
	}

	/**
	 * Showing all errors. All views are disabled after this method.
	 */
	public int showError() {
		// Left coverage is required for MANY_TO_ONE and ONE_TO_ONE, and right coverage for
		// ONE_TO_MANY and ONE_TO_ONE. MANY_TO_MANY requires neither.
		boolean allLeftLinked = linkType.equals(ELinkType.MANY_TO_ONE) || linkType.equals(ELinkType.ONE_TO_ONE);
		return showError(null, allLeftLinked, linkType.equals(ELinkType.ONE_TO_MANY) || linkType.equals(ELinkType.ONE_TO_ONE));
	}

	/**
	 * Showing all errors. All views are disabled after this method.
	 * 
	 * @param pComp
	 *            view comparator
	 * @param pAllLeftLinked
	 *            all left part must be linked
	 * @param pAllRightLinked
	 *            all right part must be linked
	 */
	public int showError(IViewComparator pComp, boolean pAllLeftLinked, boolean pAllRightLinked) {
		// Returns one error per link the comparator rejects, plus one per required view with no
		// link at all. A null comparator falls back to DynamicViewComparator.
		int nbError = 0;

		// Disable all Views
		IViewComparator comp = pComp == null ? new DynamicViewComparator() : pComp;
		for (View view : left) {
			view.setEnabled(false);
		}
		for (View view : right) {
			view.setEnabled(false);
		}

		boolean[] leftLinked = getLinkArray();
		boolean[] rightLinked = getLinkArray();

		// map links
		for (Link l : links) {
			// Filter valid links
			View lv = getLeftView(l.leftIdx);
			// The ends of a rejected link are still marked as linked, so they are not counted a
			// second time as unlinked.
			leftLinked[l.leftIdx] = true;

			View rv = getRightView(l.rightIdx);
			rightLinked[l.rightIdx] = true;

			if (!comp.valide(lv, rv)) {
				setViewInError(lv);
				setViewInError(rv);
				l.error = true;
				nbError++;
			}
		}

		// Unlinked views are errors
		// Left Part
		if (pAllLeftLinked) {
			for (int i = 0; i < leftLinked.length; i++) {
				if (!leftLinked[i]) {
					View v = getLeftView(i);
					setViewInError(v);
					nbError++;
				}
			}
		}

		// Right Part
		if (pAllRightLinked) {
			for (int i = 0; i < rightLinked.length; i++) {
				if (!rightLinked[i]) {
					View v = getRightView(i);
					setViewInError(v);
					nbError++;
				}
			}
		}

		requestRedrawLinks();
		return nbError;
	}

	/**
	 * Only DynamicView instances are marked; other views are left unchanged.
	 */
	private void setViewInError(View rv) {
		if (rv instanceof DynamicView) {
			((DynamicView) rv).setInError(true);
		}
	}

	private void setViewText(View rv) {
		if (rv instanceof DynamicView) {
			DynamicView dv = (DynamicView) rv;
			ViewDef def = dv.getDef();
			// An image with non-empty help text is replaced by a text view showing that help.
			if (def instanceof ImageViewDef && def.getHelp() != null && def.getHelp().length() != 0) {
				dv.setView(null, new TextViewDef<>(def.getOrigin(), def.getHelp()));
			}
		}

	}

	/**
	 * Showing all errors and solution. All views are disabled after this
	 * method.
	 */
	public void showSolutionAndError() {
		boolean allLeftLinked = linkType.equals(ELinkType.MANY_TO_ONE) || linkType.equals(ELinkType.ONE_TO_ONE);
		showSolutionAndError(null, allLeftLinked, linkType.equals(ELinkType.ONE_TO_MANY) || linkType.equals(ELinkType.ONE_TO_ONE));
	}

	/**
	 * Showing all errors and solution. All views are disabled after this
	 * method.
	 * 
	 * @param pComp
	 *            view comparator
	 * @param pAllLeftLinked
	 *            all left part must be linked
	 * @param pAllRightLinked
	 *            all right part must be linked
	 */
	public void showSolutionAndError(IViewComparator pComp, boolean pAllLeftLinked, boolean pAllRightLinked) {
		// Disable all Views
		IViewComparator comp = pComp == null ? new DynamicViewComparator() : pComp;
		for (View view : left) {
			view.setEnabled(false);
		}
		for (View view : right) {
			view.setEnabled(false);
		}

		boolean[] leftLinked = getLinkArray();
		boolean[] rightLinked = getLinkArray();

		// map links
		for (Link l : links) {
			// Filter valid links
			View lv = getLeftView(l.leftIdx);
			View rv = getRightView(l.rightIdx);

			// Only accepted links mark their ends, so views whose only links are wrong still get a
			// solution link.
			if (comp.valide(lv, rv)) {
				leftLinked[l.leftIdx] = true;
				rightLinked[l.rightIdx] = true;
			}
		}

		// Showing solution
		// Left Part
		if (pAllLeftLinked) {
			for (int i = 0; i < leftLinked.length; i++) {
				if (!leftLinked[i]) {
					View lv = getLeftView(i);
					for (int j = 0; j < rightLinked.length; j++) {
						if (!rightLinked[j]) {
							View rv = getRightView(j);
							if (comp.valide(lv, rv)) {
								rightLinked[j] = true;
								// addLink applies the link type, so under ONE_TO_ONE it removes
								// the existing wrong link on row i. Under ONE_TO_ONE the inner
								// loop stops at the first match.
								// Added links are flagged as errors so they show in errorColor.
								Link l = addLink(i, j);
								l.error = true;
								if (linkType == ELinkType.ONE_TO_ONE) {
									break;
								}
							}
						}
					}
				}
			}
		}

		// Right Part
		if (pAllRightLinked) {
			for (int i = 0; i < rightLinked.length; i++) {
				if (!rightLinked[i]) {
					View rv = getRightView(i);
					for (int j = 0; j < leftLinked.length; j++) {
						if (!leftLinked[j]) {
							View lv = getLeftView(j);
							if (comp.valide(lv, rv)) {
								leftLinked[j] = true;
								Link l = addLink(j, i);
								l.error = true;
								if (linkType == ELinkType.ONE_TO_ONE) {
									break;
								}
							}
						}
					}
				}
			}
		}

		// Uses rightLinked.length for both columns, which always have the same size.
		if (showTextImageWhenError) {
			for (int i = 0; i < rightLinked.length; i++) {
				setViewText(getLeftView(i));
				setViewText(getRightView(i));
			}
		}

		requestRedrawLinks();
	}

	/**
	 * Showing all solutions. All views are disabled after this method.
	 */
	public void showSolution() {
		boolean allLeftLinked = linkType.equals(ELinkType.MANY_TO_ONE) || linkType.equals(ELinkType.ONE_TO_ONE);
		showSolution(null, allLeftLinked, linkType.equals(ELinkType.ONE_TO_MANY) || linkType.equals(ELinkType.ONE_TO_ONE));
	}

	/**
	 * Showing all solutions. All views are disabled after this method.
	 * 
	 * @param pComp
	 *            view comparator
	 * @param pAllLeftLinked
	 *            all left part must be linked
	 * @param pAllRightLinked
	 *            all right part must be linked
	 */
	public void showSolution(IViewComparator pComp, boolean pAllLeftLinked, boolean pAllRightLinked) {
		// Disable all Views
		IViewComparator comp = pComp == null ? new DynamicViewComparator() : pComp;
		for (View view : left) {
			view.setEnabled(false);
		}
		for (View view : right) {
			view.setEnabled(false);
		}

		boolean[] leftLinked = getLinkArray();
		boolean[] rightLinked = getLinkArray();

		// map links
		for (Link l : links) {
			// Filter valid links
			View lv = getLeftView(l.leftIdx);
			View rv = getRightView(l.rightIdx);

			if (comp.valide(lv, rv)) {
				leftLinked[l.leftIdx] = true;
				rightLinked[l.rightIdx] = true;
				// Accepted links have their error cleared, while rejected ones keep their flag and
				// stay in the list.
				l.error = false;
			}
		}

		// Showing solution
		// Left Part
		if (pAllLeftLinked) {
			for (int i = 0; i < leftLinked.length; i++) {
				View lv = getLeftView(i);
				// Error marks are reset only for a column whose coverage is required.
				if (lv instanceof DynamicView) {
					((DynamicView) lv).setInError(false, false);
				}
				if (!leftLinked[i]) {
					for (int j = 0; j < rightLinked.length; j++) {
						if (!rightLinked[j]) {
							View rv = getRightView(j);
							if (comp.valide(lv, rv)) {
								rightLinked[j] = true;
								// Solution links keep error false and are drawn in the normal
								// color.
								addLink(i, j);
								if (linkType == ELinkType.ONE_TO_ONE) {
									break;
								}
							}
						}
					}
				}
			}
		}

		// Right Part
		if (pAllRightLinked) {
			for (int i = 0; i < rightLinked.length; i++) {
				View rv = getRightView(i);
				if (rv instanceof DynamicView) {
					((DynamicView) rv).setInError(false, false);
				}
				if (!rightLinked[i]) {
					for (int j = 0; j < leftLinked.length; j++) {
						if (!leftLinked[j]) {
							View lv = getLeftView(j);
							if (comp.valide(lv, rv)) {
								leftLinked[j] = true;
								addLink(j, i);
								if (linkType == ELinkType.ONE_TO_ONE) {
									break;
								}
							}
						}
					}
				}
			}
		}

		requestRedrawLinks();
	}

	/**
	 * Get the left view of the pIdx position.
	 * 
	 * @param pIdx
	 *            index
	 * @return left view
	 */
	View getLeftView(int pIdx) {
		return ((DragNDropView) left.get(pIdx)).getEmbededView();
	}

	/**
	 * Get the right view of the pIdx position.
	 * 
	 * @param pIdx
	 *            index
	 * @return right view
	 */
	View getRightView(int pIdx) {
		return ((DragNDropView) right.get(pIdx)).getEmbededView();
	}

	/**
	 * Get the view of the pIdx position.
	 * 
	 * @param pLeft
	 *            true if left view
	 * @param pIdx
	 *            index
	 * @return left or right view
	 */
	View getView(boolean pLeft, int pIdx) {
		return pLeft ? getLeftView(pIdx) : getRightView(pIdx);
	}

	/**
	 * Getter for an internal array.
	 * 
	 * @return internal array (all value are initilialized to false, size is
	 *         number of elements of the list)
	 */
	boolean[] getLinkArray() {
		// Both sides use this array sized by the left column. setAdapter adds one view to each
		// column per row, so the lengths match.
		boolean[] res = new boolean[left.size()];
		for (int i = 0; i < res.length; i++) {
			res[i] = false;
		}
		return res;
	}

	// ====================== GETTERS / SETTERS ======================
	/**
	 * @return the color
	 */
	public EColor getColor() {
		return color;
	}

	/**
	 * @param color
	 *            the color to set
	 */
	public void setColor(EColor color) {
		this.color = color;
		// The drop highlight uses the light shade of the opposite color.
		this.setDropColor(color.getOppositeColor().getColorLight());
	}

	/**
	 * @return the linkType
	 */
	public ELinkType getLinkType() {
		return linkType;
	}

	/**
	 * @param linkType
	 *            the linkType to set
	 */
	public void setLinkType(ELinkType linkType) {
		// Existing links are not re-filtered; the new rule applies from the next addLink.
		this.linkType = linkType;
	}

	/**
	 * @return the paintSize
	 */
	public int getPaintSize() {
		return paintSize;
	}

	/**
	 * @param paintSize
	 *            the paintSize to set
	 */
	public void setPaintSize(int paintSize) {
		this.paintSize = paintSize;
	}

	/**
	 * @return the lineLength
	 */
	public int getLineLength() {
		return lineLength;
	}

	/**
	 * @param lineLength
	 *            the lineLength to set
	 */
	public void setLineLength(int lineLength) {
		this.lineLength = lineLength;
	}

	/**
	 * @return the border
	 */
	public int getBorder() {
		return border;
	}

	/**
	 * @param border
	 *            the border to set
	 */
	public void setBorder(int border) {
		this.border = border;
	}

	/**
	 * @return the itemsPadding
	 */
	public int getItemsPadding() {
		return itemsPadding;
	}

	/**
	 * @param itemsPadding
	 *            the itemsPadding to set
	 */
	public void setItemsPadding(int itemsPadding) {
		this.itemsPadding = itemsPadding;
	}

	/**
	 * @return the nbMove
	 */
	public int getNbMove() {
		return nbMove;
	}

	/**
	 * @return the showTextImageWhenError
	 */
	public boolean isShowTextImageWhenError() {
		return showTextImageWhenError;
	}

	/**
	 * @param showTextImageWhenError
	 *            the showTextImageWhenError to set
	 */
	public void setShowTextImageWhenError(boolean showTextImageWhenError) {
		this.showTextImageWhenError = showTextImageWhenError;
	}

}
