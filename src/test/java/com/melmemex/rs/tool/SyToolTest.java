/*
 * Unit tests of the SyTool string helpers, without Android.
 */
package com.melmemex.rs.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SyToolTest {

    @Test
    public void pushedUrlsGetTheirAmpersandsBack() {
        // Each comma of a pushed address turns back into '&'.
        assertEquals("user/ocar.do?a=1&b=2&c=3", SyTool.replaceDH("user/ocar.do?a=1,b=2,c=3"));
    }

    @Test
    public void numbersFromThePageFallBackToZero() {
        assertEquals(104, SyTool.Int("104"));
        assertEquals(-2, SyTool.Int("-2"));
        // Blank and non-numeric text both give 0 instead of throwing.
        assertEquals(0, SyTool.Int(" "));
        assertEquals(0, SyTool.Int("x"));
    }

    @Test
    public void emptyMeansNullOrNothing() {
        assertTrue(SyTool.IsEmpty(null));
        assertTrue(SyTool.IsEmpty(""));
        // Whitespace counts as content.
        assertFalse(SyTool.IsEmpty(" "));
    }
}
