package com.eltara.express100.data.gen;

import com.eltara.express100.data.Company;
import com.eltara.express100.data.Express;

import f.a.a.c_2;
import f.a.a.j.d_2;
import f.a.a.k.a_2;

import java.util.Map;

public class DaoSession extends c_2 {

    private final a_2 companyDaoConfig;
    private final a_2 expressDaoConfig;

    private final CompanyDao companyDao;
    private final ExpressDao expressDao;

    /**
     * daoConfigMap must contain every DAO used here; a missing entry makes get return null and the
     * clone call throw.
     */
    public DaoSession(f.a.a.i.a_2 db, d_2 type, Map<Class<? extends f.a.a.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);

        // The config is copied before the type is applied, so entries in daoConfigMap shared with
        // other sessions stay as they were.
        companyDaoConfig = daoConfigMap.get(CompanyDao.class).clone();
        companyDaoConfig.d(type);

        expressDaoConfig = daoConfigMap.get(ExpressDao.class).clone();
        expressDaoConfig.d(type);

        companyDao = new CompanyDao(companyDaoConfig, this);
        expressDao = new ExpressDao(expressDaoConfig, this);

        registerDao(Company.class, companyDao);
        registerDao(Express.class, expressDao);
    }

    /**
     * Affects only this session's copied configs.
     */
    public void clear() {
        companyDaoConfig.a();
        expressDaoConfig.a();
    }

    public CompanyDao getCompanyDao() {
        return companyDao;
    }

    public ExpressDao getExpressDao() {
        return expressDao;
    }

}
