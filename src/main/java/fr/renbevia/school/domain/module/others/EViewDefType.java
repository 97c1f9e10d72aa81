package fr.renbevia.school.domain.module.others;

/**
 * Type de présentation dans l'exercice
 */
enum EViewDefType
{
    /**
     * Selects the view built: ImageViewDef, SoundViewDef or TextViewDef.
     */
    IMAGE, SON, TEXTE
}
