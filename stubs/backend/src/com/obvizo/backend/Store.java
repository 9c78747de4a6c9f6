// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the app sent while the backend runs (stats, pings...), by kind, in the order received. */
public final class Store {

    private final Map<String, List<Map<String, String>>> mRecords = new HashMap<String, List<Map<String, String>>>();

    public synchronized void add(String kind, Map<String, String> record) {
        List<Map<String, String>> records = mRecords.get(kind);
        if (records == null) {
            records = new ArrayList<Map<String, String>>();
            mRecords.put(kind, records);
        }
        records.add(record);
    }

    /** A copy of the records of the kind, oldest first. */
    public synchronized List<Map<String, String>> list(String kind) {
        List<Map<String, String>> records = mRecords.get(kind);
        return records == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(records);
    }
}
