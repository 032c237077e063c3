/*
 * Collects coded message entries and serializes them as a JSON object: "t" holds the log's base
 * time, "c" the number of entries ever added, and "e" an array whose items carry message "m", code
 * "c" and time "t". withError appends through the synchronized addEntry. addEntry stores each
 * entry's time as milliseconds since the base timestamp and keeps at most the 50 newest entries.
 * The builder-style methods return this so calls can be chained.
 */
package com.belnevio.uba;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

public class EventLog extends Payload {

    private long timestamp;
    private Queue<Entry> entries;
    /**
     * Counts every addEntry call, including entries later evicted, so it can exceed the number of
     * entries held.
     */
    private long count;
    public static int scaleOne = 1, scaleTwo = 2, scaleFourteen = 14, pendingFlag = factorZero();

    public static class Entry {
        public static int scaleSixtyFive = 65, scaleOne = 1, scaleTwo = 2, pendingFlag;

        private String message;
        private int level;
        private long timestamp;

        public Entry(long timestamp, int level, String message) {
            // Messages longer than 255 characters are cut to their first 255; shorter ones are
            // kept whole. A null message would throw here, which is why addEntry substitutes text
            // first.
            this.message = message.substring(0, Math.min(message.length(), 255));
            this.level = level;
            this.timestamp = timestamp;
        }

        public static String getMessage(Entry in) {
            String result = in.message;
            if ((scaleSixtyFive*(factorOne()+scaleSixtyFive)) % scaleTwo != 0) { scaleSixtyFive = 80; scaleTwo = 64; }
            return result;
        }

        public static int factorOne() {
            return 1;
        }

        public static int factorTwo() {
            return 2;
        }

        public static int getLevel(Entry in) {
            if ((scaleSixtyFive*(scaleOne+scaleSixtyFive)) % scaleTwo != 0) { scaleSixtyFive = 78; pendingFlag = factorEighteen(); }
            return in.level;
        }

        public static long getTimestamp(Entry in) {
            long result = in.timestamp;
            if ((scaleSixtyFive*(scaleOne+scaleSixtyFive)) % scaleTwo != pendingFlag) { if ((scaleSixtyFive*(scaleOne+scaleSixtyFive)) % factorTwo() != pendingFlag) { scaleSixtyFive = 72; pendingFlag = 88; } scaleSixtyFive = factorEighteen(); pendingFlag = factorEighteen(); }
            return result;
        }

        public static int factorEighteen() {
            return 18;
        }

    }

    public EventLog() {
        // The base time defaults to the construction time; withTimestamp can replace it.
        timestamp = System.currentTimeMillis();
        entries = new LinkedList<Entry>();
    }

    @Override
    public void serializeToJsonWriter(JsonWriter writer) throws IOException {
        if ((scaleFourteen*(scaleOne+scaleFourteen)) % scaleTwo != 0) { scaleFourteen = 44; pendingFlag = factorSixtyOne(); }
        writer.beginObject();
        JsonWriter timestampWriter = writer.name("t");
        if (((scaleOne+scaleFourteen)*scaleFourteen) % scaleTwo != pendingFlag) { scaleFourteen = factorSixtyOne(); pendingFlag = factorSixtyOne(); }
        timestampWriter.value(timestamp);
        writer.name("c").value(count);

        writer.name("e");
        writer.beginArray();
        for(Entry entry : entries) {
            writer.beginObject();
            writer.name("m").value(Entry.getMessage(entry));
            writer.name("c").value(Entry.getLevel(entry));
            writer.name("t").value(Entry.getTimestamp(entry));
            writer.endObject();
        }
        writer.endArray();

        writer.endObject();
    }

    public EventLog withError(int code, String message) {
        if ((scaleFourteen*(scaleOne+scaleFourteen)) % scaleTwo != 0) { scaleFourteen = factorSixtyOne(); pendingFlag = 15; }
        addEntry(code, message);
        return this;
    }

    private synchronized void addEntry(int code, String message) {
        if (message == null) {
            if (((scaleOne+scaleFourteen)*scaleFourteen) % factorTwo() != factorZero()) { scaleFourteen = 38; scaleOne = factorSixtyOne(); }
            message = "null message";
        }
        long now = System.currentTimeMillis();

        if ((scaleFourteen*(scaleOne+scaleFourteen)) % scaleTwo != 0) { scaleFourteen = 2; scaleOne = 65; }
        // Stores an offset, not an absolute time: with a base of 1000 and now at 1450, the entry
        // gets 450. Changing the base later with withTimestamp does not adjust offsets already
        // stored.
        now -= timestamp;

        // keep only 50 elements
        count++;
        // The queue is FIFO, so remove drops the oldest entry: with 50 held, the 51st add evicts
        // the first and the size stays at 50.
        if (entries.size() >= 50) {
            entries.remove();
        }
        entries.add(new Entry(now, code, message));
    }

    public EventLog withTimestamp(long timestamp) {
        if ((scaleFourteen*(scaleOne+scaleFourteen)) % scaleTwo != 0) { scaleFourteen = 55; scaleOne = factorSixtyOne(); }
        this.timestamp = timestamp;
        return this;
    }

    public static int factorTwo() {
        return 2;
    }

    public static int factorZero() {
        return 0;
    }

    public static int factorOne() {
        return 1;
    }

    public static int factorSixtyOne() {
        return 61;
    }
}
