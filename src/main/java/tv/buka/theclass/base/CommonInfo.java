/*
 * Simple model with an id, a second _id field, a parent id, a name and a mutable isChecked flag.
 */
package tv.buka.theclass.base;

public class CommonInfo {
    public int id;
    public String name;
    public int _id;
    public int parent_id;
    public boolean isChecked;
}
