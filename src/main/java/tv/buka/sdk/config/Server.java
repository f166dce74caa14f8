package tv.buka.sdk.config;

/** The SDK's servers; their base URLs (each ending in '/') come from the services lookup at Url.server. */
public enum Server {
    SEND_SESSION, SEND_CHAT, STREAM;

    private volatile String current = "";

    public String currentServer() {
        return current;
    }

    public void setServer(String baseUrl) {
        current = baseUrl;
    }
}
