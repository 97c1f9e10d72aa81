package fr.renbevia.school.domain.module.others;

/**
 * Type of an enigma
 */
enum EnigmeType
{
    /**
     * Declaration order fixes each constant's ordinal value.
     */
    ANIMAUX, ROBOT, ROBOTS
}
