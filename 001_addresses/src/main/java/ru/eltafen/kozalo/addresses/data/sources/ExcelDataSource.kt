/*
 * Serves geographical objects and their types from an Excel workbook held in memory through Apache
 * POI. The workbook is opened once at construction, and an empty file is replaced by a new
 * workbook holding both sheets with header rows. Reads walk each sheet below its header and turn
 * rows into model objects. Types are read first, optionally from a cache, so each object can look
 * up its type by id, and parent links are resolved only after every object row is read. Adds,
 * edits and deletes find rows by the numeric id in the first column and change only the workbook;
 * none of them writes the file, and the workbook is handed to the saver together with the file.
 */
package ru.eltafen.kozalo.addresses.data.sources

import java.io.File
import java.io.IOException
import org.apache.poi.EmptyFileException
import org.apache.poi.ss.usermodel.CellType
import org.apache.poi.ss.usermodel.Row
import org.apache.poi.xssf.usermodel.XSSFSheet
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import ru.eltafen.kozalo.addresses.showError
import ru.eltafen.kozalo.addresses.showWarning
import ru.eltafen.kozalo.addresses.data.GeographicalObject
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType

class ExcelDataSource(
    file: File,
    override val loader: DataSourceLoader<GeographicalObject, GeographicalObjectType>
) : DataSource<GeographicalObject, GeographicalObjectType> {
    /**
     * POI throws EmptyFileException for a file with no content. The user is then warned, and a
     * fresh workbook gets both sheets with their header rows so that later lookups find them.
     * Other errors from opening the file propagate out of the constructor.
     */
    private val workbook: XSSFWorkbook = try {
        XSSFWorkbook(file)
    } catch (ex: EmptyFileException) {
        showWarning("Файл пуст!")
        with(XSSFWorkbook()) {
            createTitledSheet(SHEET_GO, "№", "№ типа ГО", "Наименование", "Родительский ГО")
            createTitledSheet(SHEET_GO_TYPES, "№", "Наименование", "Сокращение")
        }
    }
    override val saver: DataSourceSaver = ExcelSaver(file, workbook, this)
    /**
     * Holds the last list read by getGeographicalObjectTypes and is null until the first read.
     */
    private var geographicalObjectTypesCache: List<GeographicalObjectType>? = null
    override var isClosed = false
        private set

    override fun getGeographicalObjects(useCache: Boolean): List<GeographicalObject> {
        val res = mutableListOf<GeographicalObject>()
        val types = getGeographicalObjectTypes(useCache)
        // Maps a child id to its parent id, so parents are linked once all rows exist and a parent
        // may sit below its child in the sheet.
        val parentsMap = mutableMapOf<Int, Int>()
        try {
            forEachRowInSheet(SHEET_GO) {
                val id = getCell(0).numericCellValue.toInt()
                val typeId = getCell(1).numericCellValue.toInt()
                // An unknown type id makes !! throw; forEachRowInSheet catches that and skips the
                // row.
                val type = types.firstOrNull { it.id == typeId }!!
                // A name typed as a number is stored in a numeric cell, so reading it as a string
                // throws; 12.0 then becomes "12".
                val name = try {
                    getCell(2).stringCellValue
                } catch (e: IllegalStateException) {
                    getCell(2).numericCellValue.toInt().toString()
                }
                // A missing parent cell gives null, and the object stays without a parent.
                val parentId = getCell(3)?.numericCellValue?.toInt()
                parentId?.let { parentsMap[id] = parentId }
                res.add(GeographicalObject(id, type, name))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            showError("Нарушение формата файла!", ex)
        }
        // A parent id with no matching object sets the parent to null. Each lookup scans the whole
        // list, so linking is quadratic in the row count.
        res.filter { parentsMap.containsKey(it.id) }.forEach { obj -> obj.parent = res.firstOrNull { it.id == parentsMap[obj.id] } }
        return res
    }

    override fun getGeographicalObjectTypes(useCache: Boolean): List<GeographicalObjectType> {
        with(geographicalObjectTypesCache) {
            // With useCache false, or with nothing cached yet, the sheet is reread and the cache
            // replaced.
            if (useCache && this != null) return@getGeographicalObjectTypes this
            val res = mutableListOf<GeographicalObjectType>()
            try {
                forEachRowInSheet(SHEET_GO_TYPES) {
                    val id = getCell(0).numericCellValue.toInt()
                    val name = getCell(1).stringCellValue
                    // An absent abbreviation cell becomes an empty string, while the id and name
                    // cells are required.
                    val shortName = getCell(2)?.stringCellValue ?: ""
                    res.add(GeographicalObjectType(id, name, shortName))
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                showError("Нарушение формата файла!", e)
            }
            return res.also { geographicalObjectTypesCache = it }
        }
    }

    override fun addGeographicalObject(obj: GeographicalObject): Unit = forSheet(SHEET_GO) {
        // Appends after the last used row: with only the header present, lastRowNum is 0, so the
        // new row is 1.
        val row = createRow(lastRowNum + 1)
        row.createCell(0).apply { setCellType(CellType.NUMERIC); setCellValue(obj.id.toDouble()) }
        row.createCell(1).apply { setCellType(CellType.NUMERIC); setCellValue(obj.typeId.toDouble()) }
        row.createCell(2).apply { setCellType(CellType.STRING); setCellValue(obj.name) }
        // The parent cell is always created; without a parent it is left without a value.
        row.createCell(3).apply {
            setCellType(CellType.NUMERIC)
            obj.parent.ifNotNull { setCellValue(it.id.toDouble()) }
        }
    }

    override fun addGeographicalObjectType(type: GeographicalObjectType): Unit = forSheet(SHEET_GO_TYPES) {
        val row = createRow(lastRowNum + 1)
        row.createCell(0).apply { setCellType(CellType.NUMERIC); setCellValue(type.id.toDouble()) }
        row.createCell(1).apply { setCellType(CellType.STRING); setCellValue(type.fullName) }
        row.createCell(2).apply { setCellType(CellType.STRING); setCellValue(type.shortName) }
    }

    override fun modifyGeographicalObject(obj: GeographicalObject): Unit =
        forSheet(SHEET_GO) {
            // Matches the id in the first column; a missing row throws instead of being appended.
            val row = findRow { getCell(0).numericCellValue.toInt() == obj.id }
                ?: throw IllegalStateException("Row with id ${obj.id} is not found!")
            row.getCell(0).setCellValue(obj.id.toDouble())
            row.getCell(1).setCellValue(obj.typeId.toDouble())
            row.getCell(2).setCellValue(obj.name)
            // let yields Unit after setting the value, so the elvis branch runs only when there is
            // no parent, and it removes any old parent cell.
            obj.parent?.let { parent ->
                (row.getCell(3) ?: row.createCell(3).apply { setCellType(CellType.NUMERIC) })
                    .setCellValue(parent.id.toDouble())
            } ?: row.getCell(3)?.let { row.removeCell(it) }
        }

    override fun modifyGeographicalObjectType(type: GeographicalObjectType): Unit =
        forSheet(SHEET_GO_TYPES) {
            val row = findRow { getCell(0).numericCellValue.toInt() == type.id }
                ?: throw IllegalStateException("Row with id ${type.id} is not found!")
            row.getCell(0).setCellValue(type.id.toDouble())
            row.getCell(1).setCellValue(type.fullName)
            row.getCell(2).setCellValue(type.shortName)
        }

    override fun deleteGeographicalObject(obj: GeographicalObject): Boolean =
        deleteRow(SHEET_GO, obj.id)

    override fun deleteGeographicalObjectType(type: GeographicalObjectType): Boolean =
        deleteRow(SHEET_GO_TYPES, type.id)

    /**
     * The flag is set before closing, so the source counts as closed even if closing fails; an
     * IOException is only printed.
     */
    override fun close() {
        isClosed = true
        try {
            workbook.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private inline fun <T> forSheet(name: String, block: XSSFSheet.() -> T): T {
        // Every sheet access goes through here, so a missing sheet reaches the caller as
        // IllegalStateException.
        val sheet = workbook.getSheet(name) ?: throw IllegalStateException("Sheet \"$name\" not found")
        return sheet.block()
    }

    // Skips the header row; a malformed row is reported and skipped
    private fun forEachRowInSheet(name: String, block: Row.() -> Unit) =
        forSheet(name) {
            rowIterator().asSequence().drop(1).forEach {
                try {
                    it.block()
                } catch (e: RuntimeException) {
                    println("Sheet: $name, row: ${it.rowNum}")
                    e.printStackTrace()
                }
            }
        }

    /**
     * apply returns the workbook, so the constructor's with block yields it after both sheets are
     * added.
     */
    private fun XSSFWorkbook.createTitledSheet(name: String, vararg titles: String) = apply {
        var headRow = createSheet(name).createRow(0)
        for ((i, title) in titles.withIndex()) headRow.createCell(i, CellType.STRING).setCellValue(title)
    }

    // Searches the rows below the header row
    private inline fun XSSFSheet.findRow(condition: Row.() -> Boolean): Row? =
        rowIterator().asSequence().drop(1).firstOrNull { it.condition() }

    /**
     * Returns whether the block ran; addGeographicalObject ignores the result.
     */
    private inline fun <T> T?.ifNotNull(block: (T) -> Unit) = if (this != null) true.also { block(this) } else false

    /**
     * Removes the first row whose first cell holds the id and returns true, or returns false if no
     * row matches. removeRow does not shift the rows below, so a gap remains, which rowIterator
     * passes over.
     */
    private fun deleteRow(sheetName: String, rowId: Int): Boolean = forSheet(sheetName) {
        with(findRow { getCell(0).numericCellValue.toInt() == rowId }) {
            if (this != null) {
                removeRow(this)
                return@forSheet true
            }
        }
        return@forSheet false
    }
}
