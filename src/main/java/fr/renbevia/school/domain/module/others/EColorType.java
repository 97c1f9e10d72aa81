package fr.renbevia.school.domain.module.others;

/**
 * Type de présentation dans l'exercice
 */
enum EColorType
{
    /**
     * Same three presentation modes as EViewDefType, used by the colour exercise.
     */
    IMAGE, SON, TEXTE
}
