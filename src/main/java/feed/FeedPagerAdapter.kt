package feed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.home.HomeFragment
import app.phonelist.WallpapersFragment
import settings.WallsFragment

/**
 * The main screen's four tabs: home feed, themes for this phone, wallpapers, my stuff.
 */
class FeedPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HomeFragment()
        1 -> WallpapersFragment()
        2 -> WallsFragment()
        else -> MyStuffFragment()
    }
}
