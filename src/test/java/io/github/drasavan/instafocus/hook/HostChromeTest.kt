/*
 * Checks how the shield changes the host's own chrome in InstagramStandIn: hidden bottom tabs,
 * Explore search hints, the stories tray on Home and diagnostic logging. Each test writes a config
 * through LocalStore and calls returnToInstagram to apply it, then reads the host's views.
 */
package io.github.drasavan.instafocus.hook

import android.view.View
import com.instagram.explore.ExploreFragment
import com.instagram.mainactivity.InstagramMainActivity
import com.instagram.mainactivity.InstagramMainActivity.IgTab
import io.github.drasavan.instafocus.InstagramStandIn
import io.github.drasavan.instafocus.core.model.ModuleConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HostChromeTest {
    @Test
    fun hiddenTabsAreRemovedAndASelectedOneGivesWayToHome() {
        val ig = InstagramStandIn()
        // Reels is selected first, so hiding it must also move the selection away.
        ig.tap(IgTab.CLIPS)
        ig.store.writeConfig(ig.store.readConfig().copy(hideReelsTab = true, hideCreateTab = true))
        ig.returnToInstagram()

        for (tab in listOf(IgTab.CLIPS, IgTab.SHARE)) {
            assertEquals(View.GONE, ig.activity.getTabView(tab).visibility)
            // Hidden tabs are made GONE and unclickable, so a tap cannot reach them.
            assertFalse(ig.activity.getTabView(tab).isClickable)
        }
        assertEquals(View.VISIBLE, ig.activity.getTabView(IgTab.SEARCH).visibility)
        // The hidden selected tab gives way to Home, which is itself shielded.
        assertEquals(IgTab.FEED, ig.activity.tabController.currentTab)
        assertTrue(ig.texts(ig.overlay(IgTab.FEED)!!).contains("Browse paused"))

        ig.store.writeConfig(ig.store.readConfig().copy(hideReelsTab = false))
        ig.returnToInstagram()
        assertEquals(View.VISIBLE, ig.activity.getTabView(IgTab.CLIPS).visibility)
        // Unhiding Reels leaves the create tab hidden, since each flag is applied on its own.
        assertEquals(View.GONE, ig.activity.getTabView(IgTab.SHARE).visibility)

        // A new main activity starts while the first one's bar is still attached: its own bar is hidden.
        val second = Robolectric.buildActivity(InstagramMainActivity::class.java).setup().get()
        ig.idle()
        assertEquals(View.GONE, second.getTabView(IgTab.SHARE).visibility)
    }

    @Test
    fun exploreSearchHintsAreReplacedAndRestored() {
        val ig = InstagramStandIn()
        ig.tap(IgTab.SEARCH)
        val hints = (ig.activity.getFragment(IgTab.SEARCH) as ExploreFragment).searchHints
        // By default the rotating hints are replaced by a single plain hint. Turning the option
        // off brings back the host's own list on the same object.
        assertEquals(listOf("Search"), hints.hints.map { it.toString() })

        ig.store.writeConfig(ig.store.readConfig().copy(hideSearchHint = false))
        ig.returnToInstagram()
        assertEquals(listOf("Search cats", "Search travel ideas"), hints.hints.map { it.toString() })
    }

    @Test
    fun theStoriesTrayIsHiddenOnHomeWhenEnabled() {
        val ig = InstagramStandIn(ModuleConfig(hideStoriesTray = true))
        ig.clickText(ig.overlay(IgTab.FEED)!!, "Browse")
        ig.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Start browsing")
        val list = ig.root(IgTab.FEED).getChildAt(0) as android.view.ViewGroup
        // Only the tray, the list's first child, is hidden, and the list stays visible during the
        // break.
        assertEquals(View.GONE, list.getChildAt(0).visibility)
        assertEquals(View.VISIBLE, list.visibility)

        ig.store.writeConfig(ig.store.readConfig().copy(hideStoriesTray = false))
        ig.returnToInstagram()
        assertEquals(View.VISIBLE, list.getChildAt(0).visibility)
    }

    @Test
    fun diagnosticsLogEachNewFragmentClassification() {
        InstagramStandIn()
        // With diagnostics off, nothing is logged with the DIAG prefix.
        assertTrue(ShadowLog.getLogsForTag("InstaFocus").none { it.msg.startsWith("DIAG") })

        val ig = InstagramStandIn(ModuleConfig(diagnosticEnabled = true))
        ig.tap(IgTab.PROFILE)
        val diag = ShadowLog.getLogsForTag("InstaFocus").map { it.msg }.filter { it.startsWith("DIAG") }
        // Each log line names the fragment class and its match, either Feed with a surface or
        // Excluded.
        assertTrue(diag.toString(), diag.any { "cls=com.instagram.feed.MainFeedFragment" in it && "match=Feed(surface=HOME_FEED" in it })
        assertTrue(diag.toString(), diag.any { "cls=com.instagram.profile.UserDetailFragment" in it && "match=Excluded" in it })
        val count = diag.size
        ig.tap(IgTab.FEED)
        ig.tap(IgTab.PROFILE)
        // Returning to fragments already seen adds no DIAG lines.
        assertEquals(count, ShadowLog.getLogsForTag("InstaFocus").count { it.msg.startsWith("DIAG") })
    }
}
