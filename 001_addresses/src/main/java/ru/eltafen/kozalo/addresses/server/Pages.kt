/*
 * Renders the site's HTML pages. Each public function wraps its content in page, which adds the
 * shared navigation links and a heading equal to the title. List pages build their body with
 * table, which escapes every cell. treePage nests lists by following parent links down from the
 * roots.
 */
package ru.eltafen.kozalo.addresses.server

import ru.eltafen.kozalo.addresses.data.GeographicalObject
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType

/**
 * Ampersands are replaced first, so the entities added afterwards are not escaped a second time.
 */
private fun escape(text: Any) = text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

private fun page(title: String, body: String) = """<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>$title</title></head>
<body>
<p><a href="/">Главная</a> | <a href="/geographical-objects">Географические объекты</a> | <a href="/types">Типы</a> | <a href="/tree">Дерево</a></p>
<h1>$title</h1>
$body
</body></html>
"""

private fun table(titles: List<String>, rows: List<List<Any>>) =
        rows.joinToString("\n", "<table border=\"1\">\n<tr>${titles.joinToString("") { "<th>$it</th>" }}</tr>\n", "\n</table>") { row ->
            row.joinToString("", "<tr>", "</tr>") { "<td>${escape(it)}</td>" }
        }

fun indexPage() = page("Географические объекты", "<p>Реестр географических объектов и их типов.</p>")

fun notFoundPage() = page("Страница не найдена", "")

fun geographicalObjectsPage(objects: List<GeographicalObject>) = page("Географические объекты",
        table(listOf("№", "Тип", "Наименование", "Полный адрес"), objects.map { listOf(it.id, it.type.fullName, it.name, it.fullAddress) }))

fun typesPage(types: List<GeographicalObjectType>) = page("Типы географических объектов",
        table(listOf("№", "Наименование", "Сокращение"), types.map { listOf(it.id, it.fullName, it.shortName) }))

fun treePage(objects: List<GeographicalObject>): String {
    // branch(null) collects the root objects, and each child level filters the whole list again. A
    // leaf yields an empty string rather than an empty ul.
    fun branch(parent: GeographicalObject?): String = objects.filter { it.parent == parent }.takeIf { it.isNotEmpty() }
            ?.joinToString("", "<ul>", "</ul>") { "<li>${escape(it.fullName)}${branch(it)}</li>" } ?: ""
    return page("Дерево географических объектов", branch(null))
}
