/*
 * A single-method contract for objects that can be told to refresh; each implementer decides what
 * that does.
 */
package tv.buka.theclass.base;

public interface Refreshable {
    void refresh();
}
