package fr.renbevia.school.content.datetime;

/**
 * Enum values that carry a French and an English display name.
 */
public interface II18NEnum {

    /** @return the frenchName */
    String getFrenchName();

    /** @return the englishName */
    String getEnglishName();

}
