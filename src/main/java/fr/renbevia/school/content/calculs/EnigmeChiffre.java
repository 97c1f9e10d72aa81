package fr.renbevia.school.content.calculs;

import fr.renbevia.android.dynamicview.MaskedTextViewDef;

/**
 *
 * Set of defs used to create enigma for a calcul.
 *
 */
public class EnigmeChiffre {
    /**
     * Same array as the digits of the hidden element, so it is the expected answer digit by digit.
     */
    public Integer[] reponse;
    public String[] enigme;

    /**
     * Constructor.
     *
     * @param pOperande1 calcul operand 1
     * @param pOpe calcul operation
     * @param pOperande2 calcul operand 2
     * @param pHide calcul element solution to be searched. Value : {@link EEnigmeHide}.OPERANDE_1, OPERANDE_2 or RESULTAT
     */
    public EnigmeChiffre(int pOperande1, EOperator pOpe, int pOperande2, EEnigmeHide pHide){
        // All three values must be non-negative: parse reads every character as a digit.
        int resultat = pOpe.calcul(pOperande1, pOperande2);
        Integer[] resultatL = parse(resultat);
        Integer[] operande1L = parse(pOperande1);
        Integer[] operande2L = parse(pOperande2);
        reponse = pHide.equals(EEnigmeHide.OPERANDE_1) ? operande1L :
                pHide.equals(EEnigmeHide.OPERANDE_2) ? operande2L : resultatL;

        enigme = createEnigme(pHide, pOpe, resultatL, operande1L, operande2L);
    }

    /**
     * From output calcul element (operand 1, operand 2 or result), create an enigma, i.e. an array of solution for the view element's def.
     *
     * @param pHide calcul element used to create the view element's def
     * @param operator neede to create the operator view element's def
     * @param resultatL digits of the result
     * @param operande1L digits of operand 1
     * @param operande2L digits of operand 2
     * @return an array of strings, with <code>null</code> for each hidden digit
     */
    private String[] createEnigme(EEnigmeHide pHide, EOperator operator, Integer[] resultatL, Integer[] operande1L,
            Integer[] operande2L) {
        // Layout is operand 1 digits, operator cell, operand 2 digits, " = " cell, result digits.
        // Example: 12 + 5 = 17 gives 7 cells "1","2"," + ","5"," = ","1","7"; with RESULTAT hidden
        // the last two are null.
        String[] enigme = new String[operande1L.length + 1 + operande2L.length +1 + resultatL.length];
        // j counts the cells written so far and gives the index of each separator cell.
        int i, j=0;
        for (i= 0 ; i<operande1L.length ; i++){
            enigme[i + 0] = pHide.equals(EEnigmeHide.OPERANDE_1) ? null : ""+operande1L[i];
            j++;
        }
        enigme[j]= " "+operator.getOperateur()+" ";
        j++;
        // k is where the operand 2 block starts, so i+k runs over that block only.
        int k=j;
        for (i=0 ; i<operande2L.length ; i++){
            enigme[i+k] = pHide.equals(EEnigmeHide.OPERANDE_2) ? null : ""+ operande2L[i];
            j++;
        }
        enigme[j]= " = ";
        j++;
        k=j;
        for (i=0 ; i<resultatL.length ; i++){
            enigme[i+k] = pHide.equals(EEnigmeHide.RESULTAT) ? null : ""+resultatL[i];
            j++;
        }

        return enigme;
    }

    /**
     * Parse a integer to return an array of integer where each element is one of its digits, from left to right.
     *
     * @param pNumber number to be parsed
     * @return an array of integer
     */
    private Integer[] parse(int pNumber){
        // Example: 305 gives {3, 0, 5}. A minus sign makes Integer.parseInt throw
        // NumberFormatException.
        String s = ""+pNumber;
        Integer[] entiers = new Integer[s.length()];
        for (int i = 0 ; i< s.length() ; i++){
            entiers[i] = Integer.parseInt(""+ s.charAt(i));
        }

        return entiers;
    }

    /**
     * Instanciate a new view element def based on the enigma and the valid response used by the engine to evaluate the enigma.
     *
     * @return new view element def.
     */
    public MaskedTextViewDef<Integer> getViewDef() {
        // reponse and enigme are passed as they are, not copied.
        return new MaskedTextViewDef<Integer>(reponse, enigme);
    }

}
