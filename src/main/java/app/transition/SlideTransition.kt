/*
 * Slides a view along one axis as it shows or hides, the direction set by edge, measuring by the
 * view's size or, with the Screen scope, by its place in its container. captureStartValues must
 * run first, since offsets are added to the saved translations, which otherwise stay 0.
 * applyVisibility sets the start offset, createAnimator moves from the current translation to the
 * end offset, and onAnimationEnd restores the saved translation on the moved axis.
 */
package app.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import views.AdViewFactory
import viewtree.AdUnitIdResolver

class SlideTransition(
    val edge: Edge,
    val scope: Scope
) : VisibilityTransition {

    var translationX = 0f
    var translationY = 0f

    override fun usesAnimator(): Boolean = true
    override fun skipsAnimation(): Boolean = false

    override fun captureStartValues(view: View) {
        translationX = view.translationX
        translationY = view.translationY
    }

    // With the Screen scope, offsets are measured against the view's container.
    override fun applyVisibility(view: View, visible: Boolean) {
        // Showing presets the view away from its rest position; hiding leaves it at the saved
        // translation. With LEFT and a 300-wide view outside Screen scope, it starts at
        // translationX + 300.
        when (edge) {
            Edge.LEFT -> {
                view.translationX = translationX + if (visible) {
                    // Example: a container 1080 wide and view bounds left 200 start the view 880
                    // further along x; with no container the view's width is used.
                    if (scope == Scope.Screen)
                        (AdUnitIdResolver.containerOf(view)?.let { it.width - AdViewFactory.boundsOf(view).left } ?: view.width).toFloat()
                    else
                        view.width.toFloat()
                } else 0f
            }

            Edge.RIGHT -> {
                view.translationX = translationX + if (visible) {
                    // Screen scope adds the left bound to the width: width 300 and left 200 start
                    // the view at translationX - 500, with no container lookup.
                    if (scope == Scope.Screen)
                        -view.width.toFloat() - AdViewFactory.boundsOf(view).left
                    else
                        -view.width.toFloat()
                } else 0f
            }

            Edge.TOP -> {
                view.translationY = translationY + if (visible) {
                    if (scope == Scope.Screen)
                        (AdUnitIdResolver.containerOf(view)?.let { it.height - AdViewFactory.boundsOf(view).top } ?: view.height).toFloat()
                    else
                        view.height.toFloat()
                } else 0f
            }

            Edge.BOTTOM -> {
                view.translationY = translationY + if (visible) {
                    if (scope == Scope.Screen)
                        -view.height.toFloat() - AdViewFactory.boundsOf(view).top
                    else
                        -view.height.toFloat()
                } else 0f
            }
        }
    }

    override fun createAnimator(view: View, visible: Boolean): Animator {
        // With a single target value the animator runs from the view's current translation. Each
        // edge leaves the opposite way it came in, e.g. LEFT exits toward negative x by the width,
        // plus the left bound with Screen scope.
        return when (edge) {
            Edge.LEFT -> ObjectAnimator.ofFloat(
                view,
                View.TRANSLATION_X,
                translationX + if (visible) 0f else {
                    if (scope == Scope.Screen)
                        -view.width.toFloat() - AdViewFactory.boundsOf(view).left
                    else
                        -view.width.toFloat()
                }
            )

            Edge.RIGHT -> ObjectAnimator.ofFloat(
                view,
                View.TRANSLATION_X,
                translationX + if (visible) 0f else {
                    if (scope == Scope.Screen)
                        (AdUnitIdResolver.containerOf(view)?.width?.minus(AdViewFactory.boundsOf(view).left) ?: view.width).toFloat()
                    else
                        view.width.toFloat()
                }
            )

            Edge.TOP -> ObjectAnimator.ofFloat(
                view,
                View.TRANSLATION_Y,
                translationY + if (visible) 0f else {
                    if (scope == Scope.Screen)
                        -view.height.toFloat() - AdViewFactory.boundsOf(view).top
                    else
                        -view.height.toFloat()
                }
            )

            Edge.BOTTOM -> ObjectAnimator.ofFloat(
                view,
                View.TRANSLATION_Y,
                translationY + if (visible) 0f else {
                    if (scope == Scope.Screen)
                        (AdUnitIdResolver.containerOf(view)?.height?.minus(AdViewFactory.boundsOf(view).top) ?: view.height).toFloat()
                    else
                        view.height.toFloat()
                }
            )
        }
    }

    override fun onAnimationEnd(view: View) {
        when (edge) {
            // Only the axis this edge animates is reset, so a hidden view ends back at its saved
            // translation.
            Edge.LEFT, Edge.RIGHT -> {
                view.translationX = translationX
            }
            Edge.TOP, Edge.BOTTOM -> {
                view.translationY = translationY
            }
        }
    }
}
