package fr.renbevia.android.utils;

import fr.renbevia.school.R;

/**
 * Couleurs des modules. Le nom en minuscules compose les noms des drawables (frame_blue,
 * module_btn_blue_reflet...).
 */
public enum EColor {
	BLUE(0xFF80D7FF, 0xFF0050A0, R.color.blue)
	,BROWN(0xFFC8AD7F, 0xFF5A3A00, R.color.orange)
	,GREEN(0xFFA0FFA0, 0xFF006000, R.color.green)
	,GREY(0xFFEBE9EA, 0xFF666666, R.color.grey)
	,ORANGE(0xFFFDD590, 0xFFEB6909, R.color.orange)
	,PINK(0xFFFFB0D0, 0xFFC8006E, R.color.magenta)
	,PURPLE(0xFFD3CEFF, 0xFF83009C, R.color.magenta)
	,RED(0xFFFF6060, 0xFFA00000, R.color.red)
	;

	private int colorLight;
	private int colorDark;
	private int fontColorId;

	private EColor(int pColorLight, int pColorDark, int pFontColorId) {
		colorLight = pColorLight;
		colorDark = pColorDark;
		fontColorId = pFontColorId;
	}

	/**
	 * @return couleur claire (ARGB)
	 */
	public int getColorLight() { return colorLight; }

	/**
	 * @return couleur foncee (ARGB)
	 */
	public int getColorDark() { return colorDark; }

	/**
	 * @return identifiant de la ressource couleur du texte (R.color)
	 */
	public int getFontColorId() { return fontColorId; }

	/**
	 * @return la couleur qui contraste avec celle-ci (selection, zone de depot)
	 */
	public EColor getOppositeColor() {
		switch (this) {
			case BLUE: return ORANGE;
			case ORANGE: return BLUE;
			case RED: return GREEN;
			case GREEN: return RED;
			case BROWN: return BLUE;
			case PINK: return GREEN;
			case PURPLE: return ORANGE;
			case GREY: return RED;
			default: return this;
		}
	}

}
