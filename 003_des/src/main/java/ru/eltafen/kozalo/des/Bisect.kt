package ru.eltafen.kozalo.des

import kotlin.math.floor

fun ByteArray.bisect(): Pair<ByteArray, ByteArray> {
    assert(size % 2 == 0)
    val half = size / 2
    return copyOfRange(0, half) to copyOfRange(half, size)
}

fun <T> List<T>.bisect(): Pair<List<T>, List<T>> {
    assert(size % 2 == 0)
    val half = size / 2
    return take(half) to takeLast(half)
}

/**
 * Разделяет массив нечётной длины пополам. Средний байт делится на полубайты: старший дописывается
 * в конец первой половины, младший — в начало второй.
 */
fun ByteArray.bisectOdd(): Pair<ByteArray, ByteArray> {
    assert(size % 2 != 0)
    // For size 7, half is 3, so each result holds 4 bytes.
    val half = floor(size / 2.0).toInt()
    val left = take(half).toMutableList()
    val right = takeLast(half).toMutableList()
    val middle = this[half].toInt()
    // Nibbles keep their bit positions: a middle byte 0xAB gives 0xA0 to the end of the left half
    // and 0x0B to the start of the right.
    val leftMid = middle and 0b1111_0000
    val rightMid = middle and 0b0000_1111
    left += leftMid.toByte()
    right.add(0, rightMid.toByte())
    return left.toByteArray() to right.toByteArray()
}
