package standin

import org.junit.After
import org.junit.Before

/**
 * Runs the server stand-in on a free port of this machine for each test and points the app's
 * host setting at it.
 */
abstract class StandInTest {
    lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer().start()
        System.setProperty("app.host", "localhost:${server.port}")
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("app.host")
    }
}
