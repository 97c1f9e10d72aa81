/*
 * Selects which calculation part is hidden: either operand or the result.
 */
package fr.renbevia.school.content.calculs;

public enum EEnigmeHide {
    OPERANDE_1, OPERANDE_2, RESULTAT;
}
