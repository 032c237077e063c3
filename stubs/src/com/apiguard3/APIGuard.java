// Stand-in for the APIGuard bot-defence SDK (com.apiguard3), which no registry here serves: a
// pass-through that adds no request headers and reads nothing from the responses.
package com.apiguard3;

import android.app.Application;

import java.io.IOException;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class APIGuard {

    public interface Callback {
        void log(String message);

        void checkCertificates(List<Certificate> certificates, String host) throws IOException;
    }

    private static final APIGuard SHARED = new APIGuard();

    private APIGuard() {
    }

    public static APIGuard getSharedInstance() {
        return SHARED;
    }

    public void initialize(Application application, Callback callback, int configResource, String environment) {
    }

    public Map<String, String> getRequestHeaders(String url, byte[] body) {
        return Collections.emptyMap();
    }

    public void parseResponseHeaders(Map<String, String> headers) {
    }
}
