/*
 * Callback receiving a list of records and a boolean isLoadComplete flag; RecordTable.loadRecords
 * takes one.
 */
package app.storage;

import java.util.ArrayList;

public interface BatchCallback {
    void deliver(ArrayList records, boolean isLoadComplete);
}
