/*
 * Holds one integer identifier, df, as a compile-time constant.
 */
package com.velsaren.qandroid;

public final class R$raw {
    public static final int df = 2131034112;

    public R$raw() {
    }
}
