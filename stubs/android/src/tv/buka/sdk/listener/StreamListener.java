// Stands in for the live-room SDK's StreamListener: the outcome of one publish or play, on the main thread.
package tv.buka.sdk.listener;

import android.view.SurfaceView;

import tv.buka.sdk.entity.Stream;

public interface StreamListener {
    void onStreamPublishSuccess(Stream stream, SurfaceView sv);

    void onStreamPublishError(SurfaceView sv);

    void onStreamPlaySuccess(Stream stream, SurfaceView sv);

    void onStreamPlayError(SurfaceView sv);
}
