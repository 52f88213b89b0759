/*
 * Pairs each status code string with an int value; the constructor takes the description but does
 * not keep it. Values run 0 to 7 and then 10 to 13, leaving 8 and 9 unused.
 */
package com.eltara.express100.d;

public enum ExpressStatus {
    TRANS("TRANS", "在途", 0),
    GOT("GOT", "揽收", 1),
    EXCEPTION("EXCEPTION", "疑难", 2),
    SIGNED("SIGNED", "签收", 3),
    RETSIGNED("RETSIGNED", "退签", 4),
    SENDING("SENDING", "派件", 5),
    RET("RET", "退回件", 6),
    TOTHIRD("TOTHIRD", "转投", 7),

    DQG("DQG", "待清关", 10),
    QGZ("QGZ", "清关中", 11),
    YQG("YQG", "已清关", 12),
    QGYC("QGYC", "清关异常", 13);

    private String code;
    private int value;

    ExpressStatus(String code, String desc, int value) {
        this.code = code;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }
}
