/*
 * Rearranges the bits of byte blocks by gathering one bit position from every input byte into each
 * output byte, once for a data block and once for a key. It then shifts a key through a fixed list
 * of sixteen amounts and returns each stage as a bit string.
 */
package ru.eltafen.kozalo.des

fun initialPermutation(byteArray: ByteArray): ByteArray {
    // Bytes are widened to Int so that masks and shifts work. Sign extension is harmless because
    // every mask keeps only bits within the low byte.
    val intArray = byteArray.map { it.toInt() }

    // Each output byte collects one bit position from every input byte
    val c0 = intArray.map { it and 0x40 }.foldRightIndexed(0) { i, value, acc -> acc or value.sh(6 - i) }
    val d0 = intArray.map { it and 0x10 }.foldRightIndexed(0) { i, value, acc -> acc or value.sh(4 - i) }
    val c1 = intArray.map { it and 0x4 }.foldRightIndexed(0) { i, value, acc -> acc or value.sh(2 - i) }
    val d1 = intArray.map { it and 0x1 }.foldRightIndexed(0) { i, value, acc -> acc or value.sh(-i) }
    // The output takes masks 0x40, 0x10, 0x04 and 0x01 first, then 0x80, 0x20, 0x08 and 0x02.
    val c2 = intArray.map { it and 0x80 }.foldRightIndexed(0) { i, value, acc -> acc or value.sh(7 - i) }
    val d2 = intArray.map { it and 0x20 }.foldRightIndexed(0) { i, value, acc -> acc or value.sh(5 - i) }
    val c3 = intArray.map { it and 0x8 }.foldRightIndexed(0) { i, value, acc -> acc or value.sh(3 - i) }
    val d3 = intArray.map { it and 0x2 }.foldRightIndexed(0) { i, value, acc -> acc or value.sh(1 - i) }

    return listOf(c0,d0,c1,d1,c2,d2,c3,d3).map(Int::toByte).toByteArray()
}



fun keyPermutation(byteArray: ByteArray): ByteArray {
    val intArray = byteArray.map { it.toInt() }

    // Only seven bit columns are read here, and mask 0x01 is never used, so eight input bytes
    // yield seven output bytes.
    val a = intArray.map { it and 0x80 }.foldRightIndexed(0) { i, value, acc -> acc or value.sh(7 - i) }
    val b = intArray.map { it and 0x40 }.foldRightIndexed(0) { i, value, acc -> acc or value.sh(6 - i) }
    val c = intArray.map { it and 0x20 }.foldRightIndexed(0) { i, value, acc -> acc or value.sh(5 - i) }

    val (bits28L,bits32R) = intArray.bisect()

    // The 0x10 column is gathered separately from each half so that the two parts can land at
    // different places in the output.
    val d1 = bits28L.map { it and 0x10 }.foldRightIndexed(0) { i, value, acc -> acc or value.sh(4 - i) }
    val d2 = bits32R.map { it and 0x10 }.foldRightIndexed(0) { i, value, acc -> acc or value.sh(4 - i) }

    val e = intArray.map { it and 0x2 }.foldRightIndexed(0) { i, value, acc -> acc or value.sh(1 - i) }
    val f = intArray.map { it and 0x4 }.foldRightIndexed(0) { i, value, acc -> acc or value.sh(2 - i) }
    val g = intArray.map { it and 0x8 }.foldRightIndexed(0) { i, value, acc -> acc or value.sh(3 - i) }

    // Pack the nibbles of the remaining parts into whole bytes
    val d2e1 = (d2 shl 4) or ((e and 0xF0) shr 4)
    val e2f1 = ((e and 0xF) shl 4) or ((f and 0xF0) shr 4)
    val f2g1 = ((f and 0xF) shl 4) or ((g and 0xF0) shr 4)
    val g2d1 = ((g and 0xF) shl 4) or d1

    return listOf(a,b,c,d2e1,e2f1,f2g1,g2d1).map(Int::toByte).toByteArray()
}

fun c16ShlList(byteArray: ByteArray):  List<String> {
    var newByteArray = byteArray.clone()
    var cumulativeOffset = 0
    // The sixteen amounts sum to 28, so the final offset is 28.
    return arrayOf(1,1,2,2,2,2,2,2,1,2,2,2,2,2,2,1).map {
        cumulativeOffset+=it
        newByteArray = newByteArray.shl(it)
        newByteArray.map(Byte::bin).reduce { acc, str -> acc + str}.let {
            // Drops the four characters that sit just before the last cumulativeOffset characters.
            // For example, after the first shift (offset 1) it removes the range from length-5 to
            // length-1.
            it.replaceRange(it.length-cumulativeOffset-4,it.length-cumulativeOffset,"")
        }
    }
}
