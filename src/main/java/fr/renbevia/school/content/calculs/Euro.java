/*
 * Euro coins and notes as IDenombrable values, each with its face value in euros, a note-or-coin
 * flag and a drawable resource id. Static getters build, on first call, arrays of the notes, of
 * all coins and of the two euro coins, each ordered from highest to lowest value. Every later call
 * returns that same array.
 */
package fr.renbevia.school.content.calculs;

import fr.renbevia.school.content.R;

/**
 *
 * Euro currency details.
 *
 */
public enum Euro implements IDenombrable {
    UN_CENT(0.01f, false, R.drawable.piece_1_cent),
    DEUX_CENTS(0.02f, false, R.drawable.piece_2_cents),
    CINQ_CENTS(0.05f, false, R.drawable.piece_5_cents),
    DIX_CENTS(0.10f, false, R.drawable.piece_10_cents),
    VINGT_CENTS(0.20f, false, R.drawable.piece_20_cents),
    CINQUANTE_CENTS(0.5f, false, R.drawable.piece_50_cents),
    UN_EURO(1f, false, R.drawable.piece_1_euro),
    DEUX_EUROS(2f, false, R.drawable.piece_2_euros),
    CINQ_EUROS(5f, true, R.drawable.billet_5_euros),
    DIX_EUROS(10f, true, R.drawable.billet_10_euros),
    VINGT_EUROS(20f, true, R.drawable.billet_20_euros),
    CINQUANTE_EUROS(50f, true, R.drawable.billet_50_euros),
    CENT_EUROS(100f, true, R.drawable.billet_100_euros),
    DEUX_CENT_EUROS(200f, true, R.drawable.billet_200_euros),
    CINQ_CENT_EUROS(500f, true, R.drawable.billet_500_euros);

    /**
     * Constructor.
     */
    private Euro(float pValue, boolean pBillet, int pImageResourceId){
        this.value = pValue;
        this.billet = pBillet;
        this.imageResourceId = pImageResourceId;
    }

    /**
     * Filled lazily by the getters below; the cached arrays are shared, so a caller that writes
     * into a returned array changes it for every later caller.
     */
    private static Euro[] billets = null;
    private static Euro[] pieces = null;
    private static Euro[] piecesEuros = null;

    /**
     * @return the notes
     */
    public static Euro[] getBillets() {
        if (billets == null){
            billets = new Euro[]{CINQ_CENT_EUROS, DEUX_CENT_EUROS, CENT_EUROS, CINQUANTE_EUROS, VINGT_EUROS, DIX_EUROS, CINQ_EUROS};
        }

        return billets;
    }

    /**
     * @return all the coins
     */
    public static Euro[] getPieces() {
        if (pieces == null){
            pieces = new Euro[]{DEUX_EUROS, UN_EURO, CINQUANTE_CENTS, VINGT_CENTS, DIX_CENTS, CINQ_CENTS, DEUX_CENTS, UN_CENT};
        }

        return pieces;
    }

    /**
     * @return the coins 1euro and 2euros
     */
    public static Euro[] getPiecesEuros() {
        if (piecesEuros == null){
            piecesEuros = new Euro[]{DEUX_EUROS, UN_EURO};
        }

        return piecesEuros;
    }

    /**
     * Value in euros as a float, so cent amounts such as 0.10f are binary approximations.
     */
    private float value;
    /**
     * These initializers run before the constructor body, so every constant's own arguments
     * replace them.
     */
    private boolean billet = true;
    private int imageResourceId = 0;

    @Override
    public float getValue() {
        return this.value;
    }

    @Override
    public int getImageResourceId() {
        return this.imageResourceId;
    }

    /**
     * @return <true> if it is a note. <false> if it is a coin.
     */
    public boolean isBillet() {
        return billet;
    }
}
