// Stands in for the live-room SDK's CameraConfig: which camera (Android camera id, 1 = front) a publish uses.
package tv.buka.sdk.entity.setting;

public class CameraConfig {
    private int deviceId;

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "camera " + deviceId;
    }
}
