package component

import di.AppContainer

/**
 * The application, as the holder of the one container of the process.
 */
interface ComponentHolder {
    val lazyContainer: Lazy<AppContainer>
}
