/*
 * A checked exception whose toString() gives just the message, without the class name.
 */
package tv.buka.theclass.exception;

public class MyException extends Exception {
    public MyException(String msg) {
        super(msg);
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
