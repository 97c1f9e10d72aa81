package fr.renbevia.school.content.datetime;

public enum Season implements II18NEnum{
    /**
     * Declared from winter to autumn; ordinal() follows this order.
     */
    HIVER("hiver", "winter"), PRINTEMPS("printemps", "spring"), ETE("été", "summer"),
    AUTOMNE("automne", "autumn");

    private String frenchName;
    private String englishName;

    private Season(String pFrenchName, String pEnglishName){
        frenchName = pFrenchName;
        englishName = pEnglishName;
    }

    /** @return the frenchName */
    @Override
    public String getFrenchName() {
        return frenchName;
    }

    /** @param pFrenchName the frenchName to set */
    public void setFrenchName(String pFrenchName) {
        this.frenchName = pFrenchName;
    }

    /** @return the englishName */
    @Override
    public String getEnglishName() {
        return englishName;
    }

    /** @param pEnglishName the englishName to set */
    public void setEnglishName(String pEnglishName) {
        this.englishName = pEnglishName;
    }

}
