package ru.eltafen.kozalo.addresses.data.sources

import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet

// Имена таблиц БД
internal const val TABLE_GEOGRAPHICAL_OBJECTS = "GeographicalObjects"
/**
 * Reads go through the view, which also gives type names. Writes go to the table.
 */
internal const val VIEW_GEOGRAPHICAL_OBJECTS = "GeographicalObjectsView"
internal const val TABLE_TYPES = "Types"

/**
 * Создает [MutableList] из [ResultSet]-а, используя указанное [преобразование][mapping].
 *
 * @param [P] тип полученных из [ResultSet]-а записей
 * @param [mapping] используемое для создания объектов преобразование
 */
private fun <P> ResultSet.map(mapping: (ResultSet) -> P?): MutableList<P> {
    // Rows for which mapping returns null are skipped, so the list may be shorter than the result
    // set.
    val list = mutableListOf<P>()
    while (this.next()) {
        val mapped: P? = mapping(this)
        mapped?.let { list += it }
    }
    return list
}

/**
 * Создает [MutableList] записей, полученных из результата запроса к БД.
 *
 * @param [P] тип полученных записей
 */
internal fun <P> Connection.select(query: String, mapping: (ResultSet) -> P?): MutableList<P> {
    // Закрытие запроса закрывает и его ResultSet
    return this.createStatement().use { it.executeQuery(query).map(mapping) }
}

/**
 * Обновляет данные в БД.
 *
 * @return количество затронутых [query] строк
 */
internal fun Connection.update(query: String, params: (statement: PreparedStatement) -> Unit): Int {
    // use closes the statement even if params or executeUpdate throws.
    return this.prepareStatement(query).use { statement ->
        params(statement)
        statement.executeUpdate()
    }
}
