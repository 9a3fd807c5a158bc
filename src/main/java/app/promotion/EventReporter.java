/*
 * Logs each event at debug level, using the table as the tag, with the event and the data joined
 * by a space.
 */
package app.promotion;

import app.log.DebugLog;

public class EventReporter {

    public void report(String table, String event, String data) {
        DebugLog.debug(table, event + " " + data);
    }
}
