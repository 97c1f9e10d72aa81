/*
 * Something countable with a numeric value and an image resource to display.
 */
package fr.renbevia.school.content.calculs;

public interface IDenombrable {
    float getValue();
    int getImageResourceId();
}
