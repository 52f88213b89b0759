/*
 * Lets the carrier presenter push the loaded company list to its view.
 */
package com.eltara.express100.mvp.carrier;

import com.eltara.express100.c.ResultCallback;
import com.eltara.express100.data.Company;

import java.util.List;

/**
 * 快递公司列表的MVPView接口
 */
public interface CarrierView extends ResultCallback<CarrierPresenter> {

    void showCompanies(List<Company> companies);
}
