/*
 * The twelve months in calendar order, each holding a French and an English name exposed through
 * II18NEnum.
 */
package fr.renbevia.school.content.datetime;

public enum Month implements II18NEnum {
    /**
     * Declaration order gives the ordinals, so JANVIER is 0 and DECEMBRE is 11.
     */
    JANVIER("janvier", "january"), FEVRIER("février", "february"), MARS("mars", "march"), AVRIL("avril", "april"),
    MAI("mai", "may"), JUIN("juin", "june"), JUILLET("juillet", "july"), AOÛT("août", "august"),
    SEPTEMBRE("septembre", "september"), OCTOBRE("octobre", "october"), NOVEMBRE("novembre", "november"),
    DECEMBRE("décembre", "december");

    private String frenchName;
    private String englishName;

    private Month(String pFrenchName, String pEnglishName){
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
        // Writes into the shared enum constant, so the change applies everywhere this month is
        // used until the process ends.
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
