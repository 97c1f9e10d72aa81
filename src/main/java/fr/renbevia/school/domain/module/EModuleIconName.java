/*
 * Icon choices whose lowercase names become part of a module's drawable resource name.
 */
package fr.renbevia.school.domain.module;

public enum EModuleIconName
{
    ADDITION , BAG , BOOK , BRUSH , CALCULATRICE , COMPAS , COMPUTER , FRUITS , GEOGRAPHIE , LETTERS , NUMBERS , SHEETS , TIME , TRACE, ENGLISH;
}
