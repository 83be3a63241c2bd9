/*
 * Checks under Robolectric that the app's generated resource ids match what a lookup by name
 * returns, which is how code that knows only a resource's name finds it.
 */
package io.github.drasavan.instafocus

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun committedIdsResolveTheAppsResources() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("InstaFocus", context.getString(R.string.app_name))
        assertEquals(context.getString(R.string.xposed_description),
            context.resources.getString(context.resources.getIdentifier("xposed_description", "string", context.packageName)))
        assertEquals(R.style.Theme_InstaFocus, context.resources.getIdentifier("Theme_InstaFocus", "style", context.packageName))
        // The scope array must hold exactly one entry, the host package, and nothing else.
        assertEquals(listOf("com.instagram.android"),
            context.resources.getStringArray(context.resources.getIdentifier("xposed_scope", "array", context.packageName)).toList())
    }
}
