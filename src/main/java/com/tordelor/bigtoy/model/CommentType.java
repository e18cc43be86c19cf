/*
 * Seven kinds of comment, like and private-message event, each marked as concerning me or another
 * user.
 */
package com.tordelor.bigtoy.model;

public enum CommentType {

    IMCommentMe,
    IMCommentOther,
    IMPrivateOther,
    IMLikeFeedOther,
    IMLikeCommentOther,
    IMLikeFeedMe,
    IMLikeCommentMe;


}
