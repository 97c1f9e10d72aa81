/*
 * Four arithmetic operators, each holding the symbol shown to the user and applying itself to two
 * ints through calcul.
 */
package fr.renbevia.school.content.calculs;

public enum EOperator {
    ADDITION("+"), SOUSTRACTION("-"), MUTLIPLICATION("X"), DIVISION("/");

    private EOperator(String pOperateur){
        this.operateur = pOperateur;
    }

    public int calcul(int pOperande1, int pOperande2){
        int i;
        switch(this){
        case ADDITION :
            i = (pOperande1 + pOperande2);
            break;
        case SOUSTRACTION :
            i = pOperande1 - pOperande2;
            break;
        case MUTLIPLICATION :
            i = pOperande1 * pOperande2;
            break;
        case DIVISION :
            // Integer division truncates toward zero, e.g. 7 / 2 gives 3, and a zero second
            // operand throws ArithmeticException.
            i = pOperande1 / pOperande2;
            break;
        default :
            i = 0;
        }

        return i;
    }

    private String operateur;

    /**
     * @return the operateur
     */
    public String getOperateur() {
        return operateur;
    }
}
