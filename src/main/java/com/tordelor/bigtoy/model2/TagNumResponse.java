/*
 * Reads the list array into ListItem entries from the request package, alongside the base status
 * and a count per tag.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.content.request.ListItem;

import java.util.List;

/**
 * 标签相关返回信息,还有数量
 *
 */
public class TagNumResponse extends BaseResponse {
    @SerializedName("list")
    @Expose
    public List<ListItem> mList;
}
