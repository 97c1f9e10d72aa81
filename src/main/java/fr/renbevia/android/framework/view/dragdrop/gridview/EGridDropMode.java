package fr.renbevia.android.framework.view.dragdrop.gridview;

/**
 * Mode de déplacement dans la grid.
 */
public enum EGridDropMode {
    /**
     * MOVE_FOLLOWING takes the dragged entry out and reinserts it at the target, shifting the
     * cells in between. EXCHANGE swaps only the two entries.
     */
    MOVE_FOLLOWING, EXCHANGE;
}
