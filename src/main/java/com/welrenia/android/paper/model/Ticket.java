/*
 * Gson model holding one string read from the mid JSON field.
 */
package com.welrenia.android.paper.model;

import com.google.gson.annotations.SerializedName;

public class Ticket {

    @SerializedName("mid")
    private String mId;


    public String getMId() {
        return mId;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

}
