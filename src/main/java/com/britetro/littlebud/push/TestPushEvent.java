/*
 * Event carrying one message string, fixed at construction with no setter.
 */
package com.britetro.littlebud.push;

/**
 * 透传的测试消息
 */
public class TestPushEvent {

    private String message;

    public TestPushEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
