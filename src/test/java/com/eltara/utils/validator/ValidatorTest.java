/*
 * Pins the input rules of EmptyValidator and PatternValidator with lists of inputs that must pass
 * and inputs that must fail. Each input is the assertion message, so a failure names it.
 */
package com.eltara.utils.validator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 11 to 14: the empty rule (null, "" and any-case "null") and the e-mail pattern. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    @Test
    public void emptyMeansNullNothingOrTheWordNullInAnyCase() {
        EmptyValidator empty = new EmptyValidator();
        String[] yes = {null, "", "null", "NULL", "nUlL"};
        // No trimming is done, so a single space is not empty, and only the whole word "null"
        // counts.
        String[] no = {" ", "nul", "nulls", "0"};
        for (String text : yes) {
            assertEquals(text, true, empty.isValid(text));
        }
        for (String text : no) {
            assertEquals(text, false, empty.isValid(text));
        }
    }

    @Test
    public void emailNeedsALocalPartADomainAndALetterTopLabel() {
        PatternValidator email = new PatternValidator();
        String[] yes = {"a@b.co", "first.last+tag@mail.sub-domain.example.org", "A_1%-@X-Y.COM"};
        // The top label needs two or more letters and no digits. Spaces, an underscore in the
        // domain and a non-ASCII letter are all refused.
        String[] no = {null, "", "null", "a@b", "a@b.c", "a@b.c0m", "@b.com", "a@.com", "a@b..com",
                "a@@b.com", "a b@c.com", " a@b.com", "a@b.com ", "a@b_c.com", "a\u00e9@b.com"};
        for (String text : yes) {
            assertEquals(text, true, email.isValid(text));
        }
        for (String text : no) {
            assertEquals(text, false, email.isValid(text));
        }
    }
}
