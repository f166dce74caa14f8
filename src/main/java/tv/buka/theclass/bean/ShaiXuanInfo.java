/*
 * Minimal id and name pair with public fields and no behaviour.
 */
package tv.buka.theclass.bean;

public class ShaiXuanInfo {
    public int id;
    public String name;
}
