/*
 * Plain JUnit tests of StatusUtils. getStatusCode maps each ExpressStatus code, in upper or lower
 * case, to its numeric value, and maps anything else, null included, to 0. isDifferentIgnoreCase
 * compares status text without regard to case.
 */
package com.eltara.express100.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

/** StatusUtils, which job 16's download and job 9's refresh rest on. */
public class StatusUtilsTest {

    @Test
    public void everyStatusCodeMapsToItsValueInAnyCaseAndUnknownToZero() {
        for (ExpressStatus status : ExpressStatus.values()) {
            // The code string is the assertion message, so a failure names the status that broke.
            assertEquals(status.getCode(), status.getValue(), StatusUtils.getStatusCode(status.getCode()));
            assertEquals(status.getValue(),
                    StatusUtils.getStatusCode(status.getCode().toLowerCase(Locale.ROOT)));
        }
        // DELIVERED matches no status code, so it takes the unknown branch and yields 0.
        assertEquals(0, StatusUtils.getStatusCode("DELIVERED"));
        assertEquals(0, StatusUtils.getStatusCode(null));
    }

    @Test
    public void differenceIgnoresCaseAndANullFirstIsNeverDifferent() {
        assertFalse(StatusUtils.isDifferentIgnoreCase("Out for delivery", "OUT FOR DELIVERY"));
        assertTrue(StatusUtils.isDifferentIgnoreCase("Out for delivery", "Delivered"));
        // A null second value counts as different, but a null first value is never different,
        // whatever the second is.
        assertTrue(StatusUtils.isDifferentIgnoreCase("Out for delivery", null));
        assertFalse(StatusUtils.isDifferentIgnoreCase(null, "Delivered"));
    }
}
