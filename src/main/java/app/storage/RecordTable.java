/*
 * Describes one storage table. Subclasses supply its name, limits, encryption settings, retry
 * count and record loading. createTableSql builds the matching CREATE TABLE statement from the
 * table name.
 */
package app.storage;

import java.util.ArrayList;

public abstract class RecordTable {

    public abstract String getTableName();

    public abstract long getRowCount();

    public abstract long getMaxSize();

    public abstract long getExpiryMillis();

    public abstract Record getRecordStore();

    public abstract boolean isEncrypted();

    public abstract int getCypherType();

    public abstract void loadRecords(ArrayList outList, BatchCallback callback);

    public abstract int getUploadRetryCount();

    public abstract long getCreateTime();

    public abstract int getVersion();

    public abstract Entry createRecord(String dataId, byte[] data,  int cypherType, int uploadRetryCount);

    public final String createTableSql() {
        // IF NOT EXISTS makes repeated calls harmless. data_id is UNIQUE, so two rows cannot share
        // an id. getTableName is inserted unquoted, so it must be a valid SQL identifier.
        return "CREATE TABLE IF NOT EXISTS " + getTableName() + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "data_id TEXT UNIQUE, "
                + "data BLOB, "
                + "priority INTEGER DEFAULT 0, "
                + "upload_retry_count INTEGER DEFAULT 0, "
                + "create_time INTEGER, "
                + "cypher_type INTEGER DEFAULT 0);";
    }

}
