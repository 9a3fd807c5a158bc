/*
 * Generic wrapper for server answers: data has the type the caller asks for, and success is judged
 * only from the status code.
 */
package com.minovex.learn.to.draw.okrxbase.network.bean;

/**
 * Envelope of every server answer: {"status": {"code", "message"}, "data": ...}.
 */
public class CommonResponse<T> {
    private Status status;
    private T data;

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    /**
     * A missing status counts as a failure.
     */
    public boolean isResponseCodeOk() {
        return status != null && status.getCode() == Status.CODE_OK;
    }
}
