/*
 * Maps the short part-of-speech codes used in word strings to enum constants, which parse looks up
 * by exact match.
 */
package fr.renbevia.school.content.words;

public enum EMotType {

	NOM("N"),
	NOM_PROPRE("NP"),
	PREPOSITION("P"),
	ADJECTIF("ADJ"),
	VERBE("V"),
	ARTICLE("ART"),
	ADJECTIF_POSSESSIF("AP"),
	ADJECTIF_DEMONSTRATIFS("AD"),
	ADJECTIF_INDEFINI("AI"),
	ADJECTIF_NUMERAL_ORDINAL("ANO"),
	ADJECTIF_NUMERAL_CARDINAL("ANC"),
	ADJECTIF_INTERRO_EXCLA("AIE"),
	PRONOM_PERSONNEL("PRP"),
	PRONOM_DEMONSTRTIF("PRD"),
	PRONOM_POSSESSIF("PRPO"),
	PRONOM_RELATIF("PRR"),
	PRONOM_INDEFINI("PRI"),
	PRONOM_REFLECHI("PRRE"),
	CONJONCTION_DE_COORDINATION("CDC"),
	CONJONCTION_DE_SUBORDINATION("CDS"),
	ADVERBE("ADV"),
	LOCUTION("LOC");

	private String code;

	private EMotType(final String pCode) {
		this.code = pCode;
	}

	public static EMotType parse(final String pStr) {
		// A null or unknown code leaves the result null rather than falling back to a default
		// constant.
		EMotType res = null;
		if(pStr != null) {
			for(EMotType type : values()) {
				// The match is case-sensitive, so "n" does not find NOM; the first matching
				// constant wins, so codes must stay distinct.
				if(type.code.equals(pStr)) {
					res = type;
					break;
				}
			}
		}
		return res;
	}
}
