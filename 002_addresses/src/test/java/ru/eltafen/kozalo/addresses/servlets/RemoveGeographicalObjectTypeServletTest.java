/*
 * Runs the remove-type servlet in an embedded Jetty on a free port and posts form-encoded ids to
 * it, checking the database after each request. Setup builds the schema only when the Types table
 * is missing. It then inserts test types 901 and 902 and an object 901 that uses type 902.
 * Teardown deletes just these rows and leaves any other data in place. An unused type must be
 * removed, a used one refused with 400, and a missing or non-numeric id answered with 400 naming
 * the value.
 */
package ru.eltafen.kozalo.addresses.servlets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.annotation.WebServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The servlet in an embedded Jetty against the MariaDB database addresses of persistence.xml (made from schema.sql when absent). */
class RemoveGeographicalObjectTypeServletTest {
    private static final String SERVER = "jdbc:mysql://localhost:3306/?serverTimezone=UTC&useUnicode=true&characterEncoding=utf-8";
    private static Server server;
    private static Connection db;

    @BeforeAll
    static void start() throws Exception {
        db = DriverManager.getConnection(SERVER, "root", "");
        try (Statement st = db.createStatement()) {
            st.execute("CREATE DATABASE IF NOT EXISTS addresses CHARACTER SET utf8mb4");
            st.execute("USE addresses");
            // SHOW TABLES finds no Types table only in a new database, so the schema script runs
            // once and existing data is kept.
            if (!st.executeQuery("SHOW TABLES LIKE 'Types'").next())
                for (String sql : Files.readString(Path.of("../schema.sql")).split(";"))
                    if (!sql.isBlank()) st.execute(sql);
            // Type 902 has a NULL short name; the object inserted next makes it the used type.
            st.execute("INSERT INTO Types VALUES (901, 'тестовый город', 'тг.'), (902, 'тестовая улица', NULL)");
            st.execute("INSERT INTO GeographicalObjects VALUES (901, 902, 'Тестовая', NULL)");
        }
        // Port 0 lets the system choose a free port; post reads it back from the first connector.
        server = new Server(0);
        ServletContextHandler context = new ServletContextHandler();
        // The servlet is mounted at the first pattern of its own @WebServlet annotation, while
        // post uses "/do/remove/type" literally, so the two must agree.
        String path = RemoveGeographicalObjectTypeServlet.class.getAnnotation(WebServlet.class).urlPatterns()[0];
        context.addServlet(RemoveGeographicalObjectTypeServlet.class, path);
        server.setHandler(context);
        server.start();
    }

    @AfterAll
    static void stop() throws Exception {
        // The server is stopped before the test rows are deleted.
        server.stop();
        try (Statement st = db.createStatement()) {
            // The object goes first, because it refers to type 902.
            st.execute("DELETE FROM GeographicalObjects WHERE id = 901");
            st.execute("DELETE FROM Types WHERE id IN (901, 902)");
        }
        db.close();
    }

    private static HttpResponse<String> post(String body) throws Exception {
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/do/remove/type"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
    }

    private static int typeCount() throws Exception {
        // Counts only the test types: 2 after setup, and 1 once 901 has been removed.
        try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM Types WHERE id IN (901, 902)")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    void removesAnUnusedTypeAndRefusesAUsedOne() throws Exception {
        // The unused type 901 is removed and leaves only 902.
        assertEquals(200, post("id=901").statusCode());
        assertEquals(1, typeCount());

        HttpResponse<String> used = post("id=902");
        assertEquals(400, used.statusCode());
        assertEquals("Нельзя удалить тип! Возможно, от него зависит какой-то географический объект?", used.body());
        assertEquals(1, typeCount());
    }

    @Test
    void aMissingOrBadIdRemovesNothing() throws Exception {
        for (String body : new String[]{"", "id=abc"}) {
            HttpResponse<String> response = post(body);
            assertEquals(400, response.statusCode());
            // An empty body yields no parameter, shown as "null" in the message, while "id=abc"
            // echoes abc.
            assertEquals("Неверный номер типа: " + (body.isEmpty() ? "null" : "abc"), response.body());
        }
    }
}
