package ru.eltafen.kozalo.addresses

import java.nio.file.Files
import java.nio.file.Path
import java.sql.Connection
import java.sql.DriverManager
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import javafx.scene.Node
import javafx.scene.control.Button
import javafx.scene.control.DialogPane
import javafx.stage.Stage
import javafx.stage.Window
import org.testfx.api.FxToolkit
import org.testfx.util.WaitForAsyncUtils

/** Runs [block] on the FX thread and waits for it and for the events it queued. */
fun <T> fx(block: () -> T): T = WaitForAsyncUtils.asyncFx(Callable(block)).get(10, TimeUnit.SECONDS)
        .also { WaitForAsyncUtils.waitForFxEvents() }

/**
 * Polls the condition for up to 10 seconds. A timeout fails the test with an exception.
 */
fun waitFor(condition: () -> Boolean) = WaitForAsyncUtils.waitFor(10, TimeUnit.SECONDS, Callable(condition))

private var started = false

/** Starts the program's own Application once for all tests. */
fun startApplication() {
    // The flag lives at file level, so every test class in the run shares the one application.
    if (started) return
    FxToolkit.registerPrimaryStage()
    FxToolkit.setupApplication { Application() }
    started = true
}

/** Texts of the open alerts, which are closed. */
fun alerts(): List<String> = fx {
    // The list is copied first, as closing a stage removes it from the live window list being
    // walked.
    Window.getWindows().toList().mapNotNull { window ->
        (window.scene?.root as? DialogPane)?.contentText.also { if (it != null) (window as Stage).close() }
    }
}

/** The root of the open window whose root is a [T]. */
inline fun <reified T : Node> openWindow(): T = fx { Window.getWindows().mapNotNull { it.scene?.root as? T }.last() }

fun Node.button(text: String) = fx { lookupAll(".button").filterIsInstance<Button>().first { it.text == text } }

fun Node.press(text: String) = button(text).let { fx { it.fire() } }

/** A MariaDB connection to [database], made anew from schema.sql. */
fun freshDatabase(database: String): Connection {
    val url = "jdbc:mysql://localhost:3306/?serverTimezone=UTC&useUnicode=true&characterEncoding=utf-8"
    // Connects as a local root account with an empty password.
    val connection = DriverManager.getConnection(url, "root", "")
    connection.createStatement().use { st ->
        st.execute("DROP DATABASE IF EXISTS $database")
        // utf8mb4 stores the Cyrillic test data as written.
        st.execute("CREATE DATABASE $database CHARACTER SET utf8mb4")
        st.execute("USE $database")
        // The schema is cut at every ';', so no statement may hold one inside text. The blank
        // piece after the last ';' is skipped, and the path is relative to the working directory.
        Files.readString(Path.of("../schema.sql")).split(";").filter { it.isNotBlank() }.forEach { st.execute(it) }
    }
    return connection
}

fun Connection.query(sql: String): List<String> = createStatement().use { st ->
    st.executeQuery(sql).let { rs -> generateSequence { if (rs.next()) rs.getString(1) else null }.toList() }
}
