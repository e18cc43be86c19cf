/*
 * One file_mapping row: file path, generated key and state (0 new, 1 uploaded).
 */
package com.tordelor.bigtoy.common.database;

public class FileMapping {
    public String path;
    public String key;
    public int state;
}
