/*
 * Fills the main screen's ImageSlider with banner items, and when it has pages, posts a
 * ViewEventRunnable to it after 6.5 seconds.
 */
package app.design

import app.content2.Blog
import app.tasks.ViewEventRunnable
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.customs.ImageSlider

class SliderImagesLoader(
    private val design: NewDesign,
    private val images: ArrayList<Blog>
) {
    fun show() {
        val slider: ImageSlider = design.findViewById(R.id.slider)
        slider.setImages(images)
        // No delayed event is posted when setImages leaves the slider without pages.
        if (slider.pageCount != 0) {
            slider.postDelayed(ViewEventRunnable(slider, 21), 6500L)
        }
    }
}
