/*
 * Forwards each page selection from a ViewPager2 to HowToUseActivity.selectPage with the same
 * zero-based position, so the activity can update for the page now shown.
 */
package app.content;

import androidx.viewpager2.widget.ViewPager2;

import com.renbera.miuithemes.activities.HowToUseActivity;

public final class HowToUsePageCallback extends ViewPager2.OnPageChangeCallback {
    public final HowToUseActivity activity;

    public HowToUsePageCallback(HowToUseActivity activity) {
        this.activity = activity;
    }

    @Override public void onPageSelected(int position) {
        activity.selectPage(position);
    }
}
