// Stands in for the live-room SDK's Stream: a stream one room member publishes.
package tv.buka.sdk.entity;

public class Stream {
    private final String streamId, sessionId;

    public Stream(String streamId, String sessionId) {
        this.streamId = streamId;
        this.sessionId = sessionId;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String toString() {
        return "Stream " + streamId + " of session " + sessionId;
    }
}
