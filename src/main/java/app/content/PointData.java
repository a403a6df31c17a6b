/*
 * Value holder pairing an icon int with a text int. equals and hashCode both depend on the pair,
 * so two points built from the same pair are equal and hash alike.
 */
package app.content;

public final class PointData {
    public final int icon;
    public final int text;

    public PointData(int icon, int text) {
        this.icon = icon;
        this.text = text;
    }

    @Override public final int hashCode() {
        int result = Integer.hashCode(icon);
        result = 31 * result + Integer.hashCode(text);
        return result;
    }

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PointData)) return false;
        PointData that = (PointData) other;
        return this.icon == that.icon && this.text == that.text;
    }

    @Override public final String toString() {
        // The text is labelled Point, not PointData.
        return "Point(icon=" + icon + ", text=" + text + ')';
    }
}
