package com.belnevio.uba;

import android.view.View;
import java.lang.ref.WeakReference;
import java.util.UUID;

/** The analytics session of this process, and the batch the events of it are sent in. */
public class SessionHolder {
    private static final SessionHolder INSTANCE = new SessionHolder();

    private final String sessionId = UUID.randomUUID().toString();
    private final String ubaSessionId = UUID.randomUUID().toString();

    public static SessionHolder current() {
        return INSTANCE;
    }

    public static SessionHolder getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The session a view's events belong to: the process session. */
    public String getSessionId(WeakReference<View> view) {
        return sessionId;
    }

    public String getUbaSessionId() {
        return ubaSessionId;
    }
}
