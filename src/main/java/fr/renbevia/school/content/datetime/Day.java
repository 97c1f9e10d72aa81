/*
 * Weekdays from Monday to Sunday with French and English names, able to step backward or forward
 * with wrap-around. Stepping follows the declaration order of the constants and a fixed week
 * length of seven.
 */
package fr.renbevia.school.content.datetime;

public enum Day implements II18NEnum{
    LUNDI("lundi", "monday"), MARDI("mardi", "tuesday"), MERCREDI("mercredi", "wednesday"), JEUDI("jeudi", "thursday"),
    VENDREDI("vendredi", "friday"), SAMEDI("samedi", "saturday"), DIMANCHE("dimanche", "sunday");

    private String frenchName;
    private String englishName;

    private Day(String pFrenchName, String pEnglishName){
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
        // Changes the constant itself, so every user of this day sees the new name for the rest of
        // the process.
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

    public Day previous(){

        // Monday wraps around to Sunday.
        return (this.ordinal() == 0)? Day.values()[getNbDays()-1]
                : Day.values()[this.ordinal()-1];

    }

    public Day previous(int pNbDays){
        // Counts are reduced modulo seven before stepping, e.g. previous(10) takes 3 steps, so
        // MERCREDI.previous(10) gives DIMANCHE; a negative count leaves the loop empty and returns
        // this day.
        int realNbDays = pNbDays % getNbDays();

        Day d = this;
        for (int i=0 ; i<realNbDays ; i++){
            d = d.previous();
        }

        return d;
    }

    public Day next(){

        // Sunday wraps around to Monday.
        return (this.ordinal() == (getNbDays()-1))? Day.values()[0]
                : Day.values()[this.ordinal()+1];

    }

    public Day next(int pNbDays){
        int realNbDays = pNbDays % getNbDays();

        Day d = this;
        for (int i=0 ; i<realNbDays ; i++){
            d = d.next();
        }

        return d;
    }

    private int getNbDays(){
        return 7;
    }
}
