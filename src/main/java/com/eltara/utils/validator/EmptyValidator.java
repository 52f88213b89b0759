/*
 * A Validator that passes only empty input: null, zero length, or the word null in any case.
 */
package com.eltara.utils.validator;

/**
 * 必须为空的验证
 * <p>
 */
public class EmptyValidator implements Validator {

    @Override
    public boolean isValid(String text) {
        return text == null || text.length() == 0
                || "null".equalsIgnoreCase(text);
    }
}
