/*
 * Result data for a tracking query, held in plain getters and setters. It carries one
 * LastResultBean for the main company and one for the destination company, plus a message and a
 * numeric status. Each LastResultBean holds the company, number, condition, state, status and
 * message. It also holds its list of QueryResultDataBean entries, a GlobalComBean and route
 * information. The route information gives names and numbers for the start, current and end
 * points.
 */
package com.eltara.express100.pojo;

import java.util.List;

public class QueryResultBean {
    /**
     * Both results share one nested type; lastResultDest is a second result of the same shape for
     * the destination side.
     */
    private LastResultBean lastResult;
    private LastResultBean lastResultDest;
    private String message;
    /**
     * The top-level status is an int, while the nested LastResultBean status is a String; the two
     * are separate fields.
     */
    private int status;

    public LastResultBean getLastResult() {
        return lastResult;
    }

    public LastResultBean getLastResultDest() {
        return lastResultDest;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setLastResult(LastResultBean lastResult) {
        this.lastResult = lastResult;
    }

    public void setLastResultDest(LastResultBean lastResultDest) {
        this.lastResultDest = lastResultDest;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Different from QueryRefreshBean.LastResultBean; code using both must qualify one of them.
     */
    public static class LastResultBean {
        private String com;
        private String condition;
        /**
         * Each entry is a QueryResultDataBean. The list is null, not empty, until setData is
         * called.
         */
        private List<QueryResultDataBean> data;
        private GlobalComBean globalCom;
        private String message;
        /**
         * Kept as a String, so leading zeros and letters survive.
         */
        private String nu;
        /**
         * May be null; readers must check it before reaching cur, from or to.
         */
        private RouteInfoBean routeInfo;
        private String state;
        private String status;

        public String getCom() {
            return com;
        }

        public String getCondition() {
            return condition;
        }

        public List<QueryResultDataBean> getData() {
            return data;
        }

        public GlobalComBean getGlobalCom() {
            return globalCom;
        }

        public String getMessage() {
            return message;
        }

        public String getNu() {
            return nu;
        }

        public RouteInfoBean getRouteInfo() {
            return routeInfo;
        }

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public void setCom(String com) {
            this.com = com;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public void setData(List<QueryResultDataBean> data) {
            this.data = data;
        }

        public void setGlobalCom(GlobalComBean globalCom) {
            this.globalCom = globalCom;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNu(String nu) {
            this.nu = nu;
        }

        public void setRouteInfo(RouteInfoBean routeInfo) {
            this.routeInfo = routeInfo;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Groups three points on the route, each of the same RouteDataBean shape.
         */
        public static class RouteInfoBean {
            /**
             * cur, from and to are all optional and start as null.
             */
            private RouteDataBean cur;
            private RouteDataBean from;
            private RouteDataBean to;

            public RouteDataBean getCur() {
                return cur;
            }

            public RouteDataBean getFrom() {
                return from;
            }

            public RouteDataBean getTo() {
                return to;
            }

            public void setCur(RouteDataBean cur) {
                this.cur = cur;
            }

            public void setFrom(RouteDataBean from) {
                this.from = from;
            }

            public void setTo(RouteDataBean to) {
                this.to = to;
            }

            /**
             * One route point, with a name and a number, both kept as text.
             */
            public static class RouteDataBean {
                private String name;
                private String number;

                public String getName() {
                    return name;
                }

                public String getNumber() {
                    return number;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNumber(String number) {
                    this.number = number;
                }
            }
        }
    }
}
