package com.eltara.express100.data;

/**
 * 快递公司数据同步器
 */

public interface CompanySyncer {
    /**
     * 同步数据
     */
    void sync();
}
