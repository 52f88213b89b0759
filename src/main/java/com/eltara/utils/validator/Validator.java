/*
 * A single yes-or-no check on a string, implemented by the validators in this package.
 */
package com.eltara.utils.validator;

/**
 * 验证有效性
 * <p>
 */

public interface Validator {

    boolean isValid(String text);
}
