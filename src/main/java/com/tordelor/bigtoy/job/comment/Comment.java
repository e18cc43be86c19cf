/*
 * Plain data object for one row of the COMMENT table. CommentDao copies its fields to and from the
 * columns, and every field is boxed so that null can stand for a NULL column.
 */
package com.tordelor.bigtoy.job.comment;

/**
 * Entity mapped to table "COMMENT".
 */
public class Comment {

    /**
     * Primary key; it is null before insertion, and CommentDao sets it to the SQLite row id once
     * the row is inserted.
     */
    private Long localId;
    private Long userId;
    private Long toUserId;
    private Long feedId;
    private Long ownerId;
    private String content;
    /**
     * CommentDao stores this as epoch milliseconds in an INTEGER column, and does the same for
     * lastSendTime.
     */
    private java.util.Date createTime;
    private java.util.Date lastSendTime;
    private Integer sendCount;

    /**
     * The no-argument constructor leaves every field null.
     */
    public Comment() {
    }

    /**
     * The parameter order matches the column order, which CommentDao.readEntity relies on when it
     * builds an entity from a cursor.
     */
    public Comment(Long localId, Long userId, Long toUserId, Long feedId, Long ownerId, String content, java.util.Date createTime, java.util.Date lastSendTime, Integer sendCount) {
        this.localId = localId;
        this.userId = userId;
        this.toUserId = toUserId;
        this.feedId = feedId;
        this.ownerId = ownerId;
        this.content = content;
        this.createTime = createTime;
        this.lastSendTime = lastSendTime;
        this.sendCount = sendCount;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setSendCount(Integer sendCount) {
        this.sendCount = sendCount;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(java.util.Date createTime) {
        this.createTime = createTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setLastSendTime(java.util.Date lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public Long getToUserId() {
        return toUserId;
    }

    public void setToUserId(Long toUserId) {
        this.toUserId = toUserId;
    }

    public Long getFeedId() {
        return feedId;
    }

    public void setFeedId(Long feedId) {
        this.feedId = feedId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getContent() {
        return content;
    }

    public java.util.Date getCreateTime() {
        return createTime;
    }

    public java.util.Date getLastSendTime() {
        return lastSendTime;
    }

    public Integer getSendCount() {
        return sendCount;
    }

}
