/*
 * Pairs a resolved activity with a float weight that orders the chooser list. Equality and the
 * hash use only the weight, so two different activities with equal weight are equal. For
 * non-negative weights, compareTo puts higher weights first because their IEEE bit patterns grow
 * with value. For example, comparing 2.0 with 1.0 gives 0x3F800000 - 0x40000000, a negative
 * result, so 2.0 sorts first.
 */
package com.mivorio.dev324383.app340283;

import android.content.pm.ResolveInfo;

import java.math.BigDecimal;

public final class WeightedActivity implements Comparable {
    public final ResolveInfo resolveInfo;
    public float weight;
    final IntentHistoryModel chooser;

    @Override
    public final int hashCode() {
        // Matches equals, which compares only the weight bits; comparing bits also makes 0.0 and
        // -0.0 unequal and NaN equal to itself.
        return 31 + Float.floatToIntBits(weight);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        WeightedActivity other = (WeightedActivity) obj;
        if (Float.floatToIntBits(weight) != Float
                .floatToIntBits(other.weight)) {
            return false;
        }
        return true;
    }

    public WeightedActivity(IntentHistoryModel chooser, ResolveInfo resolveInfo) {
        this.chooser = chooser;
        this.resolveInfo = resolveInfo;
    }

    @Override
    public final int compareTo(Object other) {
        return Float.floatToIntBits(((WeightedActivity) other).weight)
               - Float.floatToIntBits(weight);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("resolveInfo:").append(resolveInfo.toString());
        // BigDecimal prints the float's exact binary value, so a weight of 0.1 shows its full
        // expansion rather than 0.1.
        sb.append("; weight:").append(new BigDecimal(weight));
        sb.append("]");
        return sb.toString();
    }
}
