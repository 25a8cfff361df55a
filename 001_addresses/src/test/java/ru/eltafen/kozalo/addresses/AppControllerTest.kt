/*
 * Drives the running desktop program end to end, through its controller and windows, against a
 * freshly built database for each test. openDatabase seeds three types and three objects, logs in
 * through the credentials form and waits until the controller holds the three objects. The tests
 * cover adding, editing and deleting objects and types, refused deletions, the one-root rule on
 * save and the built-in website. Helpers find tables by the identity of their item lists and
 * render the tree as nested parentheses. UI work goes through fx, so assertions see the state
 * after queued FX events have run.
 */
package ru.eltafen.kozalo.addresses

import java.net.ConnectException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.sql.Connection
import javafx.event.Event
import javafx.scene.control.TableColumn
import javafx.scene.control.TablePosition
import javafx.scene.control.TableView
import javafx.scene.control.TextField
import javafx.scene.control.TreeItem
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import ru.eltafen.kozalo.addresses.data.GeographicalObject
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType
import ru.eltafen.kozalo.addresses.data.manipulators.DataValidator
import ru.eltafen.kozalo.addresses.views.DatabaseCredentialsView
import ru.eltafen.kozalo.addresses.views.EditGeographicalObjectView
import ru.eltafen.kozalo.addresses.views.MainView
import ru.eltafen.kozalo.addresses.views.NewGeographicalObjectTypeView
import ru.eltafen.kozalo.addresses.views.NewGeographicalObjectView
import tornadofx.Form
import tornadofx.find
import tornadofx.uiComponent

/**
 * Needed for the casts of looked-up nodes and columns to typed TableView and TableColumn.
 */
@Suppress("UNCHECKED_CAST")
/** The desktop program on a MariaDB database made from schema.sql: a root with two children, one type unused. */
class AppControllerTest {
    /**
     * Root connection to the current test database, used to seed rows, to read saved rows and to
     * drop the previous test's database.
     */
    private lateinit var db: Connection
    private lateinit var controller: AppController

    // Each test has its own database: the program keeps the previous one open until it logs in to the next
    @BeforeEach
    fun openDatabase() {
        // The counter gives each test its own name; the third test, for example, uses
        // addresses_test_3. freshDatabase drops any leftover database with that name first.
        db = freshDatabase("addresses_test_${++number}")
        db.createStatement().use {
            // The inserts give no column list, so the values must follow the column order that
            // schema.sql defines.
            it.execute("INSERT INTO Types VALUES (1, 'область', 'обл.'), (2, 'город', 'г.'), (3, 'улица', 'ул.')")
            it.execute("INSERT INTO GeographicalObjects VALUES (1, 1, 'Московская', NULL), (2, 2, 'Москва', 1), (3, 2, 'Подольск', 1)")
        }
        // startApplication starts the program only on its first call; later calls return at once.
        startApplication()
        controller = find(AppController::class)
        login("addresses_test_$number")
        // Login completes asynchronously, so the test waits for the three seeded objects before
        // touching the tables.
        waitFor { controller.geographicalObjects.size == 3 }
        // The previous database is dropped only after the program has switched to the new one. On
        // the first test this targets addresses_test_0, which never exists, hence IF EXISTS.
        db.createStatement().use { it.execute("DROP DATABASE IF EXISTS addresses_test_${number - 1}") }
    }

    @AfterEach
    fun close() {
        // Closes any alert left open, so it cannot be picked up by the next test's window lookups
        // or alert checks.
        alerts()
        db.close()
    }

    companion object {
        private var number = 0

        @JvmStatic
        @AfterAll
        fun dropDatabase() {
            // Errors from closing the data source are swallowed, so the drop below still runs.
            runCatching { fx { find(AppController::class).dataSource.close() } }
            // By now only the last test's database is left, because each setup drops its
            // predecessor. freshDatabase recreates it empty, and then it is dropped.
            freshDatabase("addresses_test_$number").use { it.createStatement().execute("DROP DATABASE addresses_test_$number") }
        }
    }

    private fun login(database: String) {
        // The credentials form is taken as the last open window whose root is a Form.
        fx { controller.openMySqlDatabase() }
        val dialog = openWindow<Form>()
        // The first two text fields in lookup order are taken as database name and login; the
        // destructuring throws if fewer than two exist.
        val (name, login) = fx { dialog.lookupAll(".text-field").filterIsInstance<TextField>() }
        fx { name.text = database; login.text = "root" }
        dialog.press("Войти")
    }

