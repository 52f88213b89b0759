/*
 * Header row data with a text that defaults to null and a flag that defaults to true.
 */
package com.eltara.express100.pojo;

public class LogisticHeaderBean {

    public String mLogisticHeaderText = null;

    public boolean hasLogistic = true;

}
