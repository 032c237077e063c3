// Stand-in for Urban Airship's message-center Message (urbanairship-message-center), which no
// registry here serves: one inbox message as the stand-in server's `airship/messages` gives it.
package com.urbanairship.messagecenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.urbanairship.json.JsonValue;

import org.json.JSONObject;

import java.time.OffsetDateTime;
import java.util.Date;

public class Message {

    private final Inbox inbox;
    private final JSONObject json;
    private final Date sentDate;
    private volatile boolean read;

    Message(@NonNull Inbox inbox, @NonNull JSONObject json, boolean read) {
        this.inbox = inbox;
        this.json = json;
        String sent = json.optString("sentDate", "");
        this.sentDate = sent.isEmpty() ? new Date(0) : Date.from(OffsetDateTime.parse(sent).toInstant());
        this.read = read;
    }

    @NonNull
    public String getMessageId() {
        return json.optString("id");
    }

    @NonNull
    public String getTitle() {
        return json.optString("title");
    }

    /** The message's HTML, which the stand-in's MessageWebView shows. */
    @Nullable
    public String getMessageBody() {
        return json.optString("body", null);
    }

    @NonNull
    public Date getSentDate() {
        return sentDate;
    }

    public boolean isRead() {
        return read;
    }

    @NonNull
    public JsonValue getRawMessageJson() {
        return new JsonValue(json);
    }

    public void markRead() {
        if (!read) {
            read = true;
            inbox.markRead(this);
        }
    }

    public void delete() {
        inbox.delete(this);
    }
}
