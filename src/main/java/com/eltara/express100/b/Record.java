/*
 * Holds one public, mutable message string and nothing else.
 */
package com.eltara.express100.b;

public class Record {
    public String message;
}
