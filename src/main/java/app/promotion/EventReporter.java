package app.promotion;

/**
 * Callers reach this type through PromotionManager.getEventReporter.
 */
public class EventReporter {

    // No implementation here: always throws a NullPointerException.
    public void report(String table, String event, String data) {
        throw null;
    }
}
