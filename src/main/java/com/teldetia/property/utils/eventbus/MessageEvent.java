package com.teldetia.property.utils.eventbus;

/**
 * EventBus message: code names what happened, value qualifies it.
 */
public class MessageEvent {

    private final int code;
    private final int value;

    public MessageEvent(int code, int value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }
}
