package fr.renbevia.school.content.numbers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Number-to-words rules the number exercises rest on: the text is the exact answer typed in
 * Ex5LesNombresEnLettres / Ex4NumbersInWords and the spoken text of Ex1DicteeChiffres.
 */
public class NumberToWordsTest {

	@Test
	public void frenchUnitsAndTens() {
		assertEquals("zéro", FrenchNumberToWords.convert(0));
		assertEquals("un", FrenchNumberToWords.convert(1));
		assertEquals("dix-sept", FrenchNumberToWords.convert(17));
		assertEquals("vingt-et-un", FrenchNumberToWords.convert(21));
		assertEquals("soixante-dix", FrenchNumberToWords.convert(70));
		assertEquals("soixante-et-onze", FrenchNumberToWords.convert(71));
		assertEquals("quatre-vingts", FrenchNumberToWords.convert(80));
		assertEquals("quatre-vingt-un", FrenchNumberToWords.convert(81));
		assertEquals("quatre-vingt-onze", FrenchNumberToWords.convert(91));
	}

	@Test
	public void frenchHundredsThousandsMillions() {
		assertEquals("cent", FrenchNumberToWords.convert(100));
		assertEquals("cent-un", FrenchNumberToWords.convert(101));
		assertEquals("deux-cents", FrenchNumberToWords.convert(200));
		assertEquals("deux-cent-trois", FrenchNumberToWords.convert(203));
		assertEquals("mille", FrenchNumberToWords.convert(1000));
		assertEquals("deux-mille", FrenchNumberToWords.convert(2000));
		assertEquals("quatre-vingt-mille", FrenchNumberToWords.convert(80000));
		assertEquals("deux-cent-mille-deux-cents", FrenchNumberToWords.convert(200200));
		assertEquals("un million", FrenchNumberToWords.convert(1000000));
		assertEquals("deux-cents millions", FrenchNumberToWords.convert(200000000));
		assertEquals("neuf-cent-quatre-vingt-dix-neuf millions neuf-cent-quatre-vingt-dix-neuf-mille-neuf-cent-quatre-vingt-dix-neuf",
				FrenchNumberToWords.convert(999999999));
		// Ex1DicteeChiffres speaks the words with the hyphens replaced by spaces.
		assertEquals("vingt et un mille", FrenchNumberToWords.convert(21000).replace("-", " "));
	}

	@Test
	public void english() {
		assertEquals("zero", EnglishNumberToWords.convert(0));
		assertEquals("fifteen", EnglishNumberToWords.convert(15));
		assertEquals("twenty-one", EnglishNumberToWords.convert(21));
		assertEquals("ninety", EnglishNumberToWords.convert(90));
		assertEquals("one hundred five", EnglishNumberToWords.convert(105));
		assertEquals("two thousand", EnglishNumberToWords.convert(2000));
		assertEquals("one million two hundred thirty-four thousand five hundred sixty-seven",
				EnglishNumberToWords.convert(1234567));
	}

	@Test
	public void roman() {
		assertEquals("I", RomanUtils.IntToRoman(1));
		assertEquals("IV", RomanUtils.IntToRoman(4));
		assertEquals("XLIX", RomanUtils.IntToRoman(49));
		assertEquals("XC", RomanUtils.IntToRoman(90));
		assertEquals("C", RomanUtils.IntToRoman(100));
	}

}
