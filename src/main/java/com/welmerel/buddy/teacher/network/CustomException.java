/*
 * Runtime exception that carries a server result code, a message and, optionally, the name of the
 * interface that failed. It is built either from raw values or by copying the code and message out
 * of a NetworkResult.
 */
package com.welmerel.buddy.teacher.network;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;

@Data
public class CustomException extends RuntimeException {
    private String errorMessage;
    private String interfaceName;
    private int code;

    /**
     * The code stays 0 when only a message is given.
     */
    public CustomException(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public CustomException(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public CustomException(NetworkResult result, String interfaceName) {
        this.code = result.getCode();
        this.errorMessage = result.getMessage();
        this.interfaceName = interfaceName;
    }

    public CustomException(NetworkResult result) {
        this.code = result.getCode();
        this.errorMessage = result.getMessage();
    }

    /**
     * Uses errorMessage first and falls back to the code as text, so a null message with code 500
     * yields "500"; the superclass message is never set.
     */
    @Override
    public String getMessage() {
        if (errorMessage != null) {
            return errorMessage;
        }
        return String.valueOf(code);
    }
}
