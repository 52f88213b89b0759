/*
 * Holds the start and end carrier records for one carrier row.
 */
package com.eltara.express100.mvp.query;

import com.eltara.express100.pojo.GlobalComBean;

class CompanyPair {
    public GlobalComBean start;
    public GlobalComBean end;
}
