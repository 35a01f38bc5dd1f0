/*
 * An exception that carries a numeric code alongside its message, used in ResState errors.
 */
package com.solmevik.web.base.exption

class HandleException(val code: Int, val msg: String) : Exception(msg)
