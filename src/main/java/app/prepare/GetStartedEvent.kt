package app.prepare

/**
 * The launch flow's route key to the get-started page (MainActivity casts it under this name). It
 * is the same key as [GetStartedRoute], whose scope is GetStartedViewModel.
 */
typealias GetStartedEvent = GetStartedRoute
