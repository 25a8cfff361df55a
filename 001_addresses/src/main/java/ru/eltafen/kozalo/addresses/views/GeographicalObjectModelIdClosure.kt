/*
 * Holds a reference to GeographicalObject's id, usable as a getter function.
 */
package ru.eltafen.kozalo.addresses.views

import ru.eltafen.kozalo.addresses.data.GeographicalObject

val GeographicalObjectModelIdClosure = GeographicalObject::id
