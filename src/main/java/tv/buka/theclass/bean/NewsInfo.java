/*
 * No fields or methods are declared, so this type carries nothing.
 */
package tv.buka.theclass.bean;

public class NewsInfo {
}
