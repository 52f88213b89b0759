/*
 * Maps a status code string to its ExpressStatus int value, and compares two strings ignoring
 * case.
 */
package com.eltara.express100.d;

public class StatusUtils {
    public static int getStatusCode(String status) {
        // Matching ignores case, so "signed" gives 3; a null or unknown string matches nothing and
        // gives 0, the same value as TRANS.
        if (ExpressStatus.TRANS.getCode().equalsIgnoreCase(status)) {
            return ExpressStatus.TRANS.getValue();
        } else if (ExpressStatus.GOT.getCode().equalsIgnoreCase(status)) {
            return ExpressStatus.GOT.getValue();
        } else if (ExpressStatus.EXCEPTION.getCode().equalsIgnoreCase(status)) {
            return ExpressStatus.EXCEPTION.getValue();
        } else if (ExpressStatus.SIGNED.getCode().equalsIgnoreCase(status)) {
            return ExpressStatus.SIGNED.getValue();
        } else if (ExpressStatus.RETSIGNED.getCode().equalsIgnoreCase(status)) {
            return ExpressStatus.RETSIGNED.getValue();
        } else if (ExpressStatus.SENDING.getCode().equalsIgnoreCase(status)) {
            return ExpressStatus.SENDING.getValue();
        } else if (ExpressStatus.RET.getCode().equalsIgnoreCase(status)) {
            return ExpressStatus.RET.getValue();
        } else if (ExpressStatus.TOTHIRD.getCode().equalsIgnoreCase(status)) {
            return ExpressStatus.TOTHIRD.getValue();
        } else if (ExpressStatus.DQG.getCode().equalsIgnoreCase(status)) {
            return ExpressStatus.DQG.getValue();
        } else if (ExpressStatus.QGZ.getCode().equalsIgnoreCase(status)) {
            return ExpressStatus.QGZ.getValue();
        } else if (ExpressStatus.YQG.getCode().equalsIgnoreCase(status)) {
            return ExpressStatus.YQG.getValue();
        } else if (ExpressStatus.QGYC.getCode().equalsIgnoreCase(status)) {
            return ExpressStatus.QGYC.getValue();
        }
        return 0;
    }


    /**
     * A null first string gives false whatever the second is; otherwise the result is true when
     * the strings differ ignoring case, so ("ABC", "abc") gives false and ("ABC", null) gives
     * true.
     */
    public static boolean isDifferentIgnoreCase(String first, String second) {
        if (first == null) {
            return false;
        }
        return !first.equalsIgnoreCase(second);
    }
}
