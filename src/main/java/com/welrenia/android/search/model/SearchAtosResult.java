/*
 * One page of search results parsed by Gson: a total count, start and end markers, and the entries
 * read from the referentiel key. Boxed types let each field stay null when its key is missing.
 */
package com.welrenia.android.search.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchAtosResult implements Serializable {

    @SerializedName("count")
    private Long count;

    @SerializedName("start")
    private Integer start;

    @SerializedName("end")
    private Integer end;

    @SerializedName("referentiel")
    private List<SearchAtosEntry> resultList;

    public Long getCount() {
        return count;
    }

    public Integer getEnd() {
        return end;
    }

    public List<SearchAtosEntry> getResultList() {
        return resultList;
    }

    public Integer getStart() {
        return start;
    }

}
