/*
 * Reads and edits geographical objects and their types over one JDBC connection that stays open
 * for the source's lifetime. Edits run inside the connection's transaction and are not committed
 * here; they become permanent only when the shared MySqlSaver commits, and close rolls back
 * whatever was not saved. Rows that throw SQLException while being read are reported and dropped
 * instead of failing the whole load.
 */
package ru.eltafen.kozalo.addresses.data.sources

import com.mysql.cj.core.MysqlType

import java.sql.Connection
import java.sql.SQLException

import ru.eltafen.kozalo.addresses.showError
import ru.eltafen.kozalo.addresses.data.GeographicalObject
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType

/**
 * [DataSource] на основе базы данных MySQL. Хранит открытое соединение с БД.
 */
class MySqlDataSource(private val connection: Connection,
                      override val loader: DataSourceLoader<GeographicalObject, GeographicalObjectType>) :
        DataSource<GeographicalObject, GeographicalObjectType> {

    /**
     * Shares this source's connection, so its commit covers every edit made through this source.
     */
    override val saver = MySqlSaver(connection)
    override var isClosed = false
        private set

    override fun getGeographicalObjects(useCache: Boolean): List<GeographicalObject> {
        val query = "SELECT * FROM ${VIEW_GEOGRAPHICAL_OBJECTS}"
        // Maps each child id to its parent id; it is filled while rows are read and used
        // afterwards to link objects.
        val parents = mutableMapOf<Int, Int>()
        // Создаем географические объекты, пока не добавляем им родителей
        val geographicalObjects = connection.select(query) { resultSet ->
            try {
                val id = resultSet.getInt("goId")
                val name = resultSet.getString("goName")
                val typeId = resultSet.getInt("typeId")
                val typeShortName = resultSet.getString("typeShortName")
                val typeFullName = resultSet.getString("typeFullName")
                val parent = resultSet.getInt("goParent")

                // getInt yields 0 for SQL NULL, so only positive ids are recorded as parents.
                // Linking waits for the second pass below, because a parent row may come after its
                // child. For example, row 5 with goParent 2 later gets the object with id 2, or
                // null if no loaded row has that id.
                if (parent > 0) parents[id] = parent
                // A null short name becomes an empty string; modifyGeographicalObjectTypeImpl
                // writes a blank one back as NULL.
                val type = GeographicalObjectType(typeId, typeFullName, typeShortName ?: "")

                GeographicalObject(id, type, name)
            } catch (e: SQLException) {
                e.printStackTrace()
                showError("Нарушение структуры данных в БД!", e); null
            }
        }
        // Связываем объекты с их родителями
        geographicalObjects.filter { it.id in parents }.forEach { obj ->
            obj.parent = geographicalObjects.firstOrNull { it.id == parents[obj.id] }
        }
        return geographicalObjects
    }

    override fun getGeographicalObjectTypes(useCache: Boolean): List<GeographicalObjectType> {
        val query = "SELECT * FROM ${TABLE_TYPES}"
        return connection.select(query) { resultSet ->
            try {
                // Columns are read by position, so the first three columns of Types must be id,
                // full name and short name, in that order.
                val id = resultSet.getInt(1)
                val fullName = resultSet.getString(2)
                val shortName = resultSet.getString(3)
                GeographicalObjectType(id, fullName, shortName ?: "")
            } catch (e: SQLException) {
                e.printStackTrace()
                showError("Нарушение структуры данных в БД!", e); null
            }
        }
    }

    /**
     * Ids are written into the SQL text; only the name and parent are bound as parameters, by
     * modifyGeographicalObjectImpl.
     */
    override fun addGeographicalObject(obj: GeographicalObject) =
            modifyGeographicalObjectImpl(obj, "INSERT INTO ${TABLE_GEOGRAPHICAL_OBJECTS} (id, type, name, parent) " +
                    "VALUES (${obj.id}, ${obj.typeId}, ?, ?)")

    override fun addGeographicalObjectType(type: GeographicalObjectType) =
            modifyGeographicalObjectTypeImpl(type, "INSERT INTO ${TABLE_TYPES} (id, full_name, short_name) " +
                    "VALUES (${type.id}, ?, ?)")

    override fun modifyGeographicalObject(obj: GeographicalObject) =
            modifyGeographicalObjectImpl(obj, "UPDATE $TABLE_GEOGRAPHICAL_OBJECTS " +
                    "SET id = ${obj.id}, type = ${obj.typeId}, name = ?, parent = ? " +
                    "WHERE id = ${obj.id}")

    override fun modifyGeographicalObjectType(type: GeographicalObjectType) =
            modifyGeographicalObjectTypeImpl(type, "UPDATE ${TABLE_TYPES} " +
                    "SET id = ${type.id}, full_name = ?, short_name = ? " +
                    "WHERE id = ${type.id}")

    override fun deleteGeographicalObject(obj: GeographicalObject) = deleteFrom(TABLE_GEOGRAPHICAL_OBJECTS, obj.id)

    override fun deleteGeographicalObjectType(type: GeographicalObjectType) = deleteFrom(TABLE_TYPES, type.id)

    override fun close() {
        // Rollback discards edits not committed by save. isClosed is set first, so it reads true
        // even if rollback or close throws.
        isClosed = true
        connection.rollback()
        connection.close()
    }

    private fun modifyGeographicalObjectImpl(obj: GeographicalObject, query: String) {
        connection.update(query) {
            it.setString(1, obj.name)
            // A missing parent is stored as NULL of the unsigned int type.
            if (obj.parent != null) it.setInt(2, obj.parent!!.id)
            else it.setNull(2, MysqlType.INT_UNSIGNED.jdbcType)
        }
    }

    private fun modifyGeographicalObjectTypeImpl(type: GeographicalObjectType, query: String) {
        connection.update(query) {
            it.setString(1, type.fullName)
            if (type.shortName.isNotBlank()) it.setString(2, type.shortName)
            else it.setNull(2, MysqlType.VARCHAR.jdbcType)
        }
    }

    private fun deleteFrom(table: String, id: Int): Boolean {
        val query = "DELETE FROM ${table} WHERE id = $id"
        val affectedRowsCount = connection.createStatement().use { it.executeUpdate(query) }
        // True only if a row with that id existed and was removed.
        return affectedRowsCount > 0
    }
}
