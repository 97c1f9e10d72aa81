/*
 * Identifies each subject module; the lowercase names key its title string and id.
 */
package fr.renbevia.school.domain.module;

public enum EModule
{

    LETTERS , NUMBERS , WORDS , CALCULS , DATETIME , OTHERS , ENGLISH, GEOGRAPHY;
}
