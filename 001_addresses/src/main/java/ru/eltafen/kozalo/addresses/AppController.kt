/*
 * Keeps observable lists of geographical objects and their types for the tree and tables to show.
 * It loads these lists from an Excel or MySQL source, saves them back, and starts or stops a web
 * server built on them. Loading and saving run in the background between PauseView and ResumeView
 * events, and the lists are refilled on the UI thread only after a load. Adding and deleting go
 * through DataModifier. Event subscriptions forward each created or changed item to the current
 * data source, so those events need a loaded source.
 */
package ru.eltafen.kozalo.addresses

import java.io.IOException
import java.net.URI

import javafx.beans.property.SimpleBooleanProperty
import javafx.beans.property.SimpleObjectProperty
import javafx.beans.property.SimpleStringProperty
import javafx.collections.ObservableList
import javafx.scene.control.TreeView
import javafx.stage.StageStyle

import ru.eltafen.kozalo.addresses.data.GeographicalObject
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType
import ru.eltafen.kozalo.addresses.data.manipulators.DataModifier
import ru.eltafen.kozalo.addresses.data.manipulators.DataValidator
import ru.eltafen.kozalo.addresses.data.sources.DataSource
import ru.eltafen.kozalo.addresses.data.sources.DataSourceLoader
import ru.eltafen.kozalo.addresses.data.sources.ExcelLoader
import ru.eltafen.kozalo.addresses.data.sources.MySqlLoader
import ru.eltafen.kozalo.addresses.server.GeographicalObjectsServer
import ru.eltafen.kozalo.addresses.server.WebsiteServer
import ru.eltafen.kozalo.addresses.views.DatabaseCredentialsView
import ru.eltafen.kozalo.addresses.views.EditGeographicalObjectView

import tornadofx.Controller
import tornadofx.EventContext
import tornadofx.observable
import tornadofx.onChange
import tornadofx.singleAssign

class AppController : Controller() {
    val geographicalObjects = mutableListOf<GeographicalObject>().observable()
    val geographicalObjectTypes = mutableListOf<GeographicalObjectType>().observable()

    /**
     * singleAssign allows one assignment only, and reading it before that assignment throws.
     */
    internal var treeView: TreeView<GeographicalObject> by singleAssign()

    internal val selectedGeographicalObject = SimpleObjectProperty<GeographicalObject>()
    internal val selectedGeographicalObjectType = SimpleObjectProperty<GeographicalObjectType>()
    internal val dataSourceLoaded = SimpleBooleanProperty(false)

    private var _dataSource: DataSource<GeographicalObject, GeographicalObjectType>? = null
    /**
     * Throws IllegalStateException until a load has produced a non-null source, so every
     * subscriber below that uses it fails if its event arrives before loading.
     */
    internal val dataSource : DataSource<GeographicalObject, GeographicalObjectType>
        get() = _dataSource ?: throw IllegalStateException("DataSource has not been loaded yet!")

    private var websiteServer : WebsiteServer? = null
    /**
     * Status text for the server, either the "off" message or "Порт: N". toggleServer keeps it in
     * step with websiteServer.
     */
    internal val port = SimpleStringProperty("Сервер выключен")

    private val dataModifier = DataModifier(this)

    fun openExcelFile() {
        loadDataSource(ExcelLoader())
    }

    fun openMySqlDatabase() {
        val credentialsView = DatabaseCredentialsView()

        // Receives the credentials entered in the dialog and loads from a MySqlLoader built from
        // them.
        val loginToDatabaseCallback: EventContext.(LoginToDatabase) -> Unit = {
            val mySqlLoader = MySqlLoader(it.databaseName, it.login, it.password)
            loadDataSource(mySqlLoader)
        }
        // TornadoFX 1.7.20 не находит подписку по обработчику, поэтому отменяется сама регистрация
        val registration = subscribe(action = loginToDatabaseCallback)
        // Unsubscribing when the dialog closes stops each new opening from adding another handler,
        // which would otherwise repeat the load once per earlier opening.
        credentialsView.setOnCloseCallback {
            registration.unsubscribe()
        }

        credentialsView.openModal(StageStyle.UNDECORATED)
    }

    fun addGeographicalObject() {
        dataModifier.addGeographicalObject()
    }

    fun deleteGeographicalObject() {
        dataModifier.deleteGeographicalObject()
    }

    fun addGeographicalObjectType() {
        dataModifier.addGeographicalObjectType()
    }
    fun deleteGeographicalObjectType() {
        dataModifier.deleteGeographicalObjectType()
    }

    fun editGeographicalObjectType(instance: GeographicalObjectType? = null) {
        dataModifier.editGeographicalObjectType(instance)
    }

