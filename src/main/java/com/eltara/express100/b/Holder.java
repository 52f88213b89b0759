/*
 * Empty class with no fields, methods or constructor of its own.
 */
package com.eltara.express100.b;

public class Holder {
}
