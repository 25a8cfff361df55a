/*
 * Shared contract that gives every stored entity an integer id.
 */
package ru.eltafen.kozalo.addresses.data

interface DatabaseObject {
    val id: Int
}
