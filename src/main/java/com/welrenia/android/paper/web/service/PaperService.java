/*
 * Retrofit interface for the paper backend: each method POSTs a caller-built JsonObject body to a
 * path relative to the Retrofit base URL. Each returns a Call that converts into the matching
 * response model, except purchase, which returns a raw JsonObject.
 */
package com.welrenia.android.paper.web.service;

import com.google.gson.JsonObject;
import com.welrenia.android.paper.model.response.IssueListResponse;
import com.welrenia.android.paper.model.response.TicketResponse;
import com.welrenia.android.paper.model.response.VersionsListResponse;
import com.welrenia.android.user.model.response.AuthenticateEvdarixResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PaperService
{
    /**
     * Only authenticate adds a fixed extra header; the other calls send just the body.
     */
    @POST( "member" )
    @Headers( { "Content-AlertKind:application/json-rpc" } ) Call<AuthenticateEvdarixResponse> authenticate( @Body JsonObject body );

    @POST( "issue" ) Call<IssueListResponse> getIssueList( @Body JsonObject body );

    @POST( "catalog" ) Call<VersionsListResponse> getVersionList( @Body JsonObject body );

    @POST( "ticket" ) Call<TicketResponse> getTicket( @Body JsonObject body );

    @POST( "purchase" ) Call<JsonObject> purchase( @Body JsonObject body );
}
