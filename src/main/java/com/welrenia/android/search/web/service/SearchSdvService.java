/*
 * Declares one Retrofit call that fetches the local search list.
 */
package com.welrenia.android.search.web.service;

import com.welrenia.android.search.model.SearchSdvResult;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SearchSdvService {
    @GET("getValeurs.php")
    Call<SearchSdvResult> getLocalSearchList();
}
