/*
 * Drives InstagramStandIn, a host activity built from tabbed fragments, under Robolectric to check
 * the shield end to end. The tests check which screens get an overlay, how the feed list and
 * players are hidden and muted, which texts and toasts each blocked state shows, and what
 * LocalStore records. A break starts by clicking Browse and then confirming in the dialog, and
 * time moves through advance. Config changes take effect once returnToInstagram is called.
 */
package io.github.drasavan.instafocus.hook

import android.app.Dialog
import android.media.AudioManager
import android.os.SystemClock
import android.view.View
import com.instagram.clips.ClipsTabFragment
import com.instagram.feed.MainFeedFragment
import com.instagram.mainactivity.InstagramMainActivity.IgTab
import io.github.drasavan.instafocus.InstagramStandIn
import io.github.drasavan.instafocus.core.logic.DisciplineEngine
import io.github.drasavan.instafocus.core.model.FloatingPillMode
import io.github.drasavan.instafocus.core.model.ModuleConfig
import io.github.drasavan.instafocus.core.model.TimerSnapshot
import io.github.drasavan.instafocus.ipc.LocalStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedShieldTest {
    /**
     * The feed list is the first child of the Home tab's root view, and its visibility shows
     * whether the shield hides it.
     */
    private fun feedList(ig: InstagramStandIn) = ig.root(IgTab.FEED).getChildAt(0)

    /**
     * The left channel volume of the feed player's media player, read through its Robolectric
     * shadow: 0 while shielded and 1 when restored.
     */
    private fun feedVolume(ig: InstagramStandIn) =
        shadowOf((ig.activity.getFragment(IgTab.FEED) as MainFeedFragment).player.mediaPlayer).leftVolume

    private fun startBreak(ig: InstagramStandIn, tab: IgTab = IgTab.FEED) {
        ig.clickText(ig.overlay(tab)!!, "Browse")
        // The confirm button lives in the latest dialog's window, not in the activity, so it is
        // found through ShadowDialog.
        ig.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Start browsing")
    }

    @Test
    fun reelsIsShieldedWhileAnExcludedScreenIsNot() {
        val ig = InstagramStandIn()
        ig.tap(IgTab.CLIPS)
        val shown = ig.texts(ig.overlay(IgTab.CLIPS)!!)
        assertTrue(shown.toString(), shown.containsAll(listOf("Focus running", "Endless scrolling requires a pause", "Browse")))
        assertTrue(ig.texts(ig.root(IgTab.CLIPS)).none { it.startsWith("Reel by") })

        ig.tap(IgTab.PROFILE)
        assertNull(ig.overlay(IgTab.PROFILE))
        assertEquals(listOf("Profile of sample_user"), ig.texts(ig.root(IgTab.PROFILE)))

        // Home's view is destroyed and built anew twice: the new one is shielded, the window keeps one keeper.
        val observer = ig.root(IgTab.FEED).viewTreeObserver
        // Counts the global layout listeners on Home's view tree through reflection, since the
        // observer offers no public count.
        fun layoutListeners() = ReflectionHelpers.callInstanceMethod<Int>(ReflectionHelpers.getField<Any>(observer, "mOnGlobalLayoutListeners"), "size")
        val keepers = layoutListeners()
        repeat(2) { ig.activity.getFragment(IgTab.FEED)!!.recreateView() }
        ig.idle()
        // An unchanged count after two recreations means each new view does not add a further
        // listener.
        assertEquals(keepers, layoutListeners())
        assertTrue(ig.texts(ig.overlay(IgTab.FEED)!!).contains("Browse"))
    }

    @Test
    fun eachBlockedStateShowsItsBadgeButtonAndToast() {
        val now = System.currentTimeMillis()
        val minute = DisciplineEngine.currentMinuteOfDay(now)
        // Builds a window around the current minute, since adding 1410 modulo 1440 means 30
        // minutes earlier. At minute 600 the curfew runs from 570 to 630, that is 09:30 to 10:30,
        // so now is always inside it.
        val curfew = ModuleConfig(curfewEnabled = true, curfewStartMinute = (minute + 1410) % 1440, curfewEndMinute = (minute + 30) % 1440)
        val window = curfew.let { "%02d:%02d - %02d:%02d".format(it.curfewStartMinute / 60, it.curfewStartMinute % 60, it.curfewEndMinute / 60, it.curfewEndMinute % 60) }
        // Started an hour ago and ended half an hour ago, with the cooldown wall time 30 minutes
        // ahead and the elapsed fields left at 0.
        val cooling = TimerSnapshot(now - 3_600_000, 0, now - 1_800_000, 0, now + 1_800_000, 0, 30, true)
        // Each case gives a factory for a fresh host, the texts the Home overlay must show, and
        // the prefix of the toast shown after tapping its action button.
        val cases = listOf<Triple<() -> InstagramStandIn, List<String>, String>>(
            Triple({ InstagramStandIn(hostTimer = cooling) }, listOf("Cooldown", "Wait for cooldown to end before re-entry next visit"), "Cooldown active ("),
            Triple({ InstagramStandIn(curfew) }, listOf("Curfew active", "Curfew ($window)", "Browsing blocked through the end of curfew window"), "Curfew active ($window)"),
            Triple({ InstagramStandIn(ModuleConfig(dailyLimitEnabled = true, dailyMaxMinutes = 5)) { store: LocalStore ->
                store.recordSessionSettle(now, 0L, 5, 5, false, TimerSnapshot())
            } }, listOf("Daily quota exhausted", "Daily quota full", "Resets tomorrow at 04:00"), "Daily minute quota exhausted"),
            Triple({ InstagramStandIn(ModuleConfig(dailyLimitEnabled = true, dailyMaxSessions = 1)) { store: LocalStore ->
                store.recordSessionStart(now, TimerSnapshot())
            } }, listOf("Daily quota exhausted", "Daily session quota full", "Used 1 / 1 breaks today"), "Daily session quota exhausted"),
        )
        for ((launch, texts, toast) in cases) {
            val ig = launch()
            val shown = ig.texts(ig.overlay(IgTab.FEED)!!)
            assertTrue(shown.toString(), shown.containsAll(texts))
            ig.clickAction(IgTab.FEED)
            // Only a prefix is compared, because the cooldown toast goes on past the open
            // parenthesis with text not checked here.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(toast))
        }

        val hard = InstagramStandIn(ModuleConfig(timerEnabled = false))
        val shown = hard.texts(hard.overlay(IgTab.FEED)!!)
        assertTrue(shown.toString(), "Hard lock engaged" in shown)
        assertFalse(shown.toString(), "Browse" in shown)
    }

    @Test
    fun aBreakLiftsTheShieldReportsItAndRelocksWithCooldown() {
        val ig = InstagramStandIn(ModuleConfig(cooldownMinutes = 60))
        assertEquals(View.INVISIBLE, feedList(ig).visibility)
        assertEquals(0f, feedVolume(ig))
        // Showing the shield at launch counts one intercept.
        assertEquals(1, ig.store.readTodayUsage().interceptedCount)

        startBreak(ig)
        assertNull(ig.overlay(IgTab.FEED))
        assertEquals(View.VISIBLE, feedList(ig).visibility)
        assertEquals(1f, feedVolume(ig))
        // The toast reports the default 15-minute break and the 60-minute cooldown, written as 1h.
        assertEquals("15 min break started (1h lock after)", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ig.store.readTodayUsage().sessionsCount)
        assertFalse(ig.store.readMirroredTimer().settled)

        ig.advance(Duration.ofMinutes(5).plusSeconds(1))
        assertEquals("10 min left in Instagram break", ShadowToast.getTextOfLatestToast())
        ig.advance(Duration.ofMinutes(9))
        // At 14 min 1 s less than a minute remains, so the countdown switches to seconds.
        assertTrue(ig.texts(ig.activity.window.decorView).any { it.endsWith("s left") })

        // At 15 min 1 s the break is over: the shield returns with a cooldown, the full 15 minutes
        // are charged and the mirrored timer is settled.
        ig.advance(Duration.ofMinutes(1))
        val shown = ig.texts(ig.overlay(IgTab.FEED)!!)
        assertTrue(shown.toString(), "Cooldown" in shown)
        assertEquals(View.INVISIBLE, feedList(ig).visibility)
        assertEquals(0f, feedVolume(ig))
        assertEquals(15, ig.store.readTodayUsage().browsedMinutes)
        assertTrue(ig.store.readMirroredTimer().settled)
    }

    @Test
    fun earlyEndFromThePillDialogAndFromTheApp() {
        val ig = InstagramStandIn(ModuleConfig(floatingPillMode = FloatingPillMode.ALWAYS))
        startBreak(ig)
        ig.advance(Duration.ofMinutes(3))
        // With the pill always on, its text starts with "Break ", and tapping it opens the dialog
        // that can end the session.
        val pill = ig.texts(ig.activity.window.decorView).first { it.startsWith("Break ") }
        ig.clickText(ig.activity.window.decorView, pill)
        ig.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "End and lock")
        assertTrue(ig.texts(ig.overlay(IgTab.FEED)!!).contains("Cooldown"))
        assertEquals(1, ig.store.readTodayUsage().earlyEndedCount)
        // Ending after 3 minutes charges exactly 3 and counts one early end.
        assertEquals(3, ig.store.readTodayUsage().browsedMinutes)

        val again = InstagramStandIn(ModuleConfig(cooldownMinutes = 0))
        startBreak(again)
        again.advance(Duration.ofMinutes(2))
        again.store.requestEarlyEndFromApp(System.currentTimeMillis(), SystemClock.elapsedRealtime())
        again.returnToInstagram()
        // The app-side request is applied when the host returns. With no cooldown, the overlay
        // goes back to the ready state rather than to a cooldown.
        assertTrue(again.texts(again.overlay(IgTab.FEED)!!).contains("Focus running"))
        assertEquals(1, again.store.readTodayUsage().earlyEndedCount)
    }

    @Test
    fun theShieldedFeedsPlayerIsMutedAndRestoredOnAnExcludedScreen() {
        val ig = InstagramStandIn()
        val feedPlayer = (ig.activity.getFragment(IgTab.FEED) as MainFeedFragment).player
        feedPlayer.play()
        // While shielded, the player's audio focus request fails and its volume stays at 0.
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_FAILED, feedPlayer.lastFocusResult)
        assertEquals(0f, feedVolume(ig))

        ig.tap(IgTab.CLIPS)
        val reels = (ig.activity.getFragment(IgTab.CLIPS) as ClipsTabFragment).player
        assertEquals(0f, shadowOf(reels.mediaPlayer).leftVolume)

        ig.tap(IgTab.PROFILE)
        // An excluded screen lifts the mute on both players, and the reels player can then get
        // audio focus.
        assertEquals(1f, shadowOf(reels.mediaPlayer).leftVolume)
        assertEquals(1f, feedVolume(ig))
        reels.play()
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_GRANTED, reels.lastFocusResult)
    }

    @Test
    fun theReelsTrackIsSilentWhileShieldedAndGetsTheHostsOwnLevelForTheBreak() {
        val ig = InstagramStandIn(ModuleConfig(cooldownMinutes = 0))
        ig.tap(IgTab.CLIPS)
        val reels = ig.activity.getFragment(IgTab.CLIPS) as ClipsTabFragment
        assertEquals(0f, ig.volume(reels.track))
        reels.setTrackVolume(0.4f)
        // A volume the host sets while shielded is held back, then applied when the break starts.
        assertEquals(0f, ig.volume(reels.track))

        startBreak(ig, IgTab.CLIPS)
        assertEquals(0.4f, ig.volume(reels.track))
        ig.advance(Duration.ofMinutes(15).plusSeconds(1))
        assertNotNull(ig.overlay(IgTab.CLIPS))
        assertEquals(0f, ig.volume(reels.track))
    }

    @Test
    fun theMasterSwitchRemovesAndRestoresTheShield() {
        val ig = InstagramStandIn(ModuleConfig(masterEnabled = false))
        assertNull(ig.overlay(IgTab.FEED))
        assertEquals(View.VISIBLE, feedList(ig).visibility)

        ig.store.writeConfig(ig.store.readConfig().copy(masterEnabled = true))
        // Each config write reaches the host only on returnToInstagram, which adds or removes the
        // overlay and restores the list.
        ig.returnToInstagram()
        assertNotNull(ig.overlay(IgTab.FEED))

        ig.store.writeConfig(ig.store.readConfig().copy(masterEnabled = false))
        ig.returnToInstagram()
        assertNull(ig.overlay(IgTab.FEED))
        assertEquals(View.VISIBLE, feedList(ig).visibility)
    }

    @Test
    fun theHostReportsItselfAndKeepsTheBreakAcrossRestarts() {
        val ig = InstagramStandIn()
        assertEquals("1.0.0", ig.store.readHeartbeat().hostVersionName)
        startBreak(ig)
        // freshInstall = false keeps the store, so the relaunched host finds the running break and
        // shows no overlay, without counting a second session.
        val restarted = InstagramStandIn(freshInstall = false)
        assertNull(restarted.overlay(IgTab.FEED))
        assertEquals(1, restarted.store.readTodayUsage().sessionsCount)
    }
}
