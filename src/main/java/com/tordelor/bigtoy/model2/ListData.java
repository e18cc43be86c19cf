/*
 * Contract the list responses share: an emptiness test plus the list itself.
 */
package com.tordelor.bigtoy.model2;

import java.util.List;

public interface ListData<T> {

    boolean isEmpty();
    List<T> getList();
}
