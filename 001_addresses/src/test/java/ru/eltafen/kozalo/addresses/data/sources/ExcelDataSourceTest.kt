/*
 * Checks the spreadsheet data source on real .xlsx files in a temporary directory. A book with an
 * objects sheet and a types sheet, each under a header row, is read into objects linked to their
 * parents and types. Edits made through the source must survive save, close and reopen. An empty
 * file reads as no data, raises an alert and is saved as a book with both sheets and their
 * headers.
 */
package ru.eltafen.kozalo.addresses.data.sources

import java.io.File
import java.io.FileOutputStream
import java.nio.file.Path
import org.apache.poi.xssf.usermodel.XSSFSheet
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import ru.eltafen.kozalo.addresses.alerts
import ru.eltafen.kozalo.addresses.data.GeographicalObject
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType
import ru.eltafen.kozalo.addresses.startApplication
import ru.eltafen.kozalo.addresses.waitFor

class ExcelDataSourceTest {
    @TempDir
    lateinit var dir: Path

    /**
     * Each call appends at physicalNumberOfRows, so rows 0, 1, 2 and so on fill in order. Doubles
     * become numeric cells and any other value is cast to String. An omitted trailing value, such
     * as a root's parent, leaves that cell absent.
     */
    private fun XSSFSheet.row(vararg cells: Any) = createRow(physicalNumberOfRows).apply {
        cells.forEachIndexed { i, value -> if (value is Double) createCell(i).setCellValue(value) else createCell(i).setCellValue(value as String) }
    }

    private fun open(file: File) = ExcelDataSource(file, ExcelLoader())

    /**
     * Renders each object as "id fullName <parent name>", such as "2 г. Москва <Московская>", and
     * each type as "id name shortName".
     */
    private fun summary(source: ExcelDataSource) = source.getGeographicalObjects().map { "${it.id} ${it.fullName} <${it.parent?.name}>" } to
            source.getGeographicalObjectTypes().map { "${it.id} ${it.fullName} ${it.shortName}" }

    @Test
    fun `a book opens with parents and types, and saved changes are there when it is opened again`() {
        val file = dir.resolve("book.xlsx").toFile()
        XSSFWorkbook().use { book ->
            book.createSheet(SHEET_GO).apply {
                row("№", "№ типа ГО", "Наименование", "Родительский ГО")
                row(1.0, 1.0, "Московская")
                row(2.0, 2.0, "Москва", 1.0)
                row(3.0, 2.0, "Подольск", 1.0)
            }
            book.createSheet(SHEET_GO_TYPES).apply {
                row("№", "Наименование", "Сокращение")
                row(1.0, "область", "обл.")
                row(2.0, "город", "г.")
            }
            FileOutputStream(file).use { book.write(it) }
        }
        val source = open(file)
        assertEquals(listOf("1 обл. Московская <null>", "2 г. Москва <Московская>", "3 г. Подольск <Московская>") to
                listOf("1 область обл.", "2 город г."), summary(source))

        val (region, city) = source.getGeographicalObjectTypes()
        val street = GeographicalObjectType(3, "улица", "ул.")
        source.addGeographicalObjectType(street)
        // After reopening, every object of type 2 shows the new short name "гор.".
        source.modifyGeographicalObjectType(city.apply { shortName = "гор." })
        val objects = source.getGeographicalObjects()
        source.addGeographicalObject(GeographicalObject(4, street, "Тверская").apply { parent = objects[1] })
        // Подольск becomes Химки under Москва. Deleting Московская next leaves Москва without a
        // parent, which the reopened book shows as <null>.
        source.modifyGeographicalObject(objects[2].apply { name = "Химки"; parent = objects[1] })
        source.deleteGeographicalObject(objects[0])
        source.deleteGeographicalObjectType(region)
        // The edits reach the file through saver.save, before close.
        source.saver.save()
        source.close()

        assertEquals(listOf("2 гор. Москва <null>", "3 гор. Химки <Москва>", "4 ул. Тверская <Москва>") to
                listOf("2 город гор.", "3 улица ул."), summary(open(file)))
    }

    @Test
    fun `an empty file warns and is saved as a book with both titled sheets`() {
        // The warning about an empty file is shown as an alert window, so the program must be
        // running.
        startApplication()
        val file = dir.resolve("empty.xlsx").toFile().apply { createNewFile() }
        val source = open(file)
        waitFor { alerts() == listOf("Файл пуст!") }
        assertEquals(emptyList<String>() to emptyList<String>(), summary(source))
        source.saver.save()

        XSSFWorkbook(file).use { book ->
            assertEquals(listOf(SHEET_GO, SHEET_GO_TYPES), book.map { it.sheetName })
            assertEquals(listOf("№", "№ типа ГО", "Наименование", "Родительский ГО"), book.getSheet(SHEET_GO).getRow(0).map { it.stringCellValue })
            assertEquals(listOf("№", "Наименование", "Сокращение"), book.getSheet(SHEET_GO_TYPES).getRow(0).map { it.stringCellValue })
        }
    }
}