    fun save() {
        val validator = DataValidator(geographicalObjects)
        // Validation runs on the UI thread before the view is paused. On failure the validator's
        // issue is shown and nothing is saved.
        if (!validator.isDataValid()) {
            showWarning(validator.issue)
            return
        }

        fire(PauseView)

        runAsync {
            try {
                dataSource.saver.save()
            } catch (e: IOException) {
                // Only IOException is reported here.
                showError("Нет доступа на запись к файлу!", e)
            }
        } ui {
            // Переоткрываем файл для загрузки измениненных данных
            if (dataSource.isClosed) {
                // If saving left the source closed, it is loaded again from its own loader with
                // skipPreparation true. This keeps prepareLoading from being called a second time
                // and lets the lists pick up the saved data.
                loadDataSource(dataSource.loader, true)
            }

            fire(ResumeView)
        }
    }

    fun openEditGeographicalObjectView() {
        val selectedItem = selectedGeographicalObject.value
        if (selectedItem != null) {
            // The selected object is left out of the parent candidates, so it cannot be chosen as
            // its own parent.
            val parents = geographicalObjects.filterNot { it == selectedItem }

            val editView = EditGeographicalObjectView(geographicalObjectTypes, parents)
            editView.openModal()
        }
    }

    fun toggleServer(enable: Boolean) {
        if (enable) {
            val server = GeographicalObjectsServer(geographicalObjects, geographicalObjectTypes)
            port.value = "Порт: ${server.port}"
            // The reference is kept so that switching off or closing the source can stop this
            // server.
            websiteServer = server
        } else {
            websiteServer?.stop()
            websiteServer = null
            port.value = "Сервер выключен"
        }
    }

    private fun loadDataSource(loader: DataSourceLoader<GeographicalObject, GeographicalObjectType>,
                               skipPreparation: Boolean = false) {
        fire(PauseView)

        // closeDataSource stops the server but leaves websiteServer set, so a non-null reference
        // here means the server was on, and a new one is started.
        if (_dataSource != null) {
            closeDataSource()
            // Сервер, остановленный вместе с прежним источником данных, запускается снова
            if (websiteServer != null) toggleServer(true)
        }

        if (!skipPreparation)
            loader.prepareLoading()

        runAsync {
            // Runs off the UI thread. If it returns null, the ui block only resumes the view, and
            // dataSourceLoaded is left unchanged.
            _dataSource = loader.load()
        } ui {
            fire(ResumeView)
            if (_dataSource == null) {
                return@ui
            }

            dataSourceLoaded.value = true
            fire(DataSourceLoaded)

            // The lists are cleared and refilled rather than replaced, because the tree listener
            // is attached to these instances and the server was given them.
            geographicalObjects.clear()
            geographicalObjects.addAll(dataSource.getGeographicalObjects())
            geographicalObjectTypes.clear()
            geographicalObjectTypes.addAll(dataSource.getGeographicalObjectTypes(useCache = true))
        }
    }

    /**
     * Passing false leaves the lists untouched; this is what happens when the main window closes.
     */
    private fun closeDataSource(reflectOnUI: Boolean = true) {
        _dataSource?.close()

        websiteServer?.stop()

        if (reflectOnUI) {
            geographicalObjects.clear()
            geographicalObjectTypes.clear()
        }
    }

    init {
        val refreshTree = AppControllerRefreshTreeClosure(this)

        // Обновление дереве при изменении списка географических объектов и при запросе на обновление связанной таблицы
        geographicalObjects.onChange(AppControllerClosure(refreshTree))
        subscribe<InvalidateGeographicalObjectsTable>(action = AppControllerClosure2(refreshTree))

        // Добавление нового объекта в список и в источник данных
        subscribe<GeographicalObjectCreated> {
            // The object goes into the list first, which refreshes the tree through onChange, then
            // into the source, and finally the table is asked to refresh.
            geographicalObjects.add(it.obj)
            dataSource.addGeographicalObject(it.obj)
            fire(InvalidateGeographicalObjectsTable)
        }
        subscribe<GeographicalObjectChanged> {
            dataSource.modifyGeographicalObject(it.obj)
        }

        // Добавление нового типа объекта в список и в источник данных
        subscribe<GeographicalObjectTypeCreated> {
            geographicalObjectTypes.add(it.type)
            dataSource.addGeographicalObjectType(it.type)
        }
        subscribe<GeographicalObjectTypeChanged> {
            dataSource.modifyGeographicalObjectType(it.type)
        }

        subscribe<OpenWebsite> {
            // websiteServer!! throws if the server is off, so OpenWebsite must only be fired while
            // it runs.
            val uri = URI("http://localhost:${websiteServer!!.port}")
            hostServices.showDocument(uri.toString())
        }

        primaryStage.setOnCloseRequest {
            closeDataSource(false)
        }
    }
}
