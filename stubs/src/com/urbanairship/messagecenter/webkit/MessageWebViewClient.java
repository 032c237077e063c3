// Stand-in for Urban Airship's MessageWebViewClient (urbanairship-message-center), which no
// registry here serves.
package com.urbanairship.messagecenter.webkit;

import android.webkit.WebViewClient;

public class MessageWebViewClient extends WebViewClient {
}
