/*
 * Constants shared through this interface: a handler delay, a seconds-per-word count, and an array
 * of four mipmap image resource IDs.
 */
package com.fentavel.camera;

import com.britetro.littlebud.R;

public interface ARConfig {
    long HANDLER_DELAY = 1050;
    int SECOND_PER_WORD = 7;

    int[] AR_MASCOT_UNIT_1 = {
            R.mipmap.ic_ar_lion,
            R.mipmap.ic_ar_monkey,
            R.mipmap.ic_ar_zebra,
            R.mipmap.ic_ar_giraffe
    };
}
