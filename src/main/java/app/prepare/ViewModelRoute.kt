package app.prepare

import app.prepare.PreviewComposableHolder
import kotlin.reflect.KClass

/**
 * Singleton route resolving to MainScreenModel; it carries no arguments.
 */
public object ViewModelRoute : PreviewComposableHolder {
    override val routeClass: KClass<*> = MainScreenModel::class
}
