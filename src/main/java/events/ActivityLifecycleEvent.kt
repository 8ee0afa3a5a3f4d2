package events

/**
 * Posted on the event bus when an activity's lifecycle changes.
 */
class ActivityLifecycleEvent
