/*
 * Gson model that unwraps a single Ticket from the "value" key inside the "result" object.
 */
package com.welrenia.android.paper.model.response;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.paper.model.Ticket;

/**
 * JSON response deserialization model.
 */
public class TicketResponse
{
    @SerializedName( value = "result" )
    private Result result;


    public Ticket getTicket()
    {
        // Null if either "result" or its "value" was missing; the inner field is read directly
        // because Result is an inner class of this one.
        return result != null ? result.ticket : null;
    }


    public class Result
    {
        @SerializedName( value = "value" )
        private Ticket ticket;


        private Result()
        {
        }
    }
}
