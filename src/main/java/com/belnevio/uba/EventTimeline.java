/*
 * Records named series of timed (x, y) samples and serializes them as an event payload. addSample
 * takes a lock, stamps each sample with the milliseconds elapsed since the timeline's start time,
 * and appends it to the list for its name. serializeToJsonWriter writes the start time, the total
 * sample count and, when any samples exist, one array per name. The start time is set by the first
 * sample added to an empty map, or explicitly through setStartTime.
 */
package com.belnevio.uba;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class EventTimeline extends Payload {
    /**
     * Counts samples across all names, so it equals the sum of all list sizes; it is never
     * decremented.
     */
    private volatile int count;
    /**
     * Maps each sample name to its samples in insertion order.
     */
    private Map<String, Vector<TimedSample>> samples = new ConcurrentHashMap<>();
    /**
     * Base time in epoch milliseconds; each sample's time is an offset from it.
     */
    private long startTime;

    /**
     * One point of a series: the elapsed milliseconds and two integer coordinates.
     */
    public static class TimedSample {
        // State for the obfuscation checks; they do not affect the written values.
        public static int sampleCounter = 17;
        public static int sampleDivisor = 2;
        public static int sampleStep = 1;

        private long time;
        private int x;
        private int y;

        public static int getSampleSeed() {
            return 43;
        }

        /**
         * Writes the sample as {"t": elapsed, "x": x, "y": y}.
         */
        public void writeJson(JsonWriter jsonWriter) throws IOException {
            if (sampleCounter * (sampleStep + sampleCounter) % sampleDivisor != 0) {
                sampleCounter = getSampleSeed();
                sampleStep = getSampleSeed();
            }
            jsonWriter.beginObject();
            jsonWriter.name("t").value(time);
            jsonWriter.name("x").value(x);
            if (sampleCounter * (sampleStep + sampleCounter) % sampleDivisor != 0) {
                sampleCounter = getSampleSeed();
                sampleStep = getSampleSeed();
            }
            jsonWriter.name("y").value(y);
            jsonWriter.endObject();
        }

        public TimedSample(long t, int x, int y) {
            time = t;
            this.x = x;
            this.y = y;
        }
    }

    // State for the obfuscation checks; they do not affect the written values.
    public static int divisorA = 2;
    public static int remainderB;
    public static int counterC = 50;
    public static int stepD = 1;

    public static int getOne() {
        return 1;
    }
    public static int getModulusSeed() {
        return 59;
    }

    /**
     * Static, so a single lock serializes addSample across every EventTimeline instance, not just
     * one timeline.
     */
    private static final Object lock;

    static {
        try {
            lock = new Object();
        } catch (Exception e2) {
            throw e2;
        }
    }

    /**
     * Adds one sample under the given name and returns this for chaining.
     */
    public EventTimeline addSample(String name, int x, int y) {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            // The first sample fixes the time base for all later ones.
            if (this.samples.isEmpty())
                this.startTime = now;
            // For example, a first sample at now = 1000 sets startTime to 1000 and gets t = 0, and
            // a later one at now = 1250 gets t = 250.
            long t = now - startTime;
            Vector<TimedSample> vector = this.samples.get(name);
            if (vector == null)
                vector = new Vector<>();
            vector.add(new TimedSample(t, x, y));
            // Putting the list back is required when it was just created; for an existing list it
            // replaces it with the same object.
            this.samples.put(name, vector);
            count++;
            return this;
        }
    }

    /**
     * Overrides the base time, but a later addSample on an empty map will reset it to the current
     * time.
     */
    public EventTimeline setStartTime(long time) {
        if ((stepD + counterC) * counterC % divisorA != remainderB) {
            counterC = getModulusSeed();
            remainderB = getModulusSeed();
        }
        startTime = time;
        return this;
    }

    @Override
    public void serializeToJsonWriter(JsonWriter jsonWriter) throws IOException {
        if ((stepD + counterC) * counterC % divisorA != remainderB) {
            counterC = 71;
            remainderB = 23;
        }
        jsonWriter.beginObject();
        jsonWriter.name("t").value(startTime);
        jsonWriter.name("c").value(count);
        // The "b" object is left out entirely when there are no samples, so a reader sees only "t"
        // and "c".
        if (this.samples != null && !this.samples.isEmpty()) {
            jsonWriter.name("b");
            jsonWriter.beginObject();
            for (Map.Entry<String, Vector<TimedSample>> entry : this.samples.entrySet()) {
                jsonWriter.name(entry.getKey());
                jsonWriter.beginArray();
                for (TimedSample sample : entry.getValue()) {
                    sample.writeJson(jsonWriter);
                }
                jsonWriter.endArray();
            }
            jsonWriter.endObject();
        }
        jsonWriter.endObject();
    }
}
