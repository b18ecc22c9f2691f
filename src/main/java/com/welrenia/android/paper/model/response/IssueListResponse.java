/*
 * Gson model for a response whose "result" object wraps a "value" array of Issue entries;
 * getIssues unwraps both levels in one call.
 */
package com.welrenia.android.paper.model.response;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.paper.model.Issue;

import java.util.List;

/**
 * JSON response deserialization model.
 */
public class IssueListResponse
{
    @SerializedName( value = "result" )
    private Result result;


    /**
     * Returns null when "result" was absent, and also null when "value" was missing inside it, so
     * callers must handle null rather than an empty list.
     */
    public List<Issue> getIssues()
    {
        return result != null ? result.getIssues() : null;
    }

    public class Result
    {
        @SerializedName( value = "value" )
        private List<Issue> issues;


        private Result()
        {
        }

        private List<Issue> getIssues()
        {
            return issues;
        }
    }
}
