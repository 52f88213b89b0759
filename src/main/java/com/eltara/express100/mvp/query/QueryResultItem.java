/*
 * Wraps one row of the query result list for a multi-type adapter. Each setter stores its object
 * and fixes the row type: 1 for the company pair, 2 for a logistic header, 3 for a tracking event.
 * The type follows the last setter called, and an item with no setter called reports 0.
 */
package com.eltara.express100.mvp.query;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltara.express100.data.Express;
import com.eltara.express100.pojo.LogisticHeaderBean;
import com.eltara.express100.pojo.QueryResultDataBean;

public class QueryResultItem implements MultiItemEntity {
    private int itemType;
    private QueryResultDataBean queryResult = null;
    private CompanyPair companyPair = null;
    private Express express = null;
    private LogisticHeaderBean logisticHeader = null;

    public Express getExpress() {
        return express;
    }

    public CompanyPair getCompanyPair() {
        return companyPair;
    }

    public QueryResultDataBean getQueryResult() {
        return queryResult;
    }

    public LogisticHeaderBean getLogisticHeader() {
        return logisticHeader;
    }

    public void setCompanyPair(CompanyPair companyPair) {
        this.companyPair = companyPair;
        itemType = 1;
    }

    public void setQueryResult(QueryResultDataBean queryResult) {
        itemType = 3;
        this.queryResult = queryResult;
    }

    public void setLogisticHeader(LogisticHeaderBean logisticHeader) {
        this.logisticHeader = logisticHeader;
        itemType = 2;
    }


    @Override
    public int getItemType() {
        // The adapter picks a row layout from this value; the payload getters for the other kinds
        // return null unless their setters also ran.
        return itemType;
    }
}
