package ru.eltafen.kozalo.addresses.views

/** Раздел формы редактирования: через него поля формы обращаются к представлению */
internal class RootSection(val outer: EditGeographicalObjectViewRootClosure)
