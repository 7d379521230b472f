package util

import android.content.Context
import component.ComponentHolder
import di.AppContainer

/**
 * The container of this process, built on first use from the application.
 */
fun Context.appContainer(): AppContainer = (applicationContext as ComponentHolder).lazyContainer.value
