/*
 * A Validator that accepts non-empty text fully matching RegexPatterns.EMAIL_PATTERN; input
 * EmptyValidator calls empty fails.
 */
package com.eltara.utils.validator;

import com.eltara.utils.regex.RegexPatterns;

/**
 * 需要满足某表达式的验证
 * <p>
 */
public class PatternValidator implements Validator {

    @Override
    public boolean isValid(String text) {
        if (new EmptyValidator().isValid(text)) return false;
        return RegexPatterns.EMAIL_PATTERN.matcher(text).matches();
    }
}
