package com.eltara.express100.data;

import b.a.e0.a_2;
import b.a.m;
import b.a.o;
import b.a.s;
import b.a.x.b_2;
import b.a.z.n;

import com.eltara.express100.data.gen.ExpressDao;
import com.eltara.utils.validator.EmptyValidator;

import f.a.a.l.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递单仓库的实现类
 */

public class ExpressRepositoryImpl implements ExpressRepository{

    private static ExpressRepositoryImpl instance;
    /**
     * Every query below filters on this value. setUserId may replace the given id with "0", the
     * value assignUser migrates from.
     */
    private String userId;

    private ExpressRepositoryImpl(String userId){
        setUserId(userId);
    }

    /***
     * 获取快递单仓库的单例对象
     * @param userId 用户ID
     * @return 快递单仓库的单例对象
     */
    public static ExpressRepositoryImpl getInstance(String userId){
        // The userId argument is used only on the first call. Later calls return the existing
        // instance unchanged, so switching users goes through assignUser or setUserId.
        if(instance == null){
            instance = new ExpressRepositoryImpl(userId);
        }
        return instance;
    }

    @Override
    public void assignUser(final String userId) {
        // Set before the migration, so queries issued afterwards already use the new id while rows
        // are still being moved. Unlike setUserId, the id is stored as given.
        this.userId = userId;
        final ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        f_2<Express> query = dao.queryBuilder();
        // Rows under "0" are handed to the new user. Example: user "42" already has "SF1", and the
        // "0" rows are "SF1" and "YT2". The "0" copy of "SF1" is deleted and "YT2" is moved to
        // "42".
        query.p(ExpressDao.Properties.UserId.a("0"));
        m.fromIterable(query.k())
                .toList()
                .f()
                .subscribeOn(a_2.b())
                .observeOn(a_2.b())
                .map(new n<List<Express>, List<Express>>() {
                    @Override
                    public List<Express> apply(List<Express> expresses) throws Exception {
                        List<Express> unique = new ArrayList<>();
                        for(Express exp : expresses){
                            f_2<Express> checkQuery = dao.queryBuilder();
                            checkQuery.p(ExpressDao.Properties.ExpNumber.a(exp.getExpNumber()),
                                    ExpressDao.Properties.UserId.a(userId));
                            checkQuery.j(1);
                            // A match means the new user already holds this number, so the "0"
                            // copy is deleted instead of leaving a duplicate.
                            if(checkQuery.o() != null){
                                dao.delete(exp);
                            }else{
                                exp.setUserId(userId);
                                unique.add(exp);
                            }
                        }
                        return unique;
                    }
                })
                .subscribe(new s<List<Express>>() {
                    @Override
                    public void onSubscribe(b_2 d) {

                    }

                    @Override
                    public void onNext(List<Express> expresses) {
                        // Moved rows are written together in one updateInTx call after all checks;
                        // the deletions above already happened one by one.
                        dao.updateInTx(expresses);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public m<List<Express>> getDeletedExpresses() {
        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        f_2<Express> query = dao.queryBuilder();
        query.p(ExpressDao.Properties.ExpNumber.c(),
                ExpressDao.Properties.UserId.a(userId),
                ExpressDao.Properties.IsDel.a(1));
        query.n(ExpressDao.Properties.Top,
                ExpressDao.Properties.AddTime);
        return m.fromIterable(query.k())
                .toList().f();
    }

    @Override
    public m<Express> getRecentSignedExpresses() {
        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        f_2<Express> query = dao.queryBuilder();
        query.p(ExpressDao.Properties.ExpNumber.c(),
                ExpressDao.Properties.UserId.a(userId),
                ExpressDao.Properties.Signed.d(3, 4),
                ExpressDao.Properties.IsDel.a(0));
        // Passes 50, and unlike the list methods it emits bills one at a time rather than as one
        // list.
        query.j(50);
        query.n(ExpressDao.Properties.Top,
                ExpressDao.Properties.AddTime);
        return m.fromIterable(query.k());
    }

    @Override
    public Express findByNumber(String number) {
        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        f_2<Express> query = dao.queryBuilder();
        // Scoped to the current user; the same number stored under another userId is not found.
        query.p(ExpressDao.Properties.ExpNumber.a(number),
                ExpressDao.Properties.UserId.a(this.userId));
        query.j(1);
        return query.o();
    }

    @Override
    public m<Long> getLatestUpdateTime() {
        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        f_2<Express> query = dao.queryBuilder();
        query.p(ExpressDao.Properties.UserId.a(userId));
        query.n(ExpressDao.Properties.UpdateTime);
        query.j(1);
        Express e = query.o();
        // 0 is returned both when the user has no rows and when the selected row has a null
        // updateTime.
        Long timestamp = 0L;
        if(e != null){
            timestamp = e.getUpdateTime();
            if(timestamp == null){
                timestamp = 0L;
            }
        }
        return m.just(timestamp);
    }

    @Override
    public m<List<Express>> getUnsignedExpresses() {
        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        f_2<Express> query = dao.queryBuilder();
        query.p(ExpressDao.Properties.ExpNumber.c(),
                ExpressDao.Properties.UserId.a(userId),
                ExpressDao.Properties.Signed.b(3,4),
                ExpressDao.Properties.IsDel.a(0));
        query.n(ExpressDao.Properties.Top,
                ExpressDao.Properties.AddTime);
        return m.fromIterable(query.k())
                .toList().f();
    }

    @Override
    public m<List<Express>> getSignedExpresses() {
        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        f_2<Express> query = dao.queryBuilder();
        query.p(ExpressDao.Properties.ExpNumber.c(),
                ExpressDao.Properties.UserId.a(userId),
                ExpressDao.Properties.Signed.d(3,4),
                ExpressDao.Properties.IsDel.a(0));
        query.n(ExpressDao.Properties.Top,
                ExpressDao.Properties.AddTime);
        return m.fromIterable(query.k())
                .toList().f();
    }

    @Override
    public void updateAll(List<Express> entities) {
        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        dao.updateInTx(entities);
    }

    @Override
    public m<Express> findByNumberAsync(final String number, final String origWhenEmpty) {
        final ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        // origWhenEmpty is not used. The query is built inside create, so it runs on subscription,
        // and userId is read then, not when this method is called.
        return m.create(new o<Express>() {
            @Override
            public void a(b.a.n<Express> emitter) throws Exception {
                f_2<Express> query = dao.queryBuilder();
                query.p(ExpressDao.Properties.ExpNumber.a(number),
                        ExpressDao.Properties.UserId.a(userId));
                query.j(1);
                emitter.onNext(query.o());
                emitter.onComplete();
            }
        });
    }

    @Override
    public m<List<Express>> getModifiedExpresses(int limit) {
        final ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        f_2<Express> query = dao.queryBuilder();
        query.p(ExpressDao.Properties.ExpNumber.c(),
                ExpressDao.Properties.UserId.a(userId),
                ExpressDao.Properties.IsModified.a(true));
        //最多获取的数量
        query.j(limit);
        query.l(ExpressDao.Properties.ModifiedTime);
        return m.fromIterable(query.k()).toList().f();
    }

    @Override
    public void delete2(Express entity) {
        DatabaseHolder.getInstance().getSession().getExpressDao().delete(entity);
    }

    @Override
    public long insert2(Express entity) {
        return DatabaseHolder.getInstance().getSession().getExpressDao().insert(entity);
    }

    /**
     * 用户ID
     * @param userId 用户ID
     */
    public void setUserId(final String userId){
        // Assigned first, then replaced by "0" when the validator accepts it; "0" is the id
        // assignUser later hands over.
        this.userId = userId;
        EmptyValidator validator = new EmptyValidator();
        if(validator.isValid(userId)){
            this.userId = "0";
        }
    }

    @Override
    public void update2(Express entity){
        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        dao.update(entity);
    }

}
