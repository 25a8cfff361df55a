/*
 * Reads an 8-byte plaintext and key from the arguments or standard input, then prints the first
 * DES steps: the initial permutation with its L(0) and R(0) halves, the permuted key B split into
 * C(0) and D(0), and the shifted halves C(i) and D(i) for rounds the user chooses.
 */
package ru.eltafen.kozalo.des

import kotlin.system.exitProcess

fun main(args: Array<String>) {
    val (sourceString, keyString) = when {
        args.size >= 2  -> args[0] to args[1]
        else            -> {
            print("Input string to encrypt: ")
            val first = readLine()
            print("Input key: ")
            val second = readLine()
            // At end of input readLine returns null, so these assertions throw.
            first!! to second!!
        }
    }
    // Шифруются байты строк, поэтому проверяется их число, а не число символов
    if (sourceString.toByteArray().size != 8 || keyString.toByteArray().size != 8) {
        println("Both a string to encrypt and a key must be 8 characters long!")
        exitProcess(1)
    }
    computeAnswers(sourceString, keyString)
}

private fun computeAnswers(sourceString: String, keyString: String) {
    val bytes = splitString(sourceString)[0]
    val permutated = initialPermutation(bytes)
    print("Initial permutation: ")
    printElements(permutated)
    println()
    val (l0, r0) = permutated.bisect()
    print("L(0): ")
    printElements(l0)
    print("R(0): ")
    printElements(r0)
    println()
    print("B: ")
    val permutatedKey = keyPermutation(keyString.toByteArray())
    printElements(permutatedKey)
    println()
    val (c0, d0) = permutatedKey.bisectOdd()
    val c0Str = reduceToString(c0).dropLast(4)
    val d0Str = reduceToString(d0).drop(4)
    print("C(0): $c0Str\nD(0): $d0Str\n\n")
    print("Input i: ")
    var i = readLine()!!.toInt()
    // The round number is 1-based, so i = 1 selects index 0.
    val cI = c16ShlList(c0)[i - 1]
    print("C(i): $cI\n\nInput i: ")
    i = readLine()!!.toInt()
    // d0 is shifted left by 4 so its bits start at the high end, like c0's.
    val dI = c16ShlList(d0.shl(4))[i - 1]
    println("D(i): $dI")
}
