/*
 * Declares a Retrofit GET that fetches one company answer for a code path segment, returned as an
 * RxJava Single. Retrofit sends each fields entry as its own data query parameter.
 */
package com.welrenia.android.quotation.value.data.source

import com.welrenia.android.quotation.value.data.model.CompanyEntityAnswer

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ICompanyService {

    @GET("cofisem/{code}") fun getCompany(
        @Path("code") code: String,
        @Query("keytype") keyType: String,
        @Query("data") fields: List<String>
    ): Single<CompanyEntityAnswer?>?
}
