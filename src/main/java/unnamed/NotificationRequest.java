package unnamed;

/**
 * Posted by a Recorder once recording has started, so the service builds its notification.
 */
public class NotificationRequest {
}
