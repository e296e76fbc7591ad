/*
 * Returns the unit label for a type: 2 gives 阶段 (stage), 3 gives 天 (day), and any other value an
 * empty string.
 */
package com.welmerel.buddy.teacher.utils;

public class StageUnitHelper {

    public static String getStageUnit(int type) {
        String unit = "";
        switch (type) {
            case 2:
                unit = "阶段";
                break;
            case 3:
                unit = "天";
                break;
            default:
                break;
        }
        return unit;
    }
}
