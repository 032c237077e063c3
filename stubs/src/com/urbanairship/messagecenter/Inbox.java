// Stand-in for Urban Airship's message-center Inbox (urbanairship-message-center), which no
// registry here serves. Messages come from the stand-in server (`GET airship/messages` at the
// system property jaldara.baseUrl); reading and deleting take effect at once on the device and are
// then sent (`POST airship/messages/{id}/read`, `DELETE airship/messages/{id}`). The requests run in
// order on one background thread; listeners hear of every change on the main thread.
package com.urbanairship.messagecenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Inbox {

    private static final String TAG = "Inbox";

    private final User user;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "airship-inbox");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<InboxListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Messages and the local read and delete marks live only in memory here, so each app start
     * begins with an empty inbox until a refresh answers, and a failed read or delete request is
     * only logged; Airship's inbox keeps its messages in a database on the device.
     */
    private final Map<String, Message> messages = new LinkedHashMap<>();
    private final Set<String> readIds = new HashSet<>();
    private final Set<String> deletedIds = new HashSet<>();

    Inbox(User user) {
        this.user = user;
    }

    @NonNull
    public User getUser() {
        return user;
    }

    /** Newest first. */
    @NonNull
    public synchronized List<Message> getMessages() {
        List<Message> list = new ArrayList<>(messages.values());
        list.sort((a, b) -> b.getSentDate().compareTo(a.getSentDate()));
        return list;
    }

    @NonNull
    public synchronized List<Message> getUnreadMessages() {
        List<Message> unread = new ArrayList<>();
        for (Message message : getMessages()) {
            if (!message.isRead()) {
                unread.add(message);
            }
        }
        return unread;
    }

    public synchronized int getCount() {
        return messages.size();
    }

    @Nullable
    public synchronized Message getMessage(@Nullable String messageId) {
        return messageId == null ? null : messages.get(messageId);
    }

    public void addListener(@NonNull InboxListener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull InboxListener listener) {
        listeners.remove(listener);
    }

    public void fetchMessages() {
        executor.execute(this::refresh);
    }

    /** Refreshes before returning; for the stand-in's push handling, off the main thread. */
    public void fetchMessagesAndWait() {
        try {
            executor.submit(this::refresh).get();
        } catch (Exception e) {
            Log.w(TAG, "Inbox refresh failed", e);
        }
    }

    void markRead(Message message) {
        synchronized (this) {
            readIds.add(message.getMessageId());
        }
        notifyListeners();
        send("POST", message.getMessageId() + "/read");
    }

    void delete(Message message) {
        synchronized (this) {
            deletedIds.add(message.getMessageId());
            messages.remove(message.getMessageId());
        }
        notifyListeners();
        send("DELETE", message.getMessageId());
    }

    private void refresh() {
        HttpUrl url = url("");
        // Without the jaldara.baseUrl system property, no request is made and listeners are not
        // told, so a fetch quietly does nothing.
        if (url == null) {
            return;
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                Log.w(TAG, "Inbox refresh answered " + response.code());
                return;
            }
            JSONArray array = new JSONObject(response.body().string()).optJSONArray("messages");
            synchronized (this) {
                messages.clear();
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    String id = json.getString("id");
                    if (!deletedIds.contains(id)) {
                        messages.put(id, new Message(this, json, json.optBoolean("read") || readIds.contains(id)));
                    }
                }
            }
            notifyListeners();
        } catch (Exception e) {
            Log.w(TAG, "Inbox refresh failed", e);
        }
    }

    private void send(String method, String path) {
        executor.execute(() -> {
            HttpUrl url = url(path);
            if (url == null) {
                return;
            }
            Request request = new Request.Builder().url(url)
                    .method(method, RequestBody.create(new byte[0], (MediaType) null)).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    Log.w(TAG, method + " " + path + " answered " + response.code());
                }
            } catch (Exception e) {
                Log.w(TAG, method + " " + path + " failed", e);
            }
        });
    }

    @Nullable
    private static HttpUrl url(String path) {
        String base = System.getProperty("jaldara.baseUrl");
        HttpUrl baseUrl = base == null ? null : HttpUrl.parse(base);
        if (baseUrl == null) {
            return null;
        }
        HttpUrl.Builder builder = baseUrl.newBuilder().addPathSegments("airship/messages");
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                builder.addPathSegment(segment);
            }
        }
        return builder.build();
    }

    private void notifyListeners() {
        mainHandler.post(() -> {
            for (InboxListener listener : listeners) {
                listener.onInboxUpdated();
            }
        });
    }
}
