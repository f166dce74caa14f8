package tv.buka.sdk.config;

/** The SDK's build, which every server query reports. */
public class Config {
    private static final Config INSTANCE = new Config();

    public static Config getInstance() {
        return INSTANCE;
    }

    public int getVersionCode() {
        return 1;
    }

    public String getSdk() {
        return "android";
    }
}
