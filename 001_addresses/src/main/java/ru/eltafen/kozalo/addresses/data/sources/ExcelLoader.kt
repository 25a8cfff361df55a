/*
 * Lets the user pick an .xlsx workbook in a file dialog and wraps it in an ExcelDataSource.
 * prepareLoading must run first, because load only uses the file that the dialog stored. If the
 * dialog was cancelled or never shown, load returns null.
 */
package ru.eltafen.kozalo.addresses.data.sources

import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

import javafx.stage.FileChooser
import tornadofx.FX

import ru.eltafen.kozalo.addresses.data.GeographicalObject
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType

/**
 * [DataSourceLoader] на основе файлов Excel. Показывает пользователю диалог выбора файла.
 */
class ExcelLoader : DataSourceLoader<GeographicalObject, GeographicalObjectType> {
    private var file: File? = null
    /**
     * Starts at the location the class was loaded from and climbs to parent paths until it finds a
     * directory, so a jar file gives the folder that holds it.
     */
    private val rootDirPath = run {
        var path: Path = Paths.get(this.javaClass.protectionDomain.codeSource.location.toURI())
        while (!Files.isDirectory(path)) {
            path = path.parent
        }
        path
    }

    override fun prepareLoading() {
        val chooser = FileChooser()
        chooser.title = "Выберите файл с таблицей..."
        chooser.initialDirectory = rootDirPath.toFile()
        chooser.extensionFilters.add(FileChooser.ExtensionFilter("Рабочая книга Excel (*.xlsx)", listOf("*.xlsx")))

        file = chooser.showOpenDialog(FX.primaryStage)
    }

    override fun load(): ExcelDataSource? = file?.let { ExcelDataSource(it, this) }
}
