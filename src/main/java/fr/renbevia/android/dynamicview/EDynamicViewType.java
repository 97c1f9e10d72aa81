/*
 * Kinds of dynamic view a ViewDef records as its type.
 */
package fr.renbevia.android.dynamicview;

public enum EDynamicViewType {
	MASKED_TEXT, TEXT, IMAGE_AND_TEXT, TEXT_AND_SOUND, IMAGE, SOUND, HOUR
}
