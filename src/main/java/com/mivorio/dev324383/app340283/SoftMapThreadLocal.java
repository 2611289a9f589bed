/*
 * Gives each thread its own empty HashMap, reachable through a soft reference.
 */
package com.mivorio.dev324383.app340283;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftMapThreadLocal extends ThreadLocal {

    @Override
    protected final Object initialValue() {
        return new SoftReference(new HashMap());
    }
}
