/*
 * Base class for stored items identified by an id. Each item holds either a value given up front
 * or a ValueProvider asked for the value on first read. The creation time is fixed when the object
 * is built, and priority and type stay 0 until set.
 */
package app.storage;

public abstract class Entry {
    private final String id;
    private int priority;
    private ValueProvider loader;
    private int type;
    private Object value;
    private final long createdAt;

    public Entry(String id, ValueProvider loader) {
        this.id = id;
        this.loader = loader;
        this.createdAt = System.currentTimeMillis();
    }

    public Entry(String id, Object value) {
        this.id = id;
        this.value = value;
        this.createdAt = System.currentTimeMillis();
    }

    public abstract byte[] getData();

    public abstract int getStatus();

    public int getPriority() {
        return priority;
    }

    public Object getLazyValue() {
        // Only a non-null result is cached, so if the provider returns null it is asked again on
        // every later read.
        if(value == null && loader != null)
            value = loader.getValue();
        return value;
    }

    public int getType() {
        return type;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public String getId() {
        return id;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(int type) {
        this.type = type;
    }
}
