// Stands in for the live-room SDK's User: a room member as the room server lists it.
package tv.buka.sdk.entity;

public class User {
    private String session_id, user_id, nick_name;
}
