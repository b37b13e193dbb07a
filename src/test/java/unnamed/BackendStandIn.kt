package unnamed

import org.junit.AfterClass
import org.junit.BeforeClass
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files

/** Runs stubs/backend/BackendServer.java on a copy of its data and a free 127.0.0.1 port. */
class BackendStandIn : AutoCloseable {
    val dir: File = Files.createTempDirectory("backend").toFile().also { File("stubs/backend/data").copyRecursively(it) }
    val port: Int = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    val base = "http://127.0.0.1:$port"
    private val process: Process = ProcessBuilder(
        File(System.getProperty("java.home"), "bin/java").path,
        "stubs/backend/BackendServer.java", dir.path, port.toString(),
    ).redirectErrorStream(true).start()

    init {
        // Blocks until the child writes its first line, with stderr merged into stdout.
        // Construction fails with IllegalStateException if the stream ends first or the line lacks
        // the base URL.
        val line = process.inputStream.bufferedReader().readLine()
        check(line != null && line.contains(base)) { "backend stand-in did not start: $line" }
    }

    /** What the app sent to api/NAME, oldest first. */
    fun received(name: String): List<String> =
        File(dir, "received").listFiles().orEmpty().filter { it.name.endsWith("-$name") }.sortedBy { it.name }.map { it.readText() }

    override fun close() {
        process.destroy()
        // Waits for the process to exit before deleting the directory it was writing into.
        process.waitFor()
        dir.deleteRecursively()
    }
}

/** A test class whose tests share one backend stand-in, with `app.base_url` pointed at it. */
open class BackendTests {
    companion object {
        lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun start() {
            backend = BackendStandIn()
            System.setProperty("app.base_url", backend.base)
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            backend.close()
            System.clearProperty("app.base_url")
        }
    }
}
