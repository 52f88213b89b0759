/*
 * Checks RxHttpManager cancellation through PublishSubjects. request subscribes a CommonObserver
 * whose getTag returns the given tag, and a subject that still has observers counts as a request
 * not yet cancelled. The test cancels one tag, then all, then subscribes again to see that later
 * requests are untouched.
 */
package com.jalravex.httplib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalravex.httplib.observers.CommonObserver;

import io.reactivex.subjects.PublishSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21's rule: RxHttpManager cancels the requests of a tag, shared tags included, and all at once. */
@RunWith(RobolectricTestRunner.class)
public class RxHttpManagerTest {

    private static PublishSubject<String> request(String tag) {
        PublishSubject<String> request = PublishSubject.create();
        request.subscribe(new CommonObserver<String>() {
            @Override
            protected void onSuccess(String s) {
            }

            @Override
            protected void onError(String errorMsg) {
            }

            @Override
            protected String getTag() {
                return tag;
            }
        });
        return request;
    }

    @Test
    public void cancelByTagDisposesThatTagsRequestsOnly() {
        PublishSubject<String> first = request("login");
        PublishSubject<String> second = request("login");
        PublishSubject<String> other = request("country");
        PublishSubject<String> untagged = request(null);

        // Both "login" subscriptions must go, while "unknown", which no request carries, is passed
        // over without error.
        RxHttpManager.getInstance().cancel("login", "unknown");

        assertFalse(first.hasObservers());
        assertFalse(second.hasObservers());
        assertTrue(other.hasObservers());

        RxHttpManager.getInstance().cancelAll();
        PublishSubject<String> later = request("country");

        assertFalse(other.hasObservers());
        assertTrue(later.hasObservers());
        // The test expects the null-tagged subscription to survive even cancelAll.
        assertTrue(untagged.hasObservers());
        // Cancelling a tag that is already gone must leave the later "country" request subscribed.
        RxHttpManager.getInstance().cancel("login");
        assertTrue(later.hasObservers());
    }
}
