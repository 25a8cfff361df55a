package ru.eltafen.kozalo.addresses.views

import kotlin.reflect.KProperty1
import ru.eltafen.kozalo.addresses.data.GeographicalObject
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType
import tornadofx.ItemViewModel

/**
 * Модель представления объекта с географическим положением
 */
class GeographicalObjectModel : ItemViewModel<GeographicalObject>() {
  val id = bind(GeographicalObject::id)

  val type = bind(GeographicalObject::type)

  val name = bind(GeographicalObject::name)

  // Bound read-only; the parent is written back to the item manually in onCommit
  val parent = bind(GeographicalObject::parent as KProperty1<GeographicalObject, GeographicalObject?>)

  override fun onCommit() {
    // Without this assignment a changed parent would stay only in the model and never reach the
    // edited item.
    item.parent = parent.value
  }
}
