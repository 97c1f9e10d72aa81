/*
 * Minimal view of an exercise error: where it happened and its kind.
 */
package fr.renbevia.school.domain.exercise.validation;

import fr.renbevia.school.domain.module.EExerciseErrorType;

public interface IExerciseError
{

    public int getPosition();

    public EExerciseErrorType getErrorType();

}
