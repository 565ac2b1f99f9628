package com.britetro.littlebud.lib.net.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The envelope every API answer comes in: {"code": 200, "msg": "...", "data": ...}. Only code
 * 200 is a success; data then holds the payload.
 */
public class BaseResponse {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @JSONField(serialize = false)
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
