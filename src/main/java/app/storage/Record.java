/*
 * Contract for a timestamped item whose data id can be assigned.
 */
package app.storage;

public interface Record {
    long getTimestamp();

    void setDataId(String dataId);
}
