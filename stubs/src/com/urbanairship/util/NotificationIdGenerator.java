// Stand-in for Urban Airship's NotificationIdGenerator (urbanairship-core), which no registry here
// serves: ids from 1000 on, wrapping after 40 so old notifications are replaced.
package com.urbanairship.util;

public abstract class NotificationIdGenerator {
    private static final int START = 1000;
    private static final int RANGE = 40;
    private static int next = 0;

    public static synchronized int nextID() {
        int id = START + next;
        next = (next + 1) % RANGE;
        return id;
    }
}
