// Stands in for the live-room SDK's MediaConfig: the encoding settings of a publish, all left at their defaults.
package tv.buka.sdk.entity.setting;

public class MediaConfig {
}
