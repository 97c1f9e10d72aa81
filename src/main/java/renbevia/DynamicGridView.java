package renbevia;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import fr.renbevia.android.dynamicview.EDynamicViewType;
import fr.renbevia.android.framework.view.dragdrop.gridview.GridViewDragDropAdapter;
import fr.renbevia.android.framework.view.dragdrop.gridview.ItemGridDragDropView;
import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.ViewUtil;

import renbevia.adapter.CacheListAdapter;
import renbevia.adapter.IListAdapterHelper;

/**
 * Grid View for DynamicView
 */
public class DynamicGridView extends StrechGridView implements IClearableView {

    /**
     * Name for debug
     */
    private static final String NAME = DynamicGridView.class.getName();

    /**
     * If all inner views are Images
     */
    private boolean onlyImage;

    /**
     * Unique choice mode : only one answer allowed
     */
    private boolean uniqueAnswer = false;
    /**
     * Apply a size to all subviews
     */
    private boolean samePoliceSize = true;

    /**
     * Last clicked view (to uncheck in uniq mode)
     */
    private DynamicView lastClicked = null;

    public DynamicGridView(final Context context) {
        super(context);
    }

    public DynamicGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Delegate helper
     */
    private IListAdapterHelper<DynamicView> helper = null;

    public void setAdapterHelper(final IListAdapterHelper adapterHelper) {
        // The helper must be assigned before computeColumns, because proxyHelper forwards getCount
        // and createView to it.
        helper = adapterHelper;
        // Gestion automatique de la cache
        final CacheListAdapter adapter = new CacheListAdapter<DynamicView>(
                proxyHelper);
        // Calcul du nombre de colonnes
        computeColumns(adapter);
        // Initialise l'adapter par défaut
        super.setAdapter(adapter);
    }

