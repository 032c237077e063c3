/*
 * Keeps string values encrypted in a named SharedPreferences file through a pluggable Encryptor,
 * and moves entries out of the default Prefs store into it. Migration needs an encryptor, so the
 * constructor only remembers the old entries and setEncryptor completes the move. Replacing an
 * encryptor also re-encrypts every stored value. putString and putMap call the encryptor directly,
 * so setEncryptor must be called before them.
 */
package com.jaldara.emea.utils.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pixplicity.easyprefs.library.Prefs;
import com.jaldara.emea.utils.security.encryption.encryptors.Encryptor;

import java.util.Collections;
import java.util.Map;

public class SecurePrefs {

    private SharedPreferences mPrefs;
    private Encryptor mEncryptor;
    private Map<String, Object> oldPrefs;

    public SecurePrefs(Context context, String prefsName) {
        if (mPrefs == null) {
            mPrefs = context.getSharedPreferences(prefsName, 0);
        }
        Prefs.initPrefs(context);
        Map<String, Object> map = (Map<String, Object>) Prefs.getAll();
        // mEncryptor is still null at this point, so this call only parks the map in oldPrefs
        // until setEncryptor runs.
        if(!map.isEmpty()) {
            migrateOldPrefs(map);
        }
    }

    private void migrateOldPrefs(Map<String, Object> map) {
        if(mEncryptor == null) {
            oldPrefs = map;
            return;
        }
        for(String key : map.keySet()) {
            Object element = map.get(key);
            if(element instanceof Boolean) {
                // Booleans become "true" or "false"; other values go through String.valueOf, so
                // numbers are stored as their text form.
                putString(key, ((boolean) element) ? "true" : "false");
            } else {
                putString(key, String.valueOf(element));
            }
            Prefs.remove(key);
        }
        oldPrefs = null;
    }

    public void setEncryptor(Encryptor encryptor) {
        Encryptor old = mEncryptor;
        Map<String, ?> values = Collections.emptyMap();

        // The ciphertexts are read and the file is wiped before the swap. Each value is then
        // decrypted with the old encryptor and re-encrypted by putString with the new one.
        if (old != null) {
            values = getAll();
            clear();
        }

        mEncryptor = encryptor;

        if (old != null) {
            for (Map.Entry<String, ?> encrpytedValue : values.entrySet()) {
                putString(encrpytedValue.getKey(), old.decrypt((String) encrpytedValue.getValue()));
            }
        }

        if(oldPrefs != null) {
            migrateOldPrefs(oldPrefs);
        }
    }

    public String getString(String key) {
        String value = mPrefs.getString(key, "");
        // A missing encryptor and an empty stored value both return "", so an absent key looks the
        // same as an empty one.
        if (mEncryptor != null && !TextUtils.isEmpty(value)) {
            value = mEncryptor.decrypt(value);
        } else {
            value = "";
        }
        return value;
    }

    public String getEncryptedString(String key) {
        return mPrefs.getString(key, "");
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, mEncryptor.encrypt(value)).commit();
    }

    /**
     * To remove a string from the shared Prefs
     */
    public void removeString(String key) {
        mPrefs.edit().remove(key).apply();
    }

    public void putMap(Map<String, String> map) {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (String key : map.keySet()) {
            if (map.get(key) != null) {
                editor.putString(key, mEncryptor.encrypt(map.get(key)));
            } else {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public boolean contains(String key) {
        return mPrefs.contains(key);
    }

    public boolean clear() {
        return mPrefs.edit().clear().commit();
    }

    public Map<String, ?> getAll() {
        return mPrefs.getAll();
    }
}
