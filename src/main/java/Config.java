/**
 * Static defaults for debug, mute, buffer size and the screen size that Layout reads.
 */
public final class Config {
    public static boolean debugMode = false;
    public static boolean muted = false;
    public static int screenWidth = 176;
    public static int screenHeight = 208;
    public static int bufferSize = 128;
}
