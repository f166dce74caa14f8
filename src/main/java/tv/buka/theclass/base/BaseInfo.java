/*
 * A serializable server reply that carries an error code, an error message and a payload of type
 * T.
 */
package tv.buka.theclass.base;

import java.io.Serializable;

public class BaseInfo<T> implements Serializable {
    public int errorcode;
    public String errormsg;
    public T data;
}
