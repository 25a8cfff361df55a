package ru.eltafen.kozalo.addresses.data.sources

/**
 * Сохранятель изменений данных
 */
interface DataSourceSaver {
    /**
     * Сохранение данных в источнике
     */
    fun save()
}
