/*
 * Serializable bundle of what one publish sends: the media items, the tags and the target topic.
 * Retries read it back from preferences as the stored draft.
 */
package com.tordelor.bigtoy.service.publish;

import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.Topic;

import java.io.Serializable;
import java.util.ArrayList;

public class PublishDraft implements Serializable
{

    public PublishDraft(ArrayList<MediaItem> mediaItems, ArrayList<String> tags, Topic topic)
    {
        this.mediaItems = mediaItems;
        this.tags = tags;
        this.topic = topic;
    }

    /** 要发送的媒体资源 */
    public ArrayList<MediaItem> mediaItems;

    /** 标签 */
    public ArrayList<String> tags;

    /** 要发送到的话题 */
    public Topic topic;
}
