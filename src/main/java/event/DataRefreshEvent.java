package event;

/** Posted on the spoon EventBus; carries nothing. */
public class DataRefreshEvent {
}
