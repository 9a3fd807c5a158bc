/*
 * Read-only status record. Code defaults to 0, so a status with no code set reads as success.
 */
package com.minovex.learn.to.draw.okrxbase.network.bean;

/**
 * Status part of every server answer: code 0 means success, otherwise message tells why.
 */
public class Status {
    public static final int CODE_OK = 0;

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
