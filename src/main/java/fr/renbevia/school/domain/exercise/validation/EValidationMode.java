/*
 * Lists the two triggers for validating an exercise: a timeout or a user click.
 */
package fr.renbevia.school.domain.exercise.validation;

public enum EValidationMode
{

    TIMEOUT , CLICK_USER ;

}
