package ru.eltafen.kozalo.addresses.data.sources

/**
 * Загрузчик источника данных для программы
 */
interface DataSourceLoader<T, K> {
    /**
     * Выполнение действий перед загрузкой источника данных.
     */
    fun prepareLoading() = Unit

    /**
     * Загружает источник данных
     */
    fun load(): DataSource<T, K>?

}
