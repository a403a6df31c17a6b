/*
 * A no-argument function that runs one of four startup actions on NewDesign, chosen by kind, and
 * always returns Unit. Kind 0 builds the feed screen: it launches BannerThemesLauncher, hides the
 * progress bar, sets up the shared ViewPager2 with a FeedPagerAdapter, links it to the feedTabs
 * TabLayout, sets the tab icons and slides mainLayout out of view. Kind 1 only launches
 * BannerThemesLauncher. Kind 2 runs startup step 2, and any other kind calls initServices.
 */
package app.design

import android.os.Build
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import app.provider.SwitchingProvider
import app.tasks.DispatchTask
import com.google.android.material.tabs.TabLayoutMediator
import feed.FeedPagerAdapter
import kotlinx.coroutines.launch
import listeners.LayoutChangeListener

class DesignSetupAction(
    val design: NewDesign,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val highestStep = NewDesign.highestStep

                // The coroutine runs in lifecycleScope, so it is cancelled when the activity's
                // lifecycle is destroyed.
                design.lifecycleScope.launch { BannerThemesLauncher(design).launch() }
                val tabLayout: TabLayout = design.findViewById(R.id.feedTabs)
                design.progressBar?.visibility = View.GONE
                // A null drawable removes the selected-tab indicator.
                tabLayout.setSelectedTabIndicator(null)
                NewDesign.viewPager?.let { viewPager ->
                    viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                    viewPager.adapter = FeedPagerAdapter(design)

                    // Under low memory the pager keeps its defaults. Otherwise one page on each
                    // side stays built, and the inner RecyclerView caches four item views. The as?
                    // cast skips the cache setting if the first child is not a RecyclerView.
                    if (!NewDesign.lowMemory) {
                        viewPager.offscreenPageLimit = 1
                        (viewPager.getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(4)
                    }

                    // Links the tabs with the pager pages; the icons are set below.
                    TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.attach()
                }

                val appManager = design.getPackageManager()
                // getLaunchIntentForPackage returns null when the package is absent or has no
                // launchable activity.
                val isThemeStoreInstalled = appManager.getLaunchIntentForPackage("com.android.thememanager") != null

                // The pager opens on page 1 rather than 0 only when that package is launchable and
                // showAdOnResume is off.
                if (isThemeStoreInstalled && !NewDesign.showAdOnResume) {
                    NewDesign.viewPager?.setCurrentItem(1)
                }

                // Icons can only be set after attach(), because the mediator creates the tabs. If
                // viewPager was null, getTabAt returns null and each call is skipped.
                tabLayout.getTabAt(0)?.setIcon(R.drawable.shop_ico)
                tabLayout.getTabAt(1)?.setIcon(R.drawable.design_ico)
                tabLayout.getTabAt(2)?.setIcon(R.drawable.ring_ico)
                tabLayout.getTabAt(3)?.setIcon(R.drawable.inspiration_ico)

                design.mainLayout?.let { container ->
                    if (container.isLaidOut() && !container.isLayoutRequested()) {
                        // The container moves down by its full height over 650 ms, speeding up as
                        // it goes, and then runs DispatchTask.
                        container.animate()
                            .translationY(container.getHeight().toFloat())
                            .setDuration(650)
                            .setInterpolator(AccelerateInterpolator())
                            .withEndAction(DispatchTask(container, design, false, 15))
                            .start()
                    } else {
                        container.addOnLayoutChangeListener(LayoutChangeListener(container, 2, design))
                    }

                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
                        design.window.setNavigationBarColor(ContextCompat.getColor(design, R.color.posbg))
                }
            }
            1 -> {
                val highestStep = NewDesign.highestStep

                design.lifecycleScope.launch { BannerThemesLauncher(design).launch() }
            }
            2 -> {
                val highestStep = NewDesign.highestStep

                design.runStartupStep(2)
            }
            else -> {
                val highestStep = NewDesign.highestStep

                design.initServices()
            }
        }
        return Unit
    }
}
