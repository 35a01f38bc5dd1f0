/*
 * Wraps a call's outcome as either a payload or a HandleException error.
 */
package com.solmevik.web.base

import com.solmevik.web.base.exption.HandleException

sealed class ResState<out T> {
    data class Success<out T>(val data: T) : ResState<T>()
    data class Error(val exception: HandleException) : ResState<Nothing>()
}
