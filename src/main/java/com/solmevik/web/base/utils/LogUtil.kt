/*
 * Logging helpers: debug lines go to stdout and are also appended to local.log.
 */
package com.solmevik.web.base.utils

import java.io.File

object LogUtil {
    fun d2LocalLog(tag: String, msg: String) {
        println("D/$tag: $msg")
        File("local.log").appendText("$tag: $msg\n")
    }

    fun e(e: Throwable) = e.printStackTrace()
}
