/*
 * Carries only a tag name under "name", plus the inherited user_id. It uses the same key that
 * AddTagRequest uses for its name.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddTagValidateRequest extends CarTypeFragment {

    @Expose
    @SerializedName("name")
    public String mTopicName;

    public AddTagValidateRequest(String topicName) {
        this.mTopicName = topicName;
    }

}
