/*
 * Checks that parseVersion packs a dotted version into one int as major*65536 + minor*256 + patch,
 * that it returns -1 for null or a non-numeric part, and that isBlank reports empty text.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionUtilsTest {

    @Test
    public void versaoEmInteiro() {
        // For "1.2.3": 65536 + 512 + 3 = 66051. For "2": 131072, because the missing parts count
        // as zero.
        assertEquals(65536 + 2 * 256 + 3, VersionUtils.parseVersion("1.2.3"));
        assertEquals(2 * 65536, VersionUtils.parseVersion("2"));
        assertEquals(-1, VersionUtils.parseVersion(null));
        assertEquals(-1, VersionUtils.parseVersion("1.x"));
        assertTrue(VersionUtils.isBlank(""));
        assertFalse(VersionUtils.isBlank("1"));
    }
}
