/*
 * The result must parse as an absolute http or https URL, or the request throws.
 */
package com.jalravex.httplib.interfaces;

/**
 * Maps the tag in a request's "urlName" header to a base URL.
 */
public interface IMoreBaseUrl {
    String getBaseUrlByTag(String tag);
}
