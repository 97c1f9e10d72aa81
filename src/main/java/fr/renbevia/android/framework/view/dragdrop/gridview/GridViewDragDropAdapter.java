package fr.renbevia.android.framework.view.dragdrop.gridview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import fr.renbevia.android.framework.view.dragdrop.DragController;
import fr.renbevia.android.framework.view.dragdrop.DragLayer;
import fr.renbevia.android.framework.view.dragdrop.DragView;
import fr.renbevia.android.framework.view.dragdrop.IDragListener;
import fr.renbevia.android.framework.view.dragdrop.IDragSource;
import fr.renbevia.android.framework.view.dragdrop.IDropTarget;
import fr.renbevia.android.utils.ViewUtil;

import renbevia.IClearableView;
import renbevia.adapter.IClearableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter de grille permettant de réordonner les cellules par drag and drop.
 * <p>
 * La grille doit être placée dans un DragLayer.
 * 
 */
public class GridViewDragDropAdapter extends BaseAdapter implements
		IClearableAdapter, View.OnTouchListener, View.OnLongClickListener, IDragListener {

	/**
	 * Supplies the embedded views. Positions in this adapter are reached through positionFilter,
	 * never directly by cell number.
	 */
	private ListAdapter viewsAdapter;
	/**
	 * Holds one slot per displayed cell, null until getView builds that cell's wrapper. clearCache
	 * keeps its size equal to getCount().
	 */
	private List<IGridItem> cache = new ArrayList<IGridItem>();
	/**
	 * Counts only drops whose target cell differs from the origin, in either mode.
	 */
	private int moveCount = 0;
	/**
	 * Read only when a cell is built, so changing it affects only cells created after the next
	 * cache clear.
	 */
	private boolean longClick = false;
	private EGridDropMode mode = EGridDropMode.MOVE_FOLLOWING;
	/**
	 * Entry i is the source position shown in cell i. setViewsAdapter starts it as 0..n-1.
	 */
	private List<Integer> positionFilter;
	public ItemGridDragDropViewStyle itemStyle = null;
	private Context mContext;
	// views
	private GridView grid;
	private DragLayer dragLayer;

	// ---------------------------------------------------------------
	/**
	 * Constructeur.
	 * 
	 * @param c
	 * @param pGrid
	 * @param pViews
	 */
	public GridViewDragDropAdapter(Context c, GridView pGrid, ListAdapter pViews) {
		super();
		this.mContext = c;
		this.grid = pGrid;
		this.itemStyle = new ItemGridDragDropViewStyle(c);

		// controle que la grille est bien dans un DragLayer et configuration du
		// dragger
		ViewParent parent = grid.getParent();
		// Walks up every ancestor, not just the direct parent, so the DragLayer may sit several
		// levels above the grid.
		while ((parent != null) && (!(parent instanceof DragLayer))) {
			parent = parent.getParent();
		}
		if (parent == null) {
			throw new RuntimeException(
					this.getClass().getName()
							+ " can only be used into a DragLayer...");
		}
		this.dragLayer = (DragLayer) parent;
		// Registering as drag listener is what makes onDragStart and onDragEnd add and remove the
		// drop targets.
		this.getDragController().setDragListener(this);

		this.setViewsAdapter(pViews);
	}

	// --------------------------------------------------------------
	// Gestion du Cache
	// --------------------------------------------------------------
	private void clearCache() {
		// Only cached items implementing IClearableView are disposed. The rest are just dropped
		// from the list.
		for (int i = 0; i < this.cache.size(); i++) {
			IGridItem v = this.cache.get(i);
			if (v instanceof IClearableView) {
				View ev = v.getEmbededView();
				ViewUtil.dispose(ev);
				IClearableView icv = (IClearableView) v;
				icv.clear();
			}
		}
		this.cache.clear();
		// Refills with one null per cell. getView reads cache.get(position), so the list must have
		// a slot for every position.
		if (this.viewsAdapter != null) {
			for (int i = 0; i < getCount(); i++) {
				this.cache.add(null);
			}
		}
	}

	// --------------------------------------------------------------
	// Méthodes de l'adapter
	// --------------------------------------------------------------
	@Override
	public int getCount() {
		return (this.viewsAdapter == null) ? 0 : this.viewsAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		// Items are reached through getView or getEmbededView instead.
		return null;
	}

	/**
	 * Vue embarquée dans la cellule à la position donnée.
	 * 
	 * @param position
	 * @return
	 */
	public Object getEmbededView(int position) {
		// Goes through getView, so it reuses the cached cell or builds it. The null arguments
		// matter only on first build.
		IGridItem v = (IGridItem) this.getView(position, null, null);
		return v.getEmbededView();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// --------------------------------------------------------------
	@Override
	public View getView(int pPosition, View convertView, ViewGroup parent) {
		View retour = null;
		// A cached cell is returned whatever convertView is, so each position keeps the same
		// wrapper until clearCache.
		if (this.cache.get(pPosition) == null) {
			IGridItem v = new ItemGridDragDropView(this.mContext);

			ItemGridDragDropViewStyle style = this.itemStyle;
			v.setStyle(style);
			// The source adapter is asked for the view at the mapped position, not at the cell
			// position.
			View embededView = this.viewsAdapter.getView(this.positionFilter
					.get(pPosition), null, parent);
			// Listeners go on both the embedded view and the wrapper. startDrag climbs parents to
			// reach the wrapper, which is the IDragSource.
			if (!this.longClick) {
				embededView.setOnTouchListener(this);
			} else {
				embededView.setOnLongClickListener(this);
			}
			v.setEmbededView(embededView);
			v.setAdapter(this);
			// The cell number is the display position. onDropCompleted reads it back to edit
			// positionFilter.
			v.setCellNumber(pPosition);
			if (!this.longClick) {
				v.setOnTouchListener(this);
			} else {
				v.setOnLongClickListener(this);
			}
			this.cache.set(pPosition, v);
			retour = (View) v;
		} else {
			retour = (View) this.cache.get(pPosition);
		}
		return retour;
	}

	// --------------------------------------------------------------
	// Gestion du drag and drop sur les items
	// --------------------------------------------------------------
	@Override
	public boolean onTouch(View pV, MotionEvent pEvent) {
		int action = pEvent.getAction();
		if (this.grid.isEnabled()) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Starts the drag right on ACTION_DOWN. false is always returned, so the event
				// still reaches the views' own handling.
				if (this.startDrag(pV)) {
					return false;
				}
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				break;
			}
		}
		return false;
	}

	@Override
	public boolean onLongClick(View pV) {
		// Outside touch mode a long click never starts a drag.
		return pV.isInTouchMode() ? this.startDrag(pV) : false;
	}

	/**
	 * Lancer un drag.
	 * 
	 * @param v
	 * @return
	 */
	public boolean startDrag(View v) {
		boolean started = false;
		if (v != null) {
			// Recurses up the parent chain until an IDragSource is found. It returns false on
			// reaching a null or non-View parent.
			if (v instanceof IDragSource) {
				IDragSource source = (IDragSource) v;
				this.getDragController().startDrag(v, source, source,
						DragController.DRAG_ACTION_MOVE);
				started = true;
			} else if (v.getParent() != null && v.getParent() instanceof View) {
				View parent = (View) v.getParent();
				started = this.startDrag(parent);
			}
		}
		return started;
	}

	/**
	 * Renvoie du DragController.
	 * 
	 * @return
	 */
	private DragController getDragController() {
		return this.dragLayer.getDragController();
	}

	// --------------------------------------------------------------
	// Callback drag'n drop
	// --------------------------------------------------------------
	public void onDrop(IGridItem pView, IGridItem pSource, int pX, int pY,
			int pXOffset, int pYOffset, DragView pDragView, Object pDragInfo) {
		// pas géré
	}

	public void onDropCompleted(IGridItem pView, IGridItem pTarget,
			boolean pSuccess) {
		int origin = pView.getCellNumber();
		int target = pTarget.getCellNumber();
		// A drop back on the origin cell changes neither the order, the count nor the cache.
		// pSuccess is not consulted.
		if (origin != target) {
			// drag succes à traiter
			this.moveCount++;
			// origin must stay an int so that remove(int) removes by index. Example: [0,1,2,3],
			// origin 0, target 2 gives [1,2,3], then [1,2,0,3].
			if (this.mode == EGridDropMode.MOVE_FOLLOWING) {
				// on suprime le renseignement à l'ancien et on le déplace à la
				// place indiquée
				int idxOrigin = this.positionFilter.remove(origin);
				this.positionFilter.add(target, idxOrigin);
			} else {
				// on echange les positions
				int idxOrigin = this.positionFilter.get(origin);
				int idxTarget = this.positionFilter.get(target);
				this.positionFilter.set(origin, idxTarget);
				this.positionFilter.set(target, idxOrigin);
			}
			// Every cell is rebuilt so cell numbers, badges and embedded views match the new
			// order. Setting the adapter again forces the grid to redraw.
			this.clearCache();
			this.grid.setAdapter(this);
		}
	}

	@Override
	public void onDragStart(IDragSource source, Object info, int dragAction) {
		// enregistrement des cellules visibles comme cibles de drop
		if (this.grid != null) {
			// Only children visible at drag start become drop targets. The cast holds because
			// every child comes from getView as an ItemGridDragDropView.
			final int numVisibleChildren = this.grid.getChildCount();
			for (int i = 0; i < numVisibleChildren; i++) {
				IDropTarget view = (IDropTarget) this.grid.getChildAt(i);
				this.getDragController().addDropTarget(view);
			}
		}
	}

	@Override
	public void onDragEnd() {
		// Targets are dropped after each drag so the next drag registers the cells visible at that
		// moment.
		this.getDragController().removeAllDropTargets();
	}

	// --------------------------------------------------------------
	// Getter & setter
	// --------------------------------------------------------------
	/**
	 * Accesseur du champ moveCount.
	 * 
	 * @return le champ moveCount.
	 */
	public int getMoveCount() {
		return this.moveCount;
	}

	/**
	 * Accesseur du champ positionFilter.
	 * 
	 * @return le champ positionFilter.
	 */
	public List<Integer> getPositionFilter() {
		// This is the list the adapter edits on every drop, so it reflects the current order.
		return this.positionFilter;
	}

	/**
	 * Accesseur du champ dropColor.
	 * 
	 * @return le champ dropColor.
	 */
	public int getDropColor() {
		return this.getDragController().getDropColor();
	}

	/**
	 * Accesseur du champ longClick.
	 * 
	 * @return le champ longClick.
	 */
	public boolean isLongClick() {
		return this.longClick;
	}

	/**
	 * Mutateur du champ longClick.
	 * 
	 * @param pLongClick
	 *            la nouvelle valeur du champ.
	 */
	public void setLongClick(boolean pLongClick) {
		this.longClick = pLongClick;
	}

	/**
	 * Accesseur du champ mode.
	 * 
	 * @return le champ mode.
	 */
	public EGridDropMode getMode() {
		return this.mode;
	}

	/**
	 * Mutateur du champ mode.
	 * 
	 * @param pMode
	 *            la nouvelle valeur du champ.
	 */
	public void setMode(EGridDropMode pMode) {
		this.mode = pMode;
	}

	/**
	 * Renvoie du style des cellules.
	 * 
	 * @return le style.
	 */
	public ItemGridDragDropViewStyle getItemStyle() {
		return itemStyle;
	}

	public ListAdapter getViewsAdapter() {
		return viewsAdapter;
	}

	public void setViewsAdapter(ListAdapter pViews) {
		this.clearAdapter();
		this.viewsAdapter = pViews;
		// Any previous reordering is discarded. pViews must be non-null because its count is read
		// here.
		this.positionFilter = new ArrayList<Integer>();
		for (int i = 0; i < pViews.getCount(); i++) {
			this.positionFilter.add(i);
		}
		// Runs after viewsAdapter is set, so the cache is sized to the new count.
		this.clearCache();
	}

	@Override
	public void clear() {
		this.clearAdapter();
		this.clearCache();
		this.mContext = null;
	}

	private void clearAdapter() {
		if (this.viewsAdapter != null
				&& (this.viewsAdapter instanceof IClearableAdapter)) {
			IClearableAdapter ica = (IClearableAdapter) this.viewsAdapter;
			ica.clear();
			this.viewsAdapter = null;
		}

	}

}
