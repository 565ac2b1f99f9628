// Stand-in for Tencent MMKV (served, but its native library does not load off Android): a key-value store kept
// as a properties file under the root directory (files/mmkv by default), written on every change.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Real MMKV keeps typed binary values in a memory-mapped file, which it can share between
 * processes in its multi-process mode. Here each value is text in one Properties table, read from
 * the file only when the object is made, so writes from another process are not seen by an MMKV
 * already loaded.
 */
public class MMKV {
    private static String sRootDir;
    private static MMKV sDefault;

    private final File mFile;
    private final Properties mValues = new Properties();

    private MMKV(File file) {
        mFile = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                mValues.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String initialize(Context context) {
        return initialize(new File(context.getFilesDir(), "mmkv").getAbsolutePath());
    }

    public static synchronized String initialize(String rootDir) {
        sRootDir = rootDir;
        sDefault = null;
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (sRootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (sDefault == null) {
            sDefault = new MMKV(new File(sRootDir, "mmkv.default"));
        }
        return sDefault;
    }

    private synchronized boolean put(String key, String value) {
        mValues.setProperty(key, value);
        return save();
    }

    private boolean save() {
        File dir = mFile.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(mFile)) {
            mValues.store(out, null);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, float value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, double value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, byte[] value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public boolean encode(String key, Set<String> value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, JSON.toJSONString(value));
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return encode(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public String decodeString(String key, String defaultValue) {
        return mValues.getProperty(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(mValues.getProperty(key));
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public long decodeLong(String key, long defaultValue) {
        try {
            return Long.parseLong(mValues.getProperty(key));
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public float decodeFloat(String key, float defaultValue) {
        try {
            return Float.parseFloat(mValues.getProperty(key));
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public double decodeDouble(String key, double defaultValue) {
        try {
            return Double.parseDouble(mValues.getProperty(key));
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = mValues.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public byte[] decodeBytes(String key) {
        String value = mValues.getProperty(key);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public Set<String> decodeStringSet(String key) {
        return decodeStringSet(key, null);
    }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        String value = mValues.getProperty(key);
        return value == null ? defaultValue : new HashSet<>(JSON.parseArray(value, String.class));
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = decodeBytes(key);
        if (bytes == null || tClass == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public synchronized void removeValueForKey(String key) {
        if (mValues.remove(key) != null) {
            save();
        }
    }

    public MMKV putBoolean(String key, boolean value) {
        encode(key, value);
        return this;
    }

    /** Copies every entry of the preferences in; returns how many were copied. */
    @SuppressWarnings("unchecked")
    public synchronized int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            mValues.setProperty(entry.getKey(), value instanceof Set
                    ? JSON.toJSONString((Set<String>) value) : String.valueOf(value));
        }
        save();
        return all.size();
    }
}
