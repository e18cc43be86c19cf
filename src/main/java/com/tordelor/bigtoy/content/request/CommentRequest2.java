/*
 * One body shape for feed, object type and id, paging cursor, comment text, comment id and like
 * flag. Every field is boxed, so callers set only the keys a call needs and Gson omits the null
 * rest by default.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentRequest2 extends CarTypeFragment {
    
    @Expose
    @SerializedName("feed_id")
    public Long feedId;
    
    @Expose
    @SerializedName("obj_type")
    public Integer objType;
    
    @Expose
    @SerializedName("obj_id")
    public Long objId;
    
    @Expose
    @SerializedName("last_id")
    public Long lastId;
    
    @Expose
    @SerializedName("content")
    public String content;
    
    @Expose
    @SerializedName("comment_id")
    public Long commentId;
    
    /**
     * A Boolean rather than a boolean, so an unset like is absent instead of being sent as false.
     */
    @Expose
    @SerializedName("like")
    public Boolean like;

}
