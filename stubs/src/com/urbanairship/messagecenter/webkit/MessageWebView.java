// Stand-in for Urban Airship's MessageWebView (urbanairship-message-center), which no registry here
// serves: a web view that shows an inbox message's HTML.
package com.urbanairship.messagecenter.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.urbanairship.messagecenter.Message;

public class MessageWebView extends WebView {

    public MessageWebView(@NonNull Context context) {
        super(context);
    }

    public MessageWebView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageWebView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadMessage(@NonNull Message message) {
        String body = message.getMessageBody();
        loadDataWithBaseURL(null, body == null ? "" : body, "text/html", "UTF-8", null);
    }
}
