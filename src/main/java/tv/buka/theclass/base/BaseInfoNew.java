/*
 * An empty class with no fields or methods; it carries no data.
 */
package tv.buka.theclass.base;

public class BaseInfoNew {
}
