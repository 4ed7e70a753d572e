package com.teldetia.property.utils.net;

/**
 * Envelope of every answer: {"code":0,"msg":"...","data":...}; code 0 is success.
 */
public class ComRespons<T> {

    public int code;
    public String msg;
    public T data;
}