    /**
     * Tables are matched by identity (===) of their items with the controller's list, not by
     * position; if no table matches, first throws NoSuchElementException.
     */
    private fun <T> table(items: List<T>) = fx { find(MainView::class).root.lookupAll(".table-view").first { (it as TableView<*>).items === items } as TableView<T> }
    private val objectsTable get() = table(controller.geographicalObjects)
    private val typesTable get() = table(controller.geographicalObjectTypes)

    private fun obj(name: String) = controller.geographicalObjects.first { it.name == name }

    /**
     * The seeded tree renders as "Московская(Москва()Подольск())"; a leaf is its name followed by
     * "()".
     */
    private fun treeText(item: TreeItem<GeographicalObject> = controller.treeView.root): String =
            item.value.name + item.children.joinToString("", "(", ")") { treeText(it) }

    @Test
    fun `opening the database fills the tables and the tree, a missing database fails`() {
        assertEquals(setOf("Московская", "Москва", "Подольск"), fx { objectsTable.items.map { it.name }.toSet() })
        assertEquals(3, fx { typesTable.items.size })
        assertEquals("Московская(Москва()Подольск())", fx { treeText() })

        // A login to a database that does not exist must raise an alert with this prefix. waitFor
        // polls alerts, which also closes every alert it reads.
        login("no_such_database")
        waitFor { alerts().any { it.startsWith("Не удалось соединиться с БД!") } }
    }

    @Test
    fun `an object is added, edited and deleted, and the tree follows`() {
        fx { controller.addGeographicalObject() }
        val form = openWindow<Form>()
        val view = form.uiComponent<NewGeographicalObjectView>()!!
        // With ids 1 to 3 seeded, the form offers 4 for the new object.
        assertEquals(4, view.objectId)
        fx {
            // Index 2 is the seeded type 'улица'.
            view.objectType.value = controller.geographicalObjectTypes[2]
            view.objectName.value = "Тверская"
            view.objectParent.value = obj("Москва")
        }
        form.press("Создать")
        assertEquals("Московская(Москва(Тверская())Подольск())", fx { treeText() })

        fx { objectsTable.selectionModel.select(obj("Тверская")); controller.openEditGeographicalObjectView() }
        val edit = openWindow<Form>()
        val editView = edit.uiComponent<EditGeographicalObjectView>()!!
        fx { editView.model.name.value = "Арбат" }
        // After X and Применить, the stored object has no parent, and it drops out of the tree, as
        // the next two checks expect.
        edit.press("X")
        edit.press("Применить")
        assertEquals("Московская(Москва()Подольск())", fx { treeText() })
        // The stored row is polled until it shows the new name with no parent.
        waitFor { controller.dataSource.getGeographicalObjects().any { it.name == "Арбат" && it.parent == null } }

        fx { objectsTable.selectionModel.select(obj("Арбат")); controller.deleteGeographicalObject() }
        // Deletion updates both the controller's list and the data source, which are checked
        // without waiting.
        assertEquals(3, controller.geographicalObjects.size)
        assertEquals(3, controller.dataSource.getGeographicalObjects().size)
    }

    @Test
    fun `a type is added, edited in its cell and deleted, and saved`() {
        fx { controller.addGeographicalObjectType() }
        val form = openWindow<Form>()
        assertEquals(4, form.uiComponent<NewGeographicalObjectTypeView>()!!.typeId)
        val (fullName, shortName) = fx { form.lookupAll(".text-field").filterIsInstance<TextField>() }
        fx { fullName.text = "район"; shortName.text = "р-н" }
        form.press("Создать")
        assertEquals(GeographicalObjectType(4, "район", "р-н"), controller.geographicalObjectTypes.last())

        val table = typesTable
        fx {
            val column = table.columns[2] as TableColumn<GeographicalObjectType, String>
            // A commit event is fired directly on the Сокращение column for row 0, with the value
            // "обл", without opening a cell editor.
            Event.fireEvent(column, TableColumn.CellEditEvent(table, TablePosition(table, 0, column), TableColumn.editCommitEvent(), "обл"))
        }
        // Row 2 is type 3, 'улица', which no object uses, so it is deleted and ids 1, 2 and 4
        // remain.
        fx { table.selectionModel.select(2); controller.deleteGeographicalObjectType() }
        assertEquals(listOf(1, 2, 4), controller.geographicalObjectTypes.map { it.id })

        fx { controller.save() }
        // The expected rows show the edited 'обл', the unchanged 'г.' and the new 'р-н', with
        // 'ул.' gone.
        waitFor { db.query("SELECT short_name FROM Types ORDER BY id") == listOf("обл", "г.", "р-н") }
    }

