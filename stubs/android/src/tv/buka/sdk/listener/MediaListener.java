// Stands in for the live-room SDK's MediaListener: the room's streams coming and going, on the main thread.
package tv.buka.sdk.listener;

import tv.buka.sdk.entity.Stream;

public interface MediaListener {
    void onStreamCreated(Stream stream);

    void onStreamDestroyed(Stream stream);

    void onStreamChanged();
}
