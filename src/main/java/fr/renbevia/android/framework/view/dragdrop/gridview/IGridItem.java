package fr.renbevia.android.framework.view.dragdrop.gridview;

import android.view.View;

/**
 * A grid cell wrapping a view from the source adapter. Its cell number is its display position.
 */
public interface IGridItem {
	View getEmbededView();

	void setEmbededView(View pEmbededView);

	/**
	 * Accesseur du champ cellNumber.
	 * 
	 * @return le champ cellNumber.
	 */
	int getCellNumber();

	/**
	 * Mutateur du champ cellNumber.
	 * 
	 * @param pCellNumber
	 *            la nouvelle valeur du champ.
	 */
	public void setCellNumber(int pCellNumber);

	/**
	 * Mutateur du champ style.
	 * 
	 * @param pStyle
	 *            la nouvelle valeur du champ.
	 */
	void setStyle(ItemGridDragDropViewStyle pStyle);

	/**
	 * Accesseur du champ style.
	 * 
	 * @return le champ style.
	 */
	ItemGridDragDropViewStyle getStyle();

	/**
	 * Indique si une erreur est survenue sur la cellule.
	 * 
	 * @param pInError
	 */
	void setInError(boolean pInError);

	/**
	 * The adapter receives this cell's drop callbacks and is asked for the drop color.
	 */
	public void setAdapter(GridViewDragDropAdapter pAdapter);
	
	void setOnTouchListener(View.OnTouchListener pOnTouchListener);
	
	void setOnLongClickListener(View.OnLongClickListener pOnLongClickListener);

}
