package util

import android.content.Context
import java.util.UUID

/**
 * The id of this install: made once, then kept. It is the udid of every server request and the
 * analytics user id.
 */
fun Context.uuid(): String {
    val preferences = getSharedPreferences("device", Context.MODE_PRIVATE)
    return preferences.getString("udid", null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString("udid", it).apply() }
}
