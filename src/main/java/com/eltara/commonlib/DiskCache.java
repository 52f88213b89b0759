/*
 * Stores Serializable values with Java serialization, one file per key, using the key itself as
 * the file name in the folder. put, getAsObject and remove all work on that file, and failures are
 * only printed, never thrown to the caller.
 */
package com.eltara.commonlib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serialized objects as files in one folder, one file per key, so they outlive the process.
 */
public class DiskCache {

    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    /**
     * The folder is created when missing.
     */
    public static DiskCache get(File dir) {
        // The result of mkdirs is ignored, so if the folder cannot be made, later puts fail and
        // are only printed.
        dir.mkdirs();
        return new DiskCache(dir);
    }

    /**
     * Overwrites what the key held before.
     */
    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key holds nothing or its file cannot be read.
     */
    public Object getAsObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        // The caller must cast the result to the type that was put. A class that changed since the
        // file was written fails in the catch and yields null.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void remove(String key) {
        // Removing a key that holds nothing has no effect, and the result of delete is ignored.
        new File(dir, key).delete();
    }
}
