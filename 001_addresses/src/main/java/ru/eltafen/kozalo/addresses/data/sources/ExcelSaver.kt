/*
 * Saves the workbook by writing it to a temporary file and then moving that file over the target,
 * so a failed write leaves the existing workbook untouched.
 */
package ru.eltafen.kozalo.addresses.data.sources

import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.StandardCopyOption

import org.apache.poi.xssf.usermodel.XSSFWorkbook

/**
 * [DataSourceSaver] для источников данных в виде файлов Excel.
 */
class ExcelSaver<T, K>(private val file: File,
                       private val workbook: XSSFWorkbook,
                       private val dataSource: DataSource<out T, out K>) : DataSourceSaver {

    private val onWindows = System.getProperty("os.name").startsWith("Windows")

    override fun save() {
        // Префикс временного файла должен быть не короче трёх символов
        val tmpFile = File.createTempFile(file.nameWithoutExtension.padEnd(3, '_'), file.extension)
        FileOutputStream(tmpFile).use { workbook.write(it) }
        // On Windows the data source is closed before the replace, so it can no longer be used
        // after saving there.
        if (onWindows) dataSource.close()
        Files.move(tmpFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING)
    }
}
