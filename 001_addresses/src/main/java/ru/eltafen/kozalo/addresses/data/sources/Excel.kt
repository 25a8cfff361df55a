/*
 * Names of the two worksheets the Excel data source reads and writes.
 */
package ru.eltafen.kozalo.addresses.data.sources

const val SHEET_GO = "ГО"

const val SHEET_GO_TYPES = "Типы ГО"
