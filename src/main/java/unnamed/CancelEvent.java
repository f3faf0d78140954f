package unnamed;

/**
 * Posted by the recording service once a recording has been cancelled.
 */
public class CancelEvent {
}
