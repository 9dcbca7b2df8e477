package com.syvonix.retrofit;

/**
 * Common response wrapper {state, msg, code, data}. data holds the raw JSON text of the payload.
 */
public class ProjectResponse {

    private boolean state;
    private String msg;
    private String code;
    private String data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
