/*
 * Builds the request URLs the SDK sends to its backend services, through one lazily created shared
 * instance. Each method joins a base prefix from one of the Server constants with a path and
 * query. Every builder except sdk ends with the common version and sdk parameters taken from
 * Config, so Config must be ready before most URLs are built.
 */
package tv.buka.sdk.config;

public class Url {

    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance touches this class, so
     * creation is lazy and thread-safe without locks.
     */
    private static class LazyHolder {
        private static final Url INSTANCE = new Url();
    }

    /**
     * Sent as num_max by login only; user takes its limit as an argument instead.
     */
    public final int max = 100;
    
    public Url() {

    }

    /**
     * 单例对象实例
     */
    public static final Url getInstance() {
        return LazyHolder.INSTANCE;
    }
    
    /**
     * get class server addresses
     */
    public String server(String organizationCipher) {
    	return "http://sdk.service.example/get/services?organization_cipher=" + organizationCipher + "&" + publicParameterStr();
    }

    public String sdk() {
    	return "http://sdk.service.example/user/login.do";
    }

    /**
     * login
     */
    public String login(String roomId, String sessionId, String organizationCipher) {
        // Arguments are inserted as given. For example, login("r1","s1","c1") gives the
        // SEND_SESSION prefix plus
        // login?room_id=r1&session_id=s1&organization_id=c1&num_max=100&version_code=…&sdk=….
        return Server.SEND_SESSION.currentServer() + "login?room_id=" + roomId + "&session_id=" + sessionId + "&organization_id=" +
                organizationCipher + "&num_max=" + max + "&" + publicParameterStr();
    }

    /**
     * create video
     */
    public String createStream(String roomId, String sessionId, String streamId) {
        return Server.SEND_SESSION.currentServer() + "stream/put?room_id=" + roomId + "&session_id=" + sessionId + "&stream_id=" +
                streamId + "&" + publicParameterStr();
    }

    /**
     * delete video
     */
    public String deleteStream(String roomId, String sessionId, String streamId) {
        return Server.SEND_SESSION.currentServer() + "stream/del?room_id=" + roomId + "&session_id=" + sessionId + "&stream_id=" +
                streamId + "&" + publicParameterStr();
    }

    /**
     * users list
     */
    public String user(String roomId, int numMax, int index, int sync) {
        return Server.SEND_SESSION.currentServer() + "users/get?room_id=" + roomId + "&num_max=" + numMax + "&index_sync=" + sync +
                "&user_index=" + index + "&" + publicParameterStr();
    }

    /**
     * chat to whole room
     */
    public String chatBroadcast(String roomId) {
        // Only chat broadcast uses the SEND_CHAT prefix; the other room and session URLs use
        // SEND_SESSION.
        return Server.SEND_CHAT.currentServer() + "broadcast?to=" + roomId + "&" + publicParameterStr();
    }

    /**
     * unicast chat
     */
    public String chatUnicast(String sessionId) {
        return Server.SEND_SESSION.currentServer() + "unicast?to=" + sessionId + "&" + publicParameterStr();
    }

    /**
     * rpc request
     */
    public String rpcBroadcast(String roomId) {
        return Server.SEND_SESSION.currentServer() + "broadcast?to=" + roomId + "&" + publicParameterStr();
    }

    /**
     * rpc response
     */
    public String rpcUnicast(String sessionId) {
        return Server.SEND_SESSION.currentServer() + "unicast?to=" + sessionId + "&" + publicParameterStr();
    }

    /**
     * get stream ids
     */
    public String stream(int count) {
        return Server.STREAM.currentServer() + "get/media/id?count=" + count + "&" + publicParameterStr();
    }

    /**
     * Reads Config on each call, so a version or sdk value that changes later shows up in the next
     * URL built.
     */
    private String publicParameterStr() {
        return "version_code=" + Config.getInstance().getVersionCode() + "&sdk=" + Config.getInstance().getSdk();
    }
}
