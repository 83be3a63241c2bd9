package io.github.drasavan.instafocus

import android.util.Log
import de.robv.android.xposed.callbacks.XC_LoadPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HookEntryTest {
    private val loader = javaClass.classLoader!!

    @Before
    fun setUp() = ModuleTestSupport.freshProcess()

    private fun load(pkg: String, process: String, cl: ClassLoader = loader) =
        HookEntry().handleLoadPackage(XC_LoadPackage.LoadPackageParam(pkg, process, cl))

    @Test
    fun installsOnceInInstagramsMainProcessOnly() {
        load("com.android.chrome", "com.android.chrome")
        load("com.instagram.android", "com.instagram.android:mqtt")
        assertEquals(0, ModuleTestSupport.hookCount())

        load("com.instagram.android", "com.instagram.android")
        val installed = ModuleTestSupport.hookCount()
        assertTrue(installed > 0)
        load("com.instagram.android", "com.instagram.android")
        assertEquals(installed, ModuleTestSupport.hookCount())
    }

    @Test
    fun aFailingInstallIsLoggedAndSwallowed() {
        val broken = object : ClassLoader(loader) {
            override fun loadClass(name: String, resolve: Boolean): Class<*> =
                if (name.startsWith("com.instagram")) throw IllegalStateException("broken loader") else super.loadClass(name, resolve)
        }
        load("com.instagram.android", "com.instagram.android", broken)
        assertTrue(ShadowLog.getLogsForTag("InstaFocus").any { it.type == Log.ERROR && it.throwable?.message == "broken loader" })
    }
}
