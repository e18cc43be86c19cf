/*
 * Orders messages oldest first by mCreateTime, parsed with the loader's pattern, and falls back to
 * objId order when two messages share the same minute.
 */
package com.tordelor.bigtoy.fragment.social;

import com.tordelor.bigtoy.model.ChatMessage2;

import java.text.SimpleDateFormat;
import java.util.Comparator;

class MessageTimeComparator implements Comparator{
  final MessageListLoader owner;
  final SimpleDateFormat dateFormat;
  MessageTimeComparator(MessageListLoader owner, SimpleDateFormat format){
    this.owner = owner;
    this.dateFormat = format;
  }
  public int compareByTime(ChatMessage2 obj1, ChatMessage2 obj2) {
    int result = 0;
    try {
      result = dateFormat.parse(obj1.mCreateTime).compareTo(dateFormat.parse(obj2.mCreateTime));
      // Ids 5 and 9 at the same minute sort 5 first. A missing id or a failed parse leaves 0, so
      // the pair counts as equal.
      if (result == 0) {
        // same create time, order by id
        Long id1 = obj1.objId;
        Long id2 = obj2.objId;

        if (id1 != null && id2 != null) {
          return id1.compareTo(id2);
        }

      }
    } catch (Exception e) {

    }

    return result;
  }

  @Override
  public int compare(Object arg0, Object arg1) {
    return compareByTime((ChatMessage2)arg0, (ChatMessage2)arg1);
  }
}
