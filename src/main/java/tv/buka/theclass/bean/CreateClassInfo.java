/*
 * An empty class with no fields or methods; it holds no data yet.
 */
package tv.buka.theclass.bean;

public class CreateClassInfo {
}
