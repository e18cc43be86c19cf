/*
 * Reads the comment id from key cid and a message keyed by its own field name, on top of the base
 * status.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 回复接口返回
 *
 */
public class CommentResponse2 extends BaseResponse {
    @Expose
    @SerializedName("cid")
    public Long commentId;
    @Expose
    public String message;

}
