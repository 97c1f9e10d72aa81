package renbevia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import fr.renbevia.android.R;
import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.android.utils.Log;

/**
 * Grille des images s'adaptant à l'écran.<br>
 */
public class StrechGridView extends GridView {

	private static final String NAME = StrechGridView.class.getName();

	/** Les petites images de la grille doivent s'adapter à la hauteur de l'écran */
	private boolean strechHeight = true;

	/** Hauteur du GridView */
	private int gridHeight;
	/** Largeur du GridView */
	private int gridWidth;

	/** Hauteur utile pour les enfants de la grille d'images */
	private int cellHeight;
	/** Largeur utile pour les enfants de la grille d'images */
	private int cellWidth;

	/** Nombre de colonnes de la grille d'images */
	private int numColumns;

	/** Espacement vertical entre les cellules (en pixel) */
	private int verticalSpacing;

	/** Espacement horizontal entre les cellules (en pixel) */
	private int horizontalSpacing;

	/** Doit-on recalculer les hauteurs des cellules de la grille */
	private boolean needHeightComputing = true;

	/** Indique si on a besoin d'appliquer les changements de taille */
	private boolean applySize = true;

	/** Hauteur minimum en pixels des enfants (valeur par defaut) */
	int minimumChildHeight = 40;

	/** Hauteur maximum en pixels des enfants ((valeur par defaut)) */
	int maximumChildHeight = 1000;

	/** @see android.widget.GridView#GridView(android.content.Context) */
	public StrechGridView(Context pContext) {
		super(pContext);
		this.init(pContext);
	}

