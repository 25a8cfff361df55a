package ru.eltafen.kozalo.addresses.server

fun requestProcessors(body: Processors.() -> Unit) = Processors().apply(body)
