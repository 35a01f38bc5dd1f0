/*
 * Checks that the package status helper reports each server reply through the right callback on
 * the Swing event dispatch thread. It also checks that launch passes a thrown error, then
 * completion, to its callbacks.
 */
package com.solmevik.web

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities

class CheckLogicHelperTest {
    private val results = LinkedBlockingQueue<String>()

    /**
     * Waits up to five seconds for a callback result and returns null on timeout, which then fails
     * the assertion.
     */
    private fun next() = results.poll(5, TimeUnit.SECONDS)

    private fun check(simCode: String): String? {
        CheckLogicHelper.instance.checkPackageStatus("ch", simCode,
            { results.put("$it " + SwingUtilities.isEventDispatchThread()) }, { results.put("${it.code} ${it.msg} " + SwingUtilities.isEventDispatchThread()) })
        return next()
    }

    @Test
    fun checkPackageStatus() {
        val server = MockWebServer()
        // Replies are served in queue order, so the checks must stay in this order: success,
        // missing data reported as false, an error code with its message, then HTTP 500.
        for (body in listOf("""{"code":200,"data":true}""", """{"code":200}""", """{"code":7,"msg":"bad"}"""))
            server.enqueue(MockResponse().setBody(body))
        server.enqueue(MockResponse().setResponseCode(500))
        System.setProperty("package.status.url", server.url("/").toString())
        assertEquals("true true", check("s1"))
        assertEquals("false true", check("s2"))
        assertEquals("7 bad true", check("s3"))
        assertEquals("500 Server Error true", check("s4"))
        // The first recorded request shows the JSON body sent, with type fixed at 1.
        assertEquals("""{"channel":"ch","type":1,"simCode":"s1"}""", server.takeRequest().body.readUtf8())
    }

    @Test
    fun launch() {
        CheckLogicHelper.instance.launch({ error("boom") }, { results.put("${it.code} ${it.msg}") }, { results.put("complete") })
        assertEquals("0 boom", next())
        assertEquals("complete", next())
    }
}
