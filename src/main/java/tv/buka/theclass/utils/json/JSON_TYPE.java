/*
 * The three outcomes of classifying a JSON string: object, array, or neither.
 */
package tv.buka.theclass.utils.json;

public enum JSON_TYPE {
    JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
}
