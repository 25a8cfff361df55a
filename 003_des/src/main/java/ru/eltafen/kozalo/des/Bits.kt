package ru.eltafen.kozalo.des

/** Сдвиг вправо на [n] бит при n >= 0, влево на -n при n < 0 */
fun Int.sh(n: Int) = if (n >= 0) this shr n else this shl -n

/** Байт в виде восьми двоичных цифр */
fun Byte.bin() = (toInt() and 0xFF).toString(2).padStart(8, '0')

/** Циклический сдвиг всего массива как одной битовой строки влево на [n] бит */
fun ByteArray.shl(n: Int): ByteArray {
    val bits = reduceToString(this)
    val offset = n % bits.length
    return (bits.drop(offset) + bits.take(offset)).chunked(8).map { it.toInt(2).toByte() }.toByteArray()
}

fun reduceToString(bytes: ByteArray) = bytes.joinToString("") { it.bin() }

fun printElements(bytes: ByteArray) = println(bytes.joinToString(" ") { it.bin() })

/** Байты текста блоками по 8 */
fun splitString(text: String) = text.toByteArray().toList().chunked(8).map { it.toByteArray() }
