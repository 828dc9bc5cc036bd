package com.talrevio.ussrradio.ypylibs.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One answer of a list request: a status (200 = ok, 203 = error), a message and the items.
 * The radio API sends it as {"status":200,"msg":"...","data":[...]}.
 */
public class ResultModel<T> {

    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private ArrayList<T> listModels;

    /**
     * Any status but 200 counts as a failure, 0 included when the JSON has no status.
     */
    public boolean isResultOk() {
        return status == 200;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Null when the answer has no "data".
     */
    public ArrayList<T> getListModels() {
        return listModels;
    }

    public void setListModels(ArrayList<T> listModels) {
        this.listModels = listModels;
    }
}
