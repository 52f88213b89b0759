/*
 * Maps each tag to a CompositeDisposable. Observers add their subscription under their tag, and
 * cancel or cancelAll dispose a tag's group and drop it. All methods are synchronized, so they can
 * be called from any thread.
 */
package com.jalravex.httplib.utils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the tagged subscriptions so they can be cancelled by tag or all at once. Several requests
 * may share a tag.
 */
public class RxHttpManager {

    private static final RxHttpManager instance = new RxHttpManager();

    private final Map<String, CompositeDisposable> disposables = new HashMap<>();

    public static RxHttpManager getInstance() {
        return instance;
    }

    public synchronized void add(String tag, Disposable disposable) {
        CompositeDisposable composite = disposables.get(tag);
        if (composite == null) {
            composite = new CompositeDisposable();
            // Example: two requests tagged "home" share one composite, and cancel("home") stops
            // both.
            disposables.put(tag, composite);
        }
        composite.add(disposable);
    }

    /**
     * Disposes every subscription under the given tags and forgets them.
     */
    public synchronized void cancel(String... tags) {
        for (String tag : tags) {
            // Removing before disposing means a later add with the same tag starts a fresh
            // composite instead of joining a disposed one. Unknown tags are ignored.
            CompositeDisposable composite = disposables.remove(tag);
            if (composite != null) {
                composite.dispose();
            }
        }
    }

    public synchronized void cancelAll() {
        for (CompositeDisposable composite : disposables.values()) {
            composite.dispose();
        }
        disposables.clear();
    }
}
