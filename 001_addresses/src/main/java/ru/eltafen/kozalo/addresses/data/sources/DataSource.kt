package ru.eltafen.kozalo.addresses.data.sources

import ru.eltafen.kozalo.addresses.data.GeographicalObject
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType

/**
 * Интерфейс для работы с источниками данных
 */
interface DataSource<T, K> {
    /**
     * Загрузчик для данного источника данных
     */
    val loader: DataSourceLoader<T, K>

    /**
     * Сохранялка для данного источника
     */
    val saver: DataSourceSaver

    /**
     * Указывает, закрыт ли уже источник данных
     */
    val isClosed: Boolean

    /**
     * Возвращает все географические объекты
     */
    fun getGeographicalObjects(useCache: Boolean = false): List<T>

    /**
     * Возвращает все типы географических объектов
     */
    fun getGeographicalObjectTypes(useCache: Boolean = false): List<K>

    /**
     * Добавляет новый географический объект в источник данных
     */
    fun addGeographicalObject(obj: GeographicalObject)

    /**
     * Добавляет новый тип географических объектов в источник данных
     */
    fun addGeographicalObjectType(type: GeographicalObjectType)

    /**
     * Изменяет параметры выбранного географического объекта в источнике данных
     */
    fun modifyGeographicalObject(obj: GeographicalObject)

    /**
     * Изменяет параметры выбранного типа объектов в источнике данных
     */
    fun modifyGeographicalObjectType(type: GeographicalObjectType)

    /**
     * Удаляет географический объект из источника данных
     */
    fun deleteGeographicalObject(obj: GeographicalObject): Boolean

    /**
     * Удаляет тип географических объектов из источника данных
     */
    fun deleteGeographicalObjectType(type: GeographicalObjectType): Boolean

    /**
     * Закрывает объект для данного источника
     */
    fun close() {}

}
