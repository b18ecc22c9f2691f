// Stand-in for the AppNexus request result (not served by the registry).
package com.appnexus.opensdk;

public class ResultCode {

    private final int code;

    public ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
