/*
 * Reads the complete_task flag, which stays false if the key is absent.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 获取当天任务
 *
 */
public class TaskResponse extends BaseResponse {

    @SerializedName("complete_task")
    @Expose
    public boolean isCompleteTask;
}
