package unnamed;

/**
 * Debug switches read by the image size calculations.
 */
public class DebugFlags {
    public static boolean enabled;
}
