/*
 * Converts a list of SummaryDto to a JSON string with Gson and back again.
 */
package com.welrenia.android.app.common.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import article.dto.SummaryDto
import java.util.Collections

class RoomUtils {
    private val gson = Gson()
    fun serializeSomeObjects(someObjects: List<SummaryDto>): String {
        return gson.toJson(someObjects)
    }

    fun stringToSomeObjectList(someObjectsString: String?): List<SummaryDto> {
        // A null string yields an empty list. The anonymous TypeToken keeps the List element type
        // that Gson needs to build SummaryDto items.
        return if (someObjectsString == null) {
            Collections.emptyList()
        } else gson.fromJson(someObjectsString, object : TypeToken<List<SummaryDto>>() {}.getType())
    }

}
