/*
 * Posts a package status check as JSON and maps the reply's code into a ResState for callers.
 */
package com.solmevik.web.base.bean

import com.solmevik.web.base.ResState
import com.solmevik.web.base.exption.HandleException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

data class CheckPackageStatusRequestBody(val channel: String, val type: Int, val simCode: String)

class PackageStatusResponse(val code: Int, val msg: String?, val data: Boolean?)

interface PackageStatusApi {
    @POST("package/status")
    suspend fun getAuditPackageStatus(@Body body: CheckPackageStatusRequestBody): PackageStatusResponse
}

class GlobalRepository {
    /**
     * The base URL comes from the package.status.url system property, which is read once when the
     * repository is constructed, so it must be set before then.
     */
    private val api = Retrofit.Builder()
        .baseUrl(System.getProperty("package.status.url", "http://localhost:8080/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(PackageStatusApi::class.java)

    suspend fun getAuditPackageStatus(body: CheckPackageStatusRequestBody): ResState<Boolean?> {
        val res = api.getAuditPackageStatus(body)
        // Only code 200 counts as success, and data may be null there; a null msg becomes an empty
        // string.
        return if (res.code == 200) ResState.Success(res.data)
        else ResState.Error(HandleException(res.code, res.msg ?: ""))
    }
}
