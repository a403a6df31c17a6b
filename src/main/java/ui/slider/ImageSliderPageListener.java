/*
 * Reacts to ViewPager2 page changes for an image slider. During a swipe it tints the current
 * indicator dot, and when a page is selected it records that page and redraws the indicators.
 */
package ui.slider;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager2.widget.ViewPager2;

import com.renbera.miuithemes.customs.ImageSlider;

public final class ImageSliderPageListener extends ViewPager2.OnPageChangeCallback {

    public final ImageSlider slider;

    public ImageSliderPageListener(ImageSlider slider) {
        this.slider = slider;
    }

    // Blends the current dot's colour toward the next page's colour while scrolling.
    @Override
    public final void onPageScrolled(int i, float v, int i1) {
        // Nothing is tinted when the colour list is empty or the offset is zero, which means the
        // page is at rest.
        if (slider.dotColors.length == 0) return;

        if (v<=0F) return;

        int from = (i >= 0 && i < slider.dotColors.length) ? slider.dotColors[i] : Color.WHITE;
        // Past the last page the target colour falls back to the start colour, and an out-of-range
        // start index uses white. For example, offset 0.5 between red and blue gives an even mix.
        int to = ((i + 1) >= 0 && (i + 1) < slider.dotColors.length) ? slider.dotColors[i + 1] : from;

        int blendedColor = ColorUtils.blendARGB(from, to, v);

        View currentDot = slider.dotsLayout.getChildAt(slider.currentPage);

        // Only dots backed by a GradientDrawable can be recoloured, so any other background is
        // left as it is.
        if (currentDot == null
                || currentDot.getBackground() instanceof GradientDrawable == false)
            return;

        GradientDrawable shape = (GradientDrawable) currentDot.getBackground();
        shape.setColor(blendedColor);
    }

    @Override
    public final void onPageSelected(int i) {
        slider.currentPage = i;
        slider.updateIndicators();
    }
}
