/*
 * Gives one session access to the Company and Express DAOs. The constructor clones each config
 * from the map DaoMaster built, so every session keeps its own identity scope of the chosen type.
 * It then creates both DAOs and registers them by entity class, and clear empties both scopes.
 */
package com.eltara.express100.data.gen;

import com.eltara.express100.data.Company;
import com.eltara.express100.data.Express;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig companyDaoConfig;
    private final DaoConfig expressDaoConfig;

    private final CompanyDao companyDao;
    private final ExpressDao expressDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and clone then throws
        // NullPointerException.
        companyDaoConfig = daoConfigMap.get(CompanyDao.class).clone();
        companyDaoConfig.initIdentityScope(type);

        expressDaoConfig = daoConfigMap.get(ExpressDao.class).clone();
        expressDaoConfig.initIdentityScope(type);

        companyDao = new CompanyDao(companyDaoConfig, this);
        expressDao = new ExpressDao(expressDaoConfig, this);

        registerDao(Company.class, companyDao);
        registerDao(Express.class, expressDao);
    }

    /**
     * Drops cached entities, so the next loads read from the database; the stored rows are not
     * changed.
     */
    public void clear() {
        companyDaoConfig.clearIdentityScope();
        expressDaoConfig.clearIdentityScope();
    }

    public CompanyDao getCompanyDao() {
        return companyDao;
    }

    public ExpressDao getExpressDao() {
        return expressDao;
    }

}
