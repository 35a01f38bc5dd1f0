/*
 * Runs one package status check from the command line, prints the result or error, waits for
 * either callback, then exits.
 */
package com.solmevik.web

import java.util.concurrent.CountDownLatch
import kotlin.system.exitProcess

fun main(args: Array<String>) {
    val done = CountDownLatch(1)
    CheckLogicHelper.instance.checkPackageStatus(args[0], args.getOrElse(1) { "" },
        { println(it); done.countDown() }, { println("error ${it.code}: ${it.msg}"); done.countDown() })
    done.await()
    exitProcess(0)
}
