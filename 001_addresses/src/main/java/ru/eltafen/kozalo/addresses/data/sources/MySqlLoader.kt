/*
 * Opens a connection to the named MySQL database on localhost port 3306 and wraps it in a
 * MySqlDataSource. If the connection fails, the error is reported and load returns null.
 */
package ru.eltafen.kozalo.addresses.data.sources

import java.sql.DriverManager
import java.sql.SQLException

import ru.eltafen.kozalo.addresses.showError
import ru.eltafen.kozalo.addresses.data.GeographicalObject
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType

/**
 * [DataSourceLoader] на основе базы данных MySQL.
 */
class MySqlLoader(
        private val database: String,
        private val login: String,
        private val password: String?) : DataSourceLoader<GeographicalObject, GeographicalObjectType> {

    override fun load(): DataSource<GeographicalObject, GeographicalObjectType>? {
        // The URL fixes the server time zone to UTC and the character encoding to UTF-8.
        val connectionUrl = "jdbc:mysql://localhost:3306/$database?serverTimezone=UTC&useUnicode=true&characterEncoding=utf-8"

        val connection = try {
            DriverManager.getConnection(connectionUrl, login, password)
        } catch (e: SQLException) {
            e.printStackTrace()
            showError("Не удалось соединиться с БД!", e); null
        }

        return connection?.let {
            // With autocommit off, edits accumulate in a transaction until MySqlSaver commits
            // them.
            it.autoCommit = false
            MySqlDataSource(it, this)
        }
    }
}
