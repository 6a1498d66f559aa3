/*
 * Compares two call activity configs by converting each call time point to an int with
 * NumberUtils.toInt and subtracting, so a negative result puts the source first; for points "10"
 * and "30" the result is -20, and "10" sorts ahead.
 */
package com.ixdarix.knowchat.network.newpack.topack;

import com.ixdarix.knowchat.network.newpack.entity.CallActivityConfig;
import com.ixdarix.knowchat.utils.NumberUtils;

import java.util.Comparator;

/** Orders call activity configs by their call time point, ascending. */
class CallTimeComparator implements Comparator {

    private final CallActivityConfigBrowseToPack pack;

    CallTimeComparator(CallActivityConfigBrowseToPack pack) {
        super();
        this.pack = pack;
    }

    @Override
    public int compare(Object source, Object target) {
        CallActivityConfig callActivityConfig = (CallActivityConfig) source;
        CallActivityConfig callActivityConfig1 = (CallActivityConfig) target;
        return compareByCallTime(callActivityConfig,callActivityConfig1);
    }

    public int compareByCallTime(CallActivityConfig source, CallActivityConfig target){
      return NumberUtils.toInt(source.getCallTimePoint()) - NumberUtils.toInt(target.getCallTimePoint());
    }
}
