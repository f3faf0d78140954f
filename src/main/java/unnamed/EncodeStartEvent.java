package unnamed;

/**
 * Posted when an M4A recording starts encoding.
 */
public class EncodeStartEvent {
}
