/*
 * Runs the DES demo's main with standard input and output redirected and checks the printed first
 * steps, the key-schedule rotations and the exit code for a text of the wrong length. The same
 * first steps must appear whether text and key come as arguments or are typed at prompts. The
 * remaining input lines answer the further prompts.
 */
package ru.eltafen.kozalo.des

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MainTest {
    private fun run(input: String, vararg args: String): String {
        val out = ByteArrayOutputStream()
        // The original streams are restored in finally, so a failing main cannot leave later tests
        // reading the fake input.
        val (oldIn, oldOut) = System.`in` to System.out
        System.setIn(ByteArrayInputStream(input.toByteArray()))
        System.setOut(PrintStream(out, true))
        try {
            main(arrayOf(*args))
        } finally {
            System.setIn(oldIn)
            System.setOut(oldOut)
        }
        return out.toString()
    }

    private fun assertFirstSteps(output: String) {
        assertTrue(output.contains("Initial permutation: 11111111 00000000 01111000 01010101 00000000 00000000 10000000 01100110\n"), output)
        assertTrue(output.contains("L(0): 11111111 00000000 01111000 01010101\nR(0): 00000000 00000000 10000000 01100110\n"), output)
        assertTrue(output.contains("C(0): 0000000000000000111111111111\nD(0): 0110011001111000100000001111\n"), output)
        // C(i) here is C(0) rotated left by one bit.
        assertTrue(output.contains("C(i): 0000000000000001111111111110\n"), output)
        assertTrue(output.contains("D(i): 0110011001111000100000001111\n"), output)
    }

    @Test
    fun `prints the first steps for arguments and for answered prompts`() {
        assertFirstSteps(run("1\n16\n", "ABCDEFGH", "12345678"))
        assertFirstSteps(run("ABCDEFGH\n12345678\n1\n16\n"))
    }

    @Test
    fun `c16ShlList rotates C and D by the cumulative DES shifts`() {
        // C0 holds its 28 bits at the front with 4 spare bits at the end, and D0 holds them at the
        // end, so C loses its last 4 bits and D its first 4. Shifting D0 left by 4 aligns it like
        // C.
        val (c0, d0) = keyPermutation("secret!K".toByteArray()).bisectOdd()
        val c = reduceToString(c0).dropLast(4)
        val d = reduceToString(d0).drop(4)
        var offset = 0
        val cList = c16ShlList(c0)
        val dList = c16ShlList(d0.shl(4))
        listOf(1, 1, 2, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 2, 2, 1).forEachIndexed { i, shift ->
            offset += shift
            assertEquals(c.drop(offset) + c.take(offset), cList[i], "C(${i + 1})")
            assertEquals(d.drop(offset) + d.take(offset), dList[i], "D(${i + 1})")
        }
    }

    @Test
    fun `a text of another length is refused with exit code 1`() {
        val java = File(System.getProperty("java.home"), "bin/java").path
        // main runs in a separate JVM so its exit code can be read without ending the test JVM.
        val process = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "ru.eltafen.kozalo.des.MainKt", "ABCDEFG", "12345678")
            .redirectErrorStream(true).start()
        // Output is read fully before waitFor, so the child cannot block on a full pipe.
        val output = process.inputStream.bufferedReader().readText()
        assertEquals(1, process.waitFor())
        assertEquals("Both a string to encrypt and a key must be 8 characters long!\n", output)
    }
}
