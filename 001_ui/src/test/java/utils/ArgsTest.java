/*
 * Checks the Args guards. The is-methods return booleans, the check-methods return quietly on good
 * input and throw on bad input, and a range whose lower bound exceeds its upper bound is refused.
 */
package utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArgsTest {

    @Test
    public void checksThrowTheirOwnException() {
        // Both ends of the range are included: 5 and 10 pass, 4 and 11 fail.
        assertTrue(Args.isInRange(5, 5, 10));
        assertFalse(Args.isInRange(11, 5, 10));
        // A single space counts as content.
        assertTrue(Args.textHasContent(" "));
        Args.checkInRange(10, 5, 10);
        Args.checkForPositive(1);
        Args.checkForContent("x");
        Args.checkArgument("x", "fine");
        Args.checkForNull("x");

        assertThrows(IllegalArgumentException.class, () -> Args.checkInRange(4, 5, 10));
        assertThrows(IllegalArgumentException.class, () -> Args.isInRange(5, 10, 5));
        assertThrows(IllegalArgumentException.class, () -> Args.checkForPositive(0, "zero"));
        assertThrows(IllegalArgumentException.class, () -> Args.checkForContent(""));
        assertThrows(IllegalArgumentException.class, () -> Args.checkArgument(null, "null"));
        assertThrows(NullPointerException.class, () -> Args.checkForNull(null, "null"));
    }
}
