// Stands in for the live-room SDK's Rpc: a message another room member broadcast.
package tv.buka.sdk.entity;

public class Rpc {
    private int type;
    private String message;

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
