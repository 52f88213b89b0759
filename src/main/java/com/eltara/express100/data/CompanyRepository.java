package com.eltara.express100.data;

import io.reactivex.Observable;

import java.util.List;

/**
 * 快递公司数据操作的集合
 */

public interface CompanyRepository extends Repository<Company> {
    /**
     * 获取快递公司的列表
     * @return 快递公司列表
     */
    Observable<List<Company>> getCompanies();
}
