/*
 * Precompiled patterns shared as constants; a Pattern is immutable and can be used from any
 * thread.
 */
package com.eltara.utils.regex;

import java.util.regex.Pattern;

public class RegexPatterns {

    /**
     * An e-mail address: a local part, "@", and a domain whose last label has at least two
     * letters.
     */
    public static final Pattern EMAIL_PATTERN =
            Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
}