	/** @see android.widget.GridView#GridView(android.content.Context, android.util.AttributeSet) */
	public StrechGridView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		this.init(pContext);
	}

	/** @see android.widget.GridView#GridView(android.content.Context, android.util.AttributeSet, int) */
	public StrechGridView(Context pContext, AttributeSet pAttrs, int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
		this.init(pContext);
	}

	/**
	 * Initialisation de la grille
	 *
	 * @param pContext
	 */
	private void init(Context pContext) {
		// Correction de la hauteur minimum des lignes de la grille par le facteur défini en ressource
		float factorDrag = Float.parseFloat(pContext.getResources().getString(R.string.drag_view_factor));
		// Example: a factor of 1.5 turns the default 40 px into 60. The resource string must parse
		// as a float or the constructor throws.
		this.minimumChildHeight = (int) (this.minimumChildHeight * factorDrag);
	}

	/** Force le réaffichage de la grille */
	public void refresh() {
		this.setAdapter(this.getAdapter());
	}

	/**
	 * Update la hauteur minimum des enfants de grille
	 *
	 * @param pMinimumChildHeight
	 *            La hauteur minimum.
	 */
	public void setMinimumChildHeight(int pMinimumChildHeight) {
		// Only a real change raises the recomputation flags.
		if (this.minimumChildHeight != pMinimumChildHeight) {
			this.minimumChildHeight = pMinimumChildHeight;
			this.requestHeightComputing();
		}
	}

	/**
	 * Update la hauteur maximum des enfants de grille
	 *
	 * @param pMaximumChildHeight
	 *            La hauteur maximum.
	 */
	public void setMaximumChildHeight(int pMaximumChildHeight) {
		if (this.maximumChildHeight != pMaximumChildHeight) {
			this.maximumChildHeight = pMaximumChildHeight;
			this.requestHeightComputing();
		}
	}

	/** @see android.widget.GridView#setNumColumns(int) */
	@Override
	public void setNumColumns(int pNumColumns) {
		super.setNumColumns(pNumColumns);
		// Kept locally because computeCellSize reads the column count through this getter. A value
		// of 0 makes it skip the computation.
		this.numColumns = pNumColumns;
	}

	/** @return the numColumns */
	@Override
	public int getNumColumns() {
		return this.numColumns;
	}

	/** @see android.widget.GridView#setVerticalSpacing(int) */
	@Override
	public void setVerticalSpacing(int pVerticalSpacing) {
		super.setVerticalSpacing(pVerticalSpacing);
		this.verticalSpacing = pVerticalSpacing;
	}

	/** @return the verticalSpacing */
	@Override
	public int getVerticalSpacing() {
		return this.verticalSpacing;
	}

	/** @see android.widget.GridView#setHorizontalSpacing(int) */
	@Override
	public void setHorizontalSpacing(int pSpacing) {
		super.setHorizontalSpacing(pSpacing);
		this.horizontalSpacing = pSpacing;
	}

	/** @return the horizontalSpacing */
	@Override
	public int getHorizontalSpacing() {
		return this.horizontalSpacing;
	}

	/**
	 * Hook pour le dessin de nos enfants adaptés
	 *
	 * @see android.widget.GridView#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas pCanvas) {
		// Sizes are computed at draw time, after onLayout has recorded the grid dimensions.
		// applySizeToChildren requests a new layout, and a successful update leaves applySize
		// false, so the following draw does not request another one.
		if (this.needHeightComputing) {
			this.computeCellSize();
		}
		if (this.applySize) {
			this.applySizeToChildren(true);
		}
		super.onDraw(pCanvas);
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View#onLayout(boolean, int, int, int, int)
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onLayout(boolean pChanged, int pLeft, int pTop, int pRight, int pBottom) {
		Log.v(NAME, NAME + " - Start onLayout(" + pChanged + ")");
		// Réadaptation possible à la taille de l'écran
		if (pChanged) {
			int h = pBottom - pTop;
			int w = pRight - pLeft;
			Log.d(NAME, NAME + " - h=" + h + " w=" + w);
			// A layout change triggers recomputation only when the size really differs. The new
			// size is stored before refresh() so computeCellSize sees it.
			this.needHeightComputing = this.gridHeight != h || this.gridWidth != w;
			this.gridHeight = h;
			this.gridWidth = w;
			if (this.needHeightComputing) {
				Log.i(NAME, NAME + " - Ask for height computing !");
				this.refresh();
			} else {
				Log.i(NAME, NAME + " - Height computing not needed !");
			}
		}
		super.onLayout(pChanged, pLeft, pTop, pRight, pBottom);
		Log.v(NAME, NAME + " - End onLayout()");
	}

	/**
	 * Calcul de la hauteur et de la largeur des enfants.<br>
	 * Sera réappelée après chaque changement de dimensions ou de données de la liste
	 */
	@SuppressLint("NewApi")
	protected void computeCellSize() {
		Log.v(NAME, NAME + " - Start computeCellSize()");
		if (this.strechHeight) {
			Log.d(NAME, NAME + " - computeCellSize(" + this.gridWidth + ", " + this.gridHeight + ")");
			int childHeight = this.gridHeight;
			int childWidth = this.gridWidth;
			if (childHeight > 0 && childWidth > 0) {
				int nbCols = this.getNumColumns();
				if (nbCols != 0) {
					int nb = this.getCount();
					// Ceiling division. Example: 7 items in 3 columns give 2 + 1 = 3 lines. 0
					// items give 0 lines and skip the computation.
					int nbLines = (nb / nbCols) + ((nb % nbCols == 0) ? 0 : 1);
					if (nbLines != 0 && nbCols != 0) {
						// Espace utile après avoir soustrait les bords et les espacements entre éléments
						int usefulHeight = childHeight - this.getListPaddingTop() - this.getListPaddingBottom()
								- (this.getVerticalSpacing() * (nbLines - 1));
						int usefulWidth = childWidth - this.getListPaddingLeft() - this.getListPaddingRight()
								- (this.getHorizontalSpacing() * (nbCols - 1));
						Log.d(NAME, NAME + " - h=" + childHeight + " w=" + childWidth + " - Taille utile: h2="
								+ usefulHeight + " w2=" + usefulWidth);

						// Hauteur de chaque cellule
						childHeight = usefulHeight / nbLines;

						// Ajustement aux limites
						childHeight = Math.max(this.minimumChildHeight, Math.min(this.maximumChildHeight, childHeight));

						// Largeur de chaque cellule
						childWidth = usefulWidth / nbCols;

						Log.d(NAME, NAME + " - ch=" + childHeight + " cw=" + childWidth);
						// On ne va appliquer les modifs aux enfants que si l'un des attributs change
						boolean need2ApplySize = childWidth != this.cellWidth || childHeight != this.cellHeight;
						if (need2ApplySize) {
							Log.i(NAME, NAME + " - Ask for size applying !");
						} else {
							Log.i(NAME, NAME + " - Same size: no need to apply !");
						}
						// This overwrites applySize, so a recomputation that lands on the same
						// size cancels an apply requested earlier.
						this.applySize = need2ApplySize;

						this.cellWidth = childWidth;
						this.cellHeight = childHeight;
						this.needHeightComputing = false; // Le calcul a été effectué
					} else {
						// needHeightComputing stays true on these branches, so the computation is
						// retried on the next draw.
						Log.i(NAME, NAME + " - Bad info about children lines=" + nbLines + " cols=" + nbCols);
					}
				} else {
					Log.i(NAME, NAME + " - Bad info about children cols=" + nbCols);
				}
			} else {
				Log.i(NAME, NAME + " - Bad grid size h=" + childHeight + ", w=" + childWidth);
			}
		}
		Log.v(NAME, NAME + " - End computeCellSize()");
	}

	/**
	 * Application des dimensions à tous les enfants de cette page et recalcul du layout si necessaire si changement effectif.<br>
	 *
	 * @param pRequestLayout
	 *            Doit-on redemander le layout de la grille.
	 */
	@SuppressLint("NewApi")
	protected void applySizeToChildren(boolean pRequestLayout) {
		Log.v(NAME, NAME + " - Start applySizeToChildren()");
		if (this.strechHeight) {
			if (this.applySize) {
				Log.d(NAME, NAME + " - applySizeToChildren(" + pRequestLayout + ")");
				this.updateChildrenHeight();

				if (pRequestLayout && !this.applySize) {
					Log.i(NAME, NAME + " - Grid requestLayout()");
					this.requestLayout();
				}
			}
		}
		Log.v(NAME, NAME + " - End applySizeToChildren()");
	}

	/**
	 * Fonction permettant d'ajuster la taille de nos enfants
	 */
	private void updateChildrenHeight() {
		Log.v(NAME, NAME + " - Start updateChildrenHeight()");
		if (this.strechHeight && this.applySize) {
			Log.i(NAME, NAME + " updateChildrenHeight" + " => new height=" + this.cellHeight + "  new width="
					+ this.cellWidth);
			// Returns with applySize still true while no positive cell size has been computed.
			if (this.cellHeight <= 0 || this.cellWidth <= 0) {
				Log.i(NAME, NAME + " Can't updateChildrenHeight with null dimension ! ");
				Log.v(NAME, NAME + " - End2 updateChildrenHeight()");
				return;
			}
			// One LayoutParams instance is shared by every child.
			AbsListView.LayoutParams p = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT, 0);
			p.height = this.cellHeight;
			p.width = this.cellWidth;

			int widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.cellWidth, MeasureSpec.EXACTLY);
			int heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.cellHeight, MeasureSpec.EXACTLY);

			ListAdapter adapter = this.getAdapter();
			if (adapter != null) {
				for (int i = 0; i < this.getCount(); i++) {
					// A null convertView offers the adapter no view to reuse. The loop bound is
					// the grid's count.
					View v = adapter.getView(i, null, this);
					v.setLayoutParams(p);
					// The layout request and the EXACTLY measure below fix each child to the cell
					// size whatever its own wrap_content request.
					v.requestLayout();
					// On passe en mode FIT et on demande le relayout
					v.measure(widthMeasureSpec, heightMeasureSpec);
				}
			}

			this.applySize = false;
		}
		Log.v(NAME, NAME + " - End updateChildrenHeight()");
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AbsListView#setAdapter(android.widget.ListAdapter)
	 */
	@Override
	public void setAdapter(ListAdapter pAdapter) {
		Log.v(NAME, NAME + " - Start setAdapter(" + pAdapter + ")");
		GlobalApplication.logStack(NAME, 1, 5);
		// Counts are read before super.setAdapter, which changes what getCount returns.
		int nbElts = this.getCount();
		int newNbElts = pAdapter == null ? 0 : pAdapter.getCount();
		// refresh() passes the current adapter, so there sameAdapter is true and only a count
		// change forces recomputation.
		boolean sameAdapter = pAdapter == super.getAdapter();
		boolean sameCount = nbElts == newNbElts;
		// On force le recalcul de la taille des enfants si l'on a pas le même adapter ou
		// si le nombre d'éléments n'est pas le même
		if (!sameAdapter || !sameCount) {
			this.requestHeightComputing();
		}
		super.setAdapter(pAdapter);
		// Si on n'a pas à recalculer les hauteurs des enfants, uniquement leur contenu
		if (this.cellHeight > 0 && sameCount) {
			// On éxecute explicitement les mises à jour
			this.applySize = true;
			// With a known cell size and an unchanged count, the previous sizes are pushed to the
			// views right away instead of waiting for the next draw.
			this.updateChildrenHeight();
		}
		Log.v(NAME, NAME + " - End setAdapter(" + pAdapter + ")");
	}

	/** Demande le recalcul par computeCellSize() lors d'une modif de configuration (dimensions) */
	private void requestHeightComputing() {
		Log.v(NAME, NAME + " - Start requestHeightComputing()");
		// Both flags are raised; the work itself happens in the next onDraw.
		this.needHeightComputing = true;
		this.applySize = true;
		Log.v(NAME, NAME + " - End requestHeightComputing()");
	}

	/** @return the strechHeight */
	public boolean isStrechHeight() {
		return this.strechHeight;
	}

	/** @param pStrechHeight the strechHeight to set */
	public void setStrechHeight(boolean pStrechHeight) {
		this.strechHeight = pStrechHeight;
	}

	/**
	 *
	 * @return La hauteur en pixels de la cellule.
	 */
	public int getCellHeight() {
		return this.cellHeight;
	}
}