    /**
     * Overriden
     */
    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Calcul du nombre de colonnes
        if (adapter != null) {
            if (adapter instanceof GridViewDragDropAdapter) {
                final GridViewDragDropAdapter gvdda = (GridViewDragDropAdapter) adapter;
                // The drag-and-drop adapter's inner adapter must be a CacheListAdapter, or this
                // cast fails. Other adapter types leave the column count unchanged.
                computeColumns((CacheListAdapter) gvdda.getViewsAdapter());
            } else if (adapter instanceof CacheListAdapter) {
                computeColumns((CacheListAdapter) adapter);
            }
        }
        // Appel adapter systeme
        super.setAdapter(adapter);
    }

    /**
     * Compute the number of columns
     *
     * @param adapter adapter of this view
     */
    private void computeColumns(final CacheListAdapter adapter) {
        // Recherche de la longueur maxi
        int lMax = 0;
        // Every item view is built once with no convertView, only to read its type and text. On an
        // empty adapter onlyImage stays true and 2 columns are set.
        final int count = adapter.getCount();
        onlyImage = true;
        // For each item
        for (int i = 0; i < count; i++) {
            // Get view
            View v = adapter.getView(i, null, this);
            // Drag-and-drop cells wrap the DynamicView, so the inner view is measured.
            if (v instanceof ItemGridDragDropView) {
                v = ((ItemGridDragDropView) v).getEmbededView();
            }

            // If DynamicView
            if (v instanceof DynamicView) {
                final DynamicView dv = (DynamicView) v;
                // Test if only image
                if (dv.getDef().getType() != EDynamicViewType.IMAGE
                        && dv.getDef().getType() != EDynamicViewType.HOUR) {
                    onlyImage = false;
                }
                // Get text
                final String text = ((DynamicView) v).getDef().getText();
                if (text != null && text.length() > lMax) {
                    lMax = text.length();
                }
            }
        }
        // Si que des images
        if (onlyImage) {
            if (count <= 8) {
                setNumColumns(2);
            } else if (count <= 12) {
                setNumColumns(3);
            } else {
                setNumColumns(4);
            }
        }
        // Sinon calcule le nombre de colonnes optimal
        else if (lMax != 0) {
            setNumColumns(computeNbcolumns(lMax, count));
        }
    }

    /**
     * Compute the cell size; with many images only, cells are made square
     */
    @Override
    protected void computeCellSize() {
        // If only image
        if (onlyImage && getWidth() != 0 && getAdapter() != null
                && getAdapter().getCount() > 8) {
            // This makes cells square: the width less the gaps between columns, split evenly, e.g.
            // (1000 - 10*3)/4 = 242 px.
            final int minHeight = (getWidth() - getHorizontalSpacing()
                    * (getNumColumns() - 1))
                    / getNumColumns();
            setMinimumChildHeight(minHeight);
        }
        super.computeCellSize();
    }

    /**
     * Gets the number of columns optimal for this layout
     * @param maxItemLength maxLength of a string
     * @param itemCount number of items
     * @return nb columns
     */
    public int computeNbcolumns(final int maxItemLength, final int itemCount) {
        // When columns are fixed, the current count is kept whatever the content.
        if (columnsFixed) {
            return getNumColumns();
        } else {
            return computeNbcolumnsCount(maxItemLength, itemCount);
        }
    }

    /**
     *  Gets the number of columns optimal for this layout
     * @param maxItemLength maxLength of a string
     * @param itemCount number of items
     * @return nb columns
     */
    public static int computeNbcolumnsCount(final int maxItemLength,
                                             final int itemCount) {
        int nbCols;

        // Columns are first chosen by the longest text and the item count. The two divisions below
        // then rebalance them so no column is left empty, e.g. 4 items of length 5 give 3 columns,
        // ceil(4/3)=2 rows, then ceil(4/2)=2 columns.
        if (maxItemLength <= 2) {// Words or symbol
            if (itemCount <= 6) {
                nbCols = 2;
            } else if (itemCount <= 12) {
                nbCols = 3;
            } else if (itemCount <= 16) {
                nbCols = 4;
            } else {
                nbCols = 5;
            }

        } else
        // Words or symbol
        if (maxItemLength <= 4) {
            if (itemCount <= 6) {
                nbCols = 2;
            } else if (itemCount <= 12) {
                nbCols = 3;
            } else {
                nbCols = 4;
            }
        } else if (maxItemLength <= 5) {
            nbCols = 3;
        } else if (maxItemLength <= 10) {
            nbCols = 2;
        } else if (maxItemLength <= 15) {
            nbCols = 2;
        } else {
            nbCols = 1;
        }
        // With itemCount 0 both divisions give NaN, and getEntierSup(NaN) returns 1.
        // computeColumns never passes 0 here, because lMax is 0 when there are no items.
        final float nbItems = itemCount;
        final float cols = nbCols;
        final float nbLignes = getEntierSup(nbItems / cols);
        final int tmp = getEntierSup(nbItems / nbLignes);
        return tmp;
    }

    /**
     * Compute the number of columns
     * @param maxItemLength maxLength of a string
     * @param itemCount number of items
     * @return nb columns
     */
    private static int computeNbcolumnsFixe(final int maxItemLength,
                                            final int itemCount) {
        int nbCols;

        if (maxItemLength <= 2) { // Words or symbol
            nbCols = 4;
        } else
        // Words or symbol
        if (maxItemLength <= 4) {
            nbCols = 3;
        } else if (maxItemLength <= 5) {
            nbCols = 3;
        } else if (maxItemLength <= 10) {
            nbCols = 2;
        } else if (maxItemLength <= 15) {
            nbCols = 2;
        } else {
            nbCols = 1;
        }
        final float nbItems = itemCount;
        final float cols = nbCols;
        final float nbLignes = getEntierSup(nbItems / cols);
        final int tmp = getEntierSup(nbItems / nbLignes);
        return tmp;
    }

    /**
     * @param value float value
     * @return plus petit entier supérieur ou egal
     */
    public static int getEntierSup(final float value) {
        // Truncation plus one gives the ceiling for the non-negative ratios used here, e.g. 2.33
        // gives 3 and 3.0 stays 3.
        final int entier = (int) value;
        if (entier != value) {
            return entier + 1;
        } else {
            return entier;
        }
    }

    /**
     * Get inner adapter (dynamicView)
     *
     * @return inner adapter
     */
    public ListAdapter getDynamicAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof GridViewDragDropAdapter) {
            final GridViewDragDropAdapter gvdda = (GridViewDragDropAdapter) adapter;
            adapter = gvdda.getViewsAdapter();
        }
        return adapter;
    }

    /**
     * Only one answer
     * @return true if only one answer allowed
     */
    public boolean isUniqueAnswer() {
        return uniqueAnswer;
    }

    /**
     * Only one answer
     * @param uniqueAnswer true if only one answer allowed
     */
    public void setUniqueAnswer(boolean uniqueAnswer) {
        this.uniqueAnswer = uniqueAnswer;
    }

    /**
     * Handle click
     * @param view clicked view
     * @param position position of the clicked view
     */
    public void onListItemClick(DynamicView view, final int position) {
        // The delegation below needs setAdapterHelper to have been called and clear() not to have
        // run yet.
        if (view != null) {
            // If unique mode
            if (uniqueAnswer) {
                // In unique mode, the previous view is unchecked only when the clicked view is
                // checked and differs from it. Clicking the same view again leaves it as it is.
                if (view.isChecked() && lastClicked != null && lastClicked != view) {
                    lastClicked.uncheck();
                }
                // Memorize as last clicked
                lastClicked = view;
            }
            // Delegate click
            helper.onListItemClick(view, position);
        }
    }

    /**
     * Proxy helper : delegate and intercept and modify some behaviour
     */
    IListAdapterHelper<DynamicView> proxyHelper = new IListAdapterHelper<DynamicView>() {
        @Override
        public int getCount() {
            return helper.getCount();
        }

        @Override
        public DynamicView createView(ViewGroup parent, int position) {
            return (DynamicView) helper.createView(parent, position);
        }

        // Clicks come back through this view, so the unique-answer rule runs before the helper
        // sees them.
        @Override
        public void onListItemClick(DynamicView view, int position) {
            // Interception of the click
            DynamicGridView.this.onListItemClick(view, position);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This runs after each draw. Once every text has the same size, allSame stays true and
        // nothing more is changed.
        applySamePoliceSize();
    }

    private void applySamePoliceSize() {
        if (isSamePoliceSize()) {
            // -1 marks that no size has been read yet. The first item's size replaces it, and any
            // different size lowers it to the smallest seen.
            float textSize = -1;
            boolean allSame = true;
            ListAdapter adapter = getDynamicAdapter();
            for (int i = 0; i < getCount(); i++) {
                // Every item of the inner adapter must be a DynamicView with a text view.
                DynamicView dv = (DynamicView) adapter.getItem(i);
                TextView textView = dv.text;
                if (textView.getTextSize() != textSize) {
                    if (textSize == -1) {
                        textSize = textView.getTextSize();
                    } else {
                        allSame = false;
                        textSize = Math.min(textSize, textView.getTextSize());
                    }
                }
            }
            if (!allSame) {
                // Apply to all
                Log.i(NAME, "Apply same text size to all views : new text size=" + textSize);
                for (int i = 0; i < getCount(); i++) {
                    DynamicView dv = (DynamicView) adapter.getItem(i);
                    TextView textView = dv.text;
                    if (textView.getTextSize() != textSize) {
                        // Sizes from getTextSize are in pixels, so the pixel unit keeps the
                        // smallest size unchanged.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                }
            }
        }
    }

    public boolean isSamePoliceSize() {
        return samePoliceSize;
    }

    public void setSamePoliceSize(boolean samePoliceSize) {
        this.samePoliceSize = samePoliceSize;
    }

    @Override
    public void clear() {
        // Dispose
        ViewUtil.disposeAdapterView(this);
        // dispose memory
        helper = null;
        proxyHelper = null;
    }

    /**
     * Nb columns is fixed ?
     */
    private boolean columnsFixed = false;

    public boolean isColumnsFixed() {
        return columnsFixed;
    }

    public void setColumnsFixed(boolean columnsFixed) {
        this.columnsFixed = columnsFixed;
    }
}
