/*
 * Retrofit interface that POSTs a ClmSegmentationRequest to /clm/v1/segment and suspends until the
 * body is decoded into a ClmSegmentationResponse.
 */
package com.welredor.android.classificationmodels.api

import com.welredor.android.classificationmodels.api.model.ClmSegmentationRequest
import com.welredor.android.classificationmodels.api.model.ClmSegmentationResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ClmSegmentationApi {

    @POST("/clm/v1/segment")
    suspend fun getClassificationModelSegments(
        @Body request: ClmSegmentationRequest
    ): ClmSegmentationResponse
}
