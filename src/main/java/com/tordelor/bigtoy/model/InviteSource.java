/*
 * Serializable contract for objects that carry content text through a setter and a getter.
 */
package com.tordelor.bigtoy.model;

import java.io.Serializable;

public interface InviteSource extends Serializable {

    void setContent(String content);

    String getContent();

}
