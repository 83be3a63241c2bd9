package io.github.drasavan.instafocus

import android.view.View
import android.view.ViewGroup
import com.instagram.clips.ClipsTabFragment
import com.instagram.feed.MainFeedFragment
import com.instagram.mainactivity.InstagramMainActivity.IgTab
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Start command (see README), not a test: starts Instagram's stand-in with the module loaded, walks
 * Home, Reels and Explore and prints what the module did on each.
 */
@RunWith(RobolectricTestRunner::class)
class InstagramStandInStart {
    @Test
    fun walk() {
        val ig = InstagramStandIn()
        for (tab in listOf(IgTab.FEED, IgTab.CLIPS, IgTab.SEARCH)) {
            ig.tap(tab)
            val root = ig.root(tab)
            println("== ${tab.name}")
            println("   overlay: ${ig.overlay(tab)?.let { ig.texts(it) } ?: "none"}")
            val hidden = (0 until root.childCount).map { root.getChildAt(it) }
                .filter { it.tag != "INSTA_FOCUS_SHIELD_OVERLAY" && it.visibility != View.VISIBLE }
            println("   host views hidden under it: ${hidden.map { describe(it) }}")
            val player = when (val fragment = ig.activity.getFragment(tab)) {
                is MainFeedFragment -> fragment.player
                is ClipsTabFragment -> fragment.player
                else -> null
            }
            if (player != null) println("   player volume: ${shadowOf(player.mediaPlayer).leftVolume}")
            (ig.activity.getFragment(tab) as? ClipsTabFragment)?.let { println("   Reels track volume: ${ig.volume(it.track)}") }
        }
        val search = (ig.activity.getFragment(IgTab.SEARCH) as com.instagram.explore.ExploreFragment).searchHints
        println("== Explore search hints: ${search.hints}")
        println("== usage the provider recorded: ${ig.store.readTodayUsage()}")
        println("== host heartbeat: ${ig.store.readHeartbeat()}")
    }

    private fun describe(view: View): String =
        view.javaClass.simpleName + (if (view is ViewGroup) "(${view.childCount} children)" else "")
}
