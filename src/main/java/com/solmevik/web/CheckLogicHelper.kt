/*
 * Fetches an audit package status from a repository on a background thread and reports the result
 * through caller callbacks on the main thread. checkPackageStatus builds the request and passes
 * the repository call to launch, which runs it on Dispatchers.IO and turns any thrown exception
 * into a HandleException for the error path. A Success result goes to successCallback and an Error
 * result goes to errorCallBack.
 */
package com.solmevik.web

import com.solmevik.web.base.ResState
import com.solmevik.web.base.bean.CheckPackageStatusRequestBody
import com.solmevik.web.base.bean.GlobalRepository
import com.solmevik.web.base.exption.HandleException
import com.solmevik.web.base.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class CheckLogicHelper {

    companion object {
        /**
         * Created once, under a lock, on first access, so every caller shares this helper and its
         * repository.
         */
        val instance: CheckLogicHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CheckLogicHelper()
        }
    }

    val globalRepository: GlobalRepository by lazy {
        GlobalRepository()
    }

    /**
     * 查看套餐状态
     */
    fun checkPackageStatus(
        channel: String,
        simCode: String,
        successCallback: suspend (Boolean) -> Unit,
        errorCallBack: suspend (HandleException) -> Unit
    ) {
        launch({
            val body =
                CheckPackageStatusRequestBody(channel, 1, simCode)
            val state = globalRepository.getAuditPackageStatus(
                body
            )
            if (state is ResState.Success) {
                withContext(Dispatchers.Main) {

                    LogUtil.d2LocalLog(
                        "NeedShowH5Utils", "successCallback.invoke() state=$state"
                    )
                    // A Success whose data is null is reported as false, not skipped.
                    successCallback.invoke(state.data ?: false)
                }
            } else if (state is ResState.Error) {
                LogUtil.d2LocalLog(
                    "NeedShowH5Utils", "1 errorCallBack.invoke() state=$state"
                )
                // This too runs on the main thread. Each call reports exactly
                // one outcome, through either this branch or the catch in launch.
                withContext(Dispatchers.Main) {
                    errorCallBack.invoke(state.exception)
                }
            }
        }, {
            // Runs when anything in the first block throws, such as the repository call. By this
            // point launch has already converted the exception into a HandleException.
            LogUtil.d2LocalLog(
                "NeedShowH5Utils", "2 errorCallBack.invoke() state=$it msg=${it.msg}"
            )
            withContext(Dispatchers.Main) {
                errorCallBack.invoke(it)
            }
        }, {

        })
    }

    fun launch(
        block: suspend () -> Unit,
        error: suspend (HandleException) -> Unit,
        complete: suspend () -> Unit
    ) {
        // The block runs on an IO thread, so any code that touches UI must switch to the main
        // thread itself, as checkPackageStatus does.
        MainScope().launch(Dispatchers.IO) {
            // 捕获异常
            try {
                block()
            } catch (e: Exception) {
                LogUtil.e(e)
                // An HTTP failure keeps its status code, so a 404 becomes HandleException(404,
                // message). Any other exception gets code 0 with its localized message or the
                // fallback text.
                error(if (e is HttpException) {
                    HandleException(e.code(), e.message())
                } else {
                    HandleException(0, e.localizedMessage ?: "异常")
                })
            } finally {
                // Runs after block or error finishes, even if either of them throws.
                complete()
            }
        }
    }
}
