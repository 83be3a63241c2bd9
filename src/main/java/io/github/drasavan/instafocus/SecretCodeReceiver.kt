package io.github.drasavan.instafocus

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Opens the settings app from the dialer code *#*#8888#*#* (the manifest's filter takes only that
 * code), so the app stays reachable while its launcher icon is hidden.
 */
class SecretCodeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        context.startActivity(Intent(context, SettingsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
