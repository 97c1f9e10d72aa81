/*
 * Kinds of answer mistakes by which ExerciseResult groups and filters its errors.
 */
package fr.renbevia.school.domain.module;

public enum EExerciseErrorType
{

    BAD_SELECTION , FORGET_SELECTION , BAD_ORDER , BAD_ANSWER

}
