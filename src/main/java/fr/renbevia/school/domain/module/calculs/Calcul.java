/*
 * One generated arithmetic question; toString prints it without the answer.
 */
package fr.renbevia.school.domain.module.calculs;

class Calcul {
	public String op;
	public int ope1;
	public int ope2;
	public int resultat;

	@Override
	public String toString() {
		return ope1 + " " + op + " " + ope2;
	}
}
