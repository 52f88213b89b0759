/*
 * Reads and writes Company rows through the CompanyDao of the shared DatabaseHolder session,
 * behind a singleton created on the first getInstance call. getCompanies loads every row sorted
 * ascending by IdxChar, and saveCompany upserts by company code. The Repository methods pass the
 * entity straight to the DAO.
 */
package com.eltara.express100.data;

import io.reactivex.Observable;

import com.eltara.express100.data.gen.CompanyDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 快递公司数据操作的实现类
 */

public class CompanyRepositoryImpl implements CompanyRepository {

    private static CompanyRepositoryImpl instance;

    private CompanyRepositoryImpl(){

    }

    /**
     * 获取快递公司信息的仓库实例
     * @return 快递公司信息的仓库实例
     */
    public static CompanyRepositoryImpl getInstance(){
        if(instance == null){
            instance = new CompanyRepositoryImpl();
        }
        return instance;
    }

    @Override
    public Observable<List<Company>> getCompanies(){
        CompanyDao dao = DatabaseHolder.getInstance().getSession().getCompanyDao();
        QueryBuilder<Company> query = dao.queryBuilder();
        query.orderAsc(CompanyDao.Properties.IdxChar);
        // query.list() is evaluated as an argument when getCompanies is called, not when the result
        // is subscribed.
        return Observable.fromIterable(query.list()).toList().toObservable();
    }

    /**
     * 保存快递公司信息到数据库
     * @param company 快递公司信息
     */
    public void saveCompany(Company company){
        CompanyDao companyDao = DatabaseHolder.getInstance().getSession().getCompanyDao();
        QueryBuilder<Company> query = companyDao.queryBuilder();
        // Looks for a stored row with the same code; limit(1) keeps unique() to at most one row
        // even if several share that code.
        query.where(CompanyDao.Properties.Com.eq(company.getCode()));
        query.limit(1);
        Company exist = query.unique();
        if(exist != null){
            // update locates the row by its primary key, so the incoming company, which has no id
            // of its own from JSON, takes the stored one.
            company.setId(exist.getId());
            companyDao.update(company);
        }else{
            companyDao.insert(company);
        }
    }

    @Override
    public void update(Company entity) {
        DatabaseHolder.getInstance().getSession().getCompanyDao().update(entity);
    }

    @Override
    public long insert(Company entity) {
        return DatabaseHolder.getInstance().getSession().getCompanyDao().insert(entity);
    }

    @Override
    public void delete(Company entity) {
        DatabaseHolder.getInstance().getSession().getCompanyDao().delete(entity);
    }

    @Override
    public void updateAll(List<Company> entities) {
        // All updates run in one transaction.
        DatabaseHolder.getInstance().getSession().getCompanyDao().updateInTx(entities);
    }

}
