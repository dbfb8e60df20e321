/*
 * A function of the ad quality SDK: applied to its arguments in a context.
 */
package com.ironsource.adqualitysdk.sdk.i;

import java.util.ArrayList;

public interface u3ef {
    Object ﾒ(ArrayList args, ue32 context);
}
