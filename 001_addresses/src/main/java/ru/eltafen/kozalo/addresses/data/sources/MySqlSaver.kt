/*
 * Commits the connection's open transaction, making all edits since the last commit permanent.
 */
package ru.eltafen.kozalo.addresses.data.sources

import java.sql.Connection

class MySqlSaver(private val connection: Connection) : DataSourceSaver {

    override fun save() {
        connection.commit()
    }
}
