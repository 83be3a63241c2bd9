package io.github.drasavan.instafocus

import android.app.Application
import android.content.Context
import android.media.AudioTrack
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.instagram.mainactivity.InstagramMainActivity
import com.instagram.mainactivity.InstagramMainActivity.IgTab
import de.robv.android.xposed.callbacks.XC_LoadPackage
import io.github.drasavan.instafocus.core.model.ModuleConfig
import io.github.drasavan.instafocus.core.model.TimerSnapshot
import io.github.drasavan.instafocus.ipc.LocalStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts Instagram's stand-in with the module loaded, as LSPosed would, and reads what it shows. */
class InstagramStandIn(
    config: ModuleConfig? = null,
    hostTimer: TimerSnapshot? = null,
    freshInstall: Boolean = true,
    usage: (LocalStore) -> Unit = {},
) {
    val app: Application = ApplicationProvider.getApplicationContext()
    val store = LocalStore(app)
    val controller: ActivityController<InstagramMainActivity>
    val activity: InstagramMainActivity get() = controller.get()

    init {
        ModuleTestSupport.freshProcess()
        if (freshInstall) {
            for (name in listOf("insta_focus_prefs", "insta_focus_stats", "insta_focus_timer_v1")) {
                app.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit()
            }
            // A device has been up for a while; the module's throttles count from boot.
            advance(Duration.ofMinutes(1))
        }
        if (config != null) store.writeConfig(config)
        usage(store)
        if (hostTimer != null) {
            app.getSharedPreferences("insta_focus_timer_v1", Context.MODE_PRIVATE).edit()
                .putLong("sw", hostTimer.sessionStartedWallMs).putLong("sm", hostTimer.sessionStartedElapsedMs)
                .putLong("bw", hostTimer.browseUntilWallMs).putLong("bm", hostTimer.browseUntilElapsedMs)
                .putLong("cw", hostTimer.cooldownUntilWallMs).putLong("cm", hostTimer.cooldownUntilElapsedMs)
                .putInt("pm", hostTimer.plannedMinutes).putBoolean("st", hostTimer.settled).commit()
        }
        HookEntry().handleLoadPackage(
            XC_LoadPackage.LoadPackageParam("com.instagram.android", "com.instagram.android", javaClass.classLoader)
        )
        controller = Robolectric.buildActivity(InstagramMainActivity::class.java).setup()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun advance(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    fun tap(tab: IgTab) {
        activity.getTabView(tab).performClick()
        idle()
    }

    /** Leaves Instagram and comes back, as the user does after using the settings app. */
    fun returnToInstagram() {
        controller.pause().stop().restart().start().resume()
        idle()
    }

    fun root(tab: IgTab): ViewGroup = activity.getFragment(tab)!!.view as ViewGroup

    fun overlay(tab: IgTab): ViewGroup? = (0 until root(tab).childCount).map { root(tab).getChildAt(it) }
        .firstOrNull { it.tag == "INSTA_FOCUS_SHIELD_OVERLAY" } as ViewGroup?

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The level a track plays at, as PlayerBase keeps it: Robolectric has no mixer to ask. */
    fun volume(track: AudioTrack): Float =
        Class.forName("android.media.PlayerBase").getDeclaredField("mLeftVolume").apply { isAccessible = true }.getFloat(track)

    fun clickText(root: View, text: String) {
        findText(root, text)!!.performClick()
        idle()
    }

    /** The overlay's action button: its only clickable view. */
    fun clickAction(tab: IgTab) {
        fun clickable(view: View): View? = when {
            view.hasOnClickListeners() -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { clickable(view.getChildAt(it)) }
            else -> null
        }
        clickable(overlay(tab)!!)!!.performClick()
        idle()
    }

    fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
