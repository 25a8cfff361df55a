package ru.eltafen.kozalo.addresses.server

/** Обработчики запросов: страница сайта для каждого пути */
class Processors {
    internal val pages = mutableMapOf<String, () -> String>()

    fun route(path: String, page: () -> String) {
        pages[path] = page
    }
}
