/*
 * Value holder for one page: a color, heroIcon, watermark, title and desc as ints, plus a list of
 * points. equals and hashCode compare by value over the same six fields.
 */
package app.content;

import java.util.List;

public final class PageData {
    public final int color;
    public final int heroIcon;
    public final int watermark;
    public final int title;
    public final int desc;
    public final List points;

    public PageData(int color, int heroIcon, int watermark,
             int title, int desc, List points) {
        this.color = color;
        this.heroIcon = heroIcon;
        this.watermark = watermark;
        this.title = title;
        this.desc = desc;
        this.points = points;
    }

    @Override public final int hashCode() {
        int result = Integer.hashCode(color);
        result = 31 * result + Integer.hashCode(heroIcon);
        result = 31 * result + Integer.hashCode(watermark);
        result = 31 * result + Integer.hashCode(title);
        result = 31 * result + Integer.hashCode(desc);
        // points must be non-null, because both hashCode and equals call methods on it directly.
        result = 31 * result + points.hashCode();
        return result;
    }

    /**
     * Two pages are equal only when all five ints match and the point lists are equal element by
     * element in order, so the same points in another order make the pages unequal.
     */
    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PageData)) return false;
        PageData that = (PageData) other;
        return this.color == that.color && this.heroIcon == that.heroIcon && this.watermark == that.watermark
                && this.title == that.title && this.desc == that.desc && this.points.equals(that.points);
    }

    @Override public final String toString() {
        // The text is labelled Page, not PageData.
        return "Page(color=" + color + ", heroIcon=" + heroIcon + ", watermark=" + watermark + ", title=" + title + ", desc=" + desc + ", points=" + points + ')';
    }
}