    @Test
    fun `deletions are refused for a parent, a type in use and without a selection`() {
        // Each of the four attempts is refused with an alert, and the check below expects the
        // texts in the order of the attempts.
        fx { objectsTable.selectionModel.clearSelection(); controller.deleteGeographicalObject() }
        fx { objectsTable.selectionModel.select(obj("Московская")); controller.deleteGeographicalObject() }
        fx { typesTable.selectionModel.clearSelection(); controller.deleteGeographicalObjectType() }
        // Row 1 is 'город', the type of Москва and Подольск.
        fx { typesTable.selectionModel.select(1); controller.deleteGeographicalObjectType() }
        assertEquals(listOf(
                "Географический объект не выбран!",
                "Нельзя удалить объект, являющийся родительским для следующих объектов: Москва, Подольск!",
                "Тип не выбран!",
                "Нельзя удалить тип, использующийся следующими объектами: Москва, Подольск!"), alerts())
        assertEquals(3 to 3, controller.geographicalObjects.size to controller.geographicalObjectTypes.size)
    }

    @Test
    fun `only data with exactly one root is saved`() {
        // Removing Подольск's parent makes two roots, so save is refused. An empty list given to
        // DataValidator has no root at all.
        fx { obj("Подольск").parent = null; controller.save() }
        assertEquals(listOf("Два корневых объекта не допустимы!"), alerts())
        assertEquals("Нет корневого Объекта!", DataValidator(emptyList()).apply { isDataValid() }.issue)
    }

    @Test
    fun `the website serves the live lists until it is stopped, also after another data source is opened`() {
        fx { controller.toggleServer(true) }
        // The port label reads "Порт: N", and only N is kept.
        fun address() = "http://localhost:" + controller.port.value.removePrefix("Порт: ")
        val client = HttpClient.newHttpClient()
        fun get(path: String, at: String = address()) = client.send(HttpRequest.newBuilder(URI.create(at + path)).build(), HttpResponse.BodyHandlers.ofString())

        assertEquals(200, get("/").statusCode())
        assertTrue(get("/types").body().contains("<td>улица</td><td>ул.</td>"))
        assertTrue(get("/tree").body().contains("<ul><li>обл. Московская<ul><li>г. Москва</li><li>г. Подольск</li></ul></li></ul>"))
        val street = GeographicalObject(4, controller.geographicalObjectTypes[2], "Тверская").apply { parent = obj("Москва") }
        // Only the creation event is fired and nothing is written to the database, yet the page
        // lists the street, so pages follow the controller's lists.
        fx { controller.fire(GeographicalObjectCreated(street)) }
        // A full address joins each level's short type name and name, from the root down to the
        // object.
        assertTrue(get("/geographical-objects").body().contains("<td>обл. Московская, г. Москва, ул. Тверская</td>"))

        // The server, stopped with the previous data source, serves the new one
        login("addresses_test_$number")
        // After the new login the lists are reloaded from the database, where Тверская was never
        // stored.
        waitFor { controller.geographicalObjects.size == 3 }
        assertTrue(get("/geographical-objects").body().let { it.contains("г. Подольск</td>") && !it.contains("Тверская") })

        // The address is kept before stopping, because afterwards the label shows "Сервер
        // выключен" instead of a port.
        val lastAddress = address()
        fx { controller.toggleServer(false) }
        assertEquals("Сервер выключен", controller.port.value)
        assertThrows<ConnectException> { get("/", lastAddress) }
        // A further login must not start the stopped server again.
        login("addresses_test_$number")
        waitFor { controller.geographicalObjects.size == 3 }
        assertEquals("Сервер выключен", controller.port.value)
    }
}
