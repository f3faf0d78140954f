package unnamed;

/**
 * Restarts the level meter.
 */
public class ResumePitchEvent {
}
