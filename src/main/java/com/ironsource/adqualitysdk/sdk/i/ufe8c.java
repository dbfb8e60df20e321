/*
 * Returns d() of the first list argument and ignores the context.
 */
package com.ironsource.adqualitysdk.sdk.i;

import java.util.ArrayList;

public final class ufe8c implements u3ef {
    public final ufb3a ﾒ;

    public ufe8c(ufb3a target) {
        this.ﾒ = target;
    }

    @Override
    public final Object ﾒ(ArrayList args, ue32 context) {
        ufb3a target = this.ﾒ;
        i9.a_2 value = (i9.a_2) args.get(0);
        // Throws NullPointerException here when the target is null.
        target.getClass();
        return value.d();
    }
}
