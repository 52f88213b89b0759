/*
 * Sync download response whose payload, through BaseDataResult, is a list of SyncDownDataBean
 * records. It adds one int field, maxinList.
 */
package com.eltara.express100.pojo;

import com.jalravex.httplib.bean.BaseDataResult;

import java.util.List;

public class SyncDownloadBean extends BaseDataResult<List<SyncDownDataBean>> {
    /**
     * A primitive int, so it reads as 0 when never set.
     */
    private int maxinList;

    public int getMaxinList() {
        return maxinList;
    }

    public void setMaxinList(int maxinList) {
        this.maxinList = maxinList;
    }
}
