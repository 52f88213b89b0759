/*
 * Response data for a refresh query, holding one LastResultBean with company, destination company,
 * state and tracking entries. Its other members come from BaseData.
 */
package com.eltara.express100.pojo;

import com.jalravex.httplib.bean.BaseData;

import java.util.List;

public class QueryRefreshBean extends BaseData {
    private LastResultBean lastResult;

    public LastResultBean getLastResult() {
        return lastResult;
    }

    public void setLastResult(LastResultBean lastResult) {
        this.lastResult = lastResult;
    }

    /**
     * A separate class from QueryResultBean.LastResultBean with the same simple name; code using
     * both must qualify one of them.
     */
    public static class LastResultBean {
        private String com;
        private String comDest;
        /**
         * Reuses QueryResultDataBean, the entry type that QueryResultBean also uses. The list
         * stays null until setData is called.
         */
        private List<QueryResultDataBean> data;
        /**
         * State is kept as text here, not as a number.
         */
        private String state;

        public String getCom() {
            return com;
        }

        public String getComDest() {
            return comDest;
        }

        public List<QueryResultDataBean> getData() {
            return data;
        }

        public String getState() {
            return state;
        }

        public void setCom(String com) {
            this.com = com;
        }

        public void setComDest(String comDest) {
            this.comDest = comDest;
        }

        public void setData(List<QueryResultDataBean> data) {
            this.data = data;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
