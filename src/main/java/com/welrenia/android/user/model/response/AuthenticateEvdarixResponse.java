/*
 * Models a JSON-RPC style reply decoded by Gson. The top-level object holds a version string, an
 * id, and either a result or an error. Result wraps a Value that carries the alias and the "mid"
 * identifier. The two convenience getters reach through result and value and return null when
 * either level is absent, so callers need not null-check each level.
 */
package com.welrenia.android.user.model.response;

import com.google.gson.annotations.SerializedName;

public class AuthenticateEvdarixResponse {

    @SerializedName("jsonrpc")
    private String jsonRpc;
    @SerializedName("result")
    private Result result;
    @SerializedName("error")
    private Error error;
    @SerializedName("id")
    private int id;

    public String getAlias() {
        if (this.result != null && this.result.getValue() != null) {
            return this.result.getValue().getAlias();
        }
        return null;
    }

    public Error getError() {
        return error;
    }

    public int getId() {
        return id;
    }

    public String getJsonRpc() {
        return jsonRpc;
    }

    public String getEvdarixId() {
        if (this.result != null && this.result.getValue() != null) {
            return this.result.getValue().getEvdarixId();
        }
        return null;
    }


    public class Result {
        @SerializedName("value")
        private Value value;

        private Result() {}

        public Value getValue() {
            return value;
        }
    }

    public class Value {
        @SerializedName("alias")
        private String alias;

        /**
         * The JSON key "mid" lands here, and getEvdarixId on the outer object returns it.
         */
        @SerializedName("mid")
        private String evdarixId;

        private Value() {}

        public String getAlias() {
            return alias;
        }

        public String getEvdarixId() {
            return evdarixId;
        }
    }

    public class Error {
        @SerializedName("message")
        private String message;

        private Error() {}

        public String getMessage() {
            return message;
        }
    }
}
