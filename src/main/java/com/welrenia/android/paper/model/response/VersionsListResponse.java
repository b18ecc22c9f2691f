/*
 * Gson model for a "result" object holding a "value" array, each entry carrying its own "versions"
 * array. getVersions flattens that two-level structure into one list of Version objects built from
 * each entry's "mid" and "name". The nested classes have private constructors, so they are created
 * by reflection-based code such as Gson.
 */
package com.welrenia.android.paper.model.response;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.paper.model.Version;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON response deserialization model.
 */
public class VersionsListResponse
{
    @SerializedName( value = "result" )
    private Result result;


    /**
     * Builds a fresh list on each call and keeps order: all versions of the first value entry come
     * first, then those of the second, and so on. For example, entries holding 2 and 1 versions
     * yield 3 Versions. No null checks are made, so "result", its "value" array and every
     * "versions" array must be present.
     */
    public List<Version> getVersions()
    {
        List<Version> versions = new ArrayList<>();
        Version version;

        for ( Result.ResultValue resultValue : result.getValues() )
        {
            for ( Result.ResultValue.ValueVersion valueVersion : resultValue.getVersions() )
            {
                // The "mid" string and the name are handed to Version as read from the JSON,
                // including null when a key was absent.
                version = new Version( valueVersion.getEvdarixId(), valueVersion.getName() );
                versions.add( version );
            }
        }

        return versions;
    }

    public class Result
    {
        @SerializedName( value = "value" )
        private List<ResultValue> values;


        private Result()
        {
        }

        public List<ResultValue> getValues()
        {
            return values;
        }

        public class ResultValue
        {
            @SerializedName( value = "versions" )
            private List<ValueVersion> versions;


            private ResultValue()
            {
            }

            private List<ValueVersion> getVersions()
            {
                return versions;
            }

            public class ValueVersion
            {
                /**
                 * The JSON key "mid" is stored as evdarixId and later becomes the Version id.
                 */
                @SerializedName( value = "mid" )
                private String evdarixId;

                @SerializedName( value = "name" )
                private String name;


                private ValueVersion()
                {
                }

                public String getEvdarixId()
                {
                    return evdarixId;
                }

                public String getName()
                {
                    return name;
                }
            }
        }
    }
}
