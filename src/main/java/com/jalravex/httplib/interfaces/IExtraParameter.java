/*
 * Every interceptor that uses it reads the map, so it must never return null.
 */
package com.jalravex.httplib.interfaces;

import java.util.Map;

/**
 * Supplies the parameters added to every request; called once per request.
 */
public interface IExtraParameter {
    Map<String, Object> getExtraParams();
}
