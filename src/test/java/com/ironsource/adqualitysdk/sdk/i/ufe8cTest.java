/*
 * Checks ufe8c's ﾒ: built with a ufb3a, it returns what the lambda in the first list element
 * yields rather than the second element, and built with null the call throws NullPointerException.
 */
package com.ironsource.adqualitysdk.sdk.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ufe8cTest {
    private final ArrayList<Object> args = new ArrayList<>(List.of((i9.a_2) () -> "value", "ignored"));

    @Test
    public void returnsDOfTheFirstArgument() {
        assertEquals("value", new ufe8c(new ufb3a()).ﾒ(args, new ue32()));
    }

    @Test
    public void aNullTargetThrows() {
        assertThrows(NullPointerException.class, () -> new ufe8c(null).ﾒ(args, null));
    }
}
