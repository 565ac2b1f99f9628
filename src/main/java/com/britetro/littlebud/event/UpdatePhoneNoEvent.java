/*
 * Holds the newly bound phone number, set once in the constructor and read through getPhoneNo.
 */
package com.britetro.littlebud.event;

/**
 * 绑定的手机号已更新
 */
public class UpdatePhoneNoEvent {

    private String phoneNo;

    public UpdatePhoneNoEvent(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
