/*
 * Serves Express rows from the shared greenDAO session for one current user, held by a singleton
 * created on the first getInstance call. Every query filters on a user id, where "0" stands for
 * records without a user until assignUser moves them onto a real id. Most read methods run their
 * query at call time and wrap the finished result in an Observable, while findByNumberAsync
 * queries only on subscription. The signed and unsigned lists split on the SIGNED and RETSIGNED
 * status values. These lists and the deleted list order by Top, then AddTime, both descending.
 */
package com.eltara.express100.data;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.eltara.express100.d.ExpressStatus;
import com.eltara.express100.data.gen.ExpressDao;
import com.eltara.utils.validator.EmptyValidator;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递单仓库的实现类
 */

public class ExpressRepositoryImpl implements ExpressRepository{

    private static ExpressRepositoryImpl instance;
    private String userId;

    /**
     * Goes through setUserId, so an id that EmptyValidator accepts is stored as "0".
     */
    private ExpressRepositoryImpl(String userId){
        setUserId(userId);
    }

    /***
     * 获取快递单仓库的单例对象
     * @param userId 用户ID
     * @return 快递单仓库的单例对象
     */
    public static ExpressRepositoryImpl getInstance(String userId){
        // The userId argument matters only on the first call. Later calls return the existing
        // instance with its current user, so changing users goes through setUserId or assignUser.
        if(instance == null){
            instance = new ExpressRepositoryImpl(userId);
        }
        return instance;
    }

    @Override
    public void assignUser(final String userId) {
        // Stored as given, without the "0" substitution that setUserId applies.
        this.userId = userId;
        final ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        QueryBuilder<Express> query = dao.queryBuilder();
        // Rows with userId "0" are read here, on the calling thread, when assignUser runs; only
        // the per-row checks and the final update move to the io scheduler.
        query.where(ExpressDao.Properties.UserId.eq("0"));
        Observable.fromIterable(query.list())
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<List<Express>, List<Express>>() {
                    @Override
                    public List<Express> apply(List<Express> expresses) throws Exception {
                        List<Express> unique = new ArrayList<>();
                        for(Express exp : expresses){
                            QueryBuilder<Express> checkQuery = dao.queryBuilder();
                            checkQuery.where(ExpressDao.Properties.ExpNumber.eq(exp.getExpNumber()),
                                    ExpressDao.Properties.UserId.eq(userId));
                            checkQuery.limit(1);
                            // Example: the "0" rows hold numbers A and B, and the user already
                            // owns A. The "0" copy of A is deleted, and B gets the user id and is
                            // kept for the update.
                            if(checkQuery.unique() != null){
                                dao.delete(exp);
                            }else{
                                exp.setUserId(userId);
                                unique.add(exp);
                            }
                        }
                        return unique;
                    }
                })
                .subscribe(new Observer<List<Express>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Express> expresses) {
                        // Writes every re-owned row in one transaction; the duplicate deletions
                        // above were already done one at a time.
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
    public Observable<List<Express>> getDeletedExpresses() {
        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        QueryBuilder<Express> query = dao.queryBuilder();
        // Same user and number filter and order as the other lists, but with IsDel 1 and no status
        // condition.
        query.where(ExpressDao.Properties.ExpNumber.isNotNull(),
                ExpressDao.Properties.UserId.eq(userId),
                ExpressDao.Properties.IsDel.eq(1));
        query.orderDesc(ExpressDao.Properties.Top,
                ExpressDao.Properties.AddTime);
        return Observable.fromIterable(query.list())
                .toList().toObservable();
    }

    @Override
    public Observable<Express> getRecentSignedExpresses() {
        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        QueryBuilder<Express> query = dao.queryBuilder();
        query.where(ExpressDao.Properties.ExpNumber.isNotNull(),
                ExpressDao.Properties.UserId.eq(userId),
                ExpressDao.Properties.Signed.in(ExpressStatus.SIGNED.getValue(), ExpressStatus.RETSIGNED.getValue()),
                ExpressDao.Properties.IsDel.eq(0));
        // SQL applies ORDER BY before LIMIT, so these are the first 50 rows by Top then AddTime,
        // whatever the call order here.
        query.limit(50);
        query.orderDesc(ExpressDao.Properties.Top,
                ExpressDao.Properties.AddTime);
        // Emits each row as its own item instead of one list; with no match it completes without
        // emitting.
        return Observable.fromIterable(query.list());
    }

    @Override
    public Express findByNumber(String number) {
        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        QueryBuilder<Express> query = dao.queryBuilder();
        query.where(ExpressDao.Properties.ExpNumber.eq(number),
                ExpressDao.Properties.UserId.eq(this.userId));
        query.limit(1);
        // Returns null when the user has no row with this number.
        return query.unique();
    }

    @Override
    public Observable<Long> getLatestUpdateTime() {
        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        QueryBuilder<Express> query = dao.queryBuilder();
        query.where(ExpressDao.Properties.UserId.eq(userId));
        query.orderDesc(ExpressDao.Properties.UpdateTime);
        query.limit(1);
        Express e = query.unique();
        // Starts at 0, so a user with no rows gets 0. SQLite sorts NULL lowest, so a descending
        // order reaches a null update time only when none of the user's rows has one, and that
        // null also becomes 0. Example: update times 100 and 250 give 250.
        Long timestamp = 0L;
        if(e != null){
            timestamp = e.getUpdateTime();
            if(timestamp == null){
                timestamp = 0L;
            }
        }
        return Observable.just(timestamp);
    }

    @Override
    public Observable<List<Express>> getUnsignedExpresses() {
        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        QueryBuilder<Express> query = dao.queryBuilder();
        query.where(ExpressDao.Properties.ExpNumber.isNotNull(),
                ExpressDao.Properties.UserId.eq(userId),
                ExpressDao.Properties.Signed.notIn(ExpressStatus.SIGNED.getValue(), ExpressStatus.RETSIGNED.getValue()),
                ExpressDao.Properties.IsDel.eq(0));
        query.orderDesc(ExpressDao.Properties.Top,
                ExpressDao.Properties.AddTime);
        return Observable.fromIterable(query.list())
                .toList().toObservable();
    }

    @Override
    public Observable<List<Express>> getSignedExpresses() {
        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        QueryBuilder<Express> query = dao.queryBuilder();
        query.where(ExpressDao.Properties.ExpNumber.isNotNull(),
                ExpressDao.Properties.UserId.eq(userId),
                ExpressDao.Properties.Signed.in(ExpressStatus.SIGNED.getValue(), ExpressStatus.RETSIGNED.getValue()),
                ExpressDao.Properties.IsDel.eq(0));
        query.orderDesc(ExpressDao.Properties.Top,
                ExpressDao.Properties.AddTime);
        return Observable.fromIterable(query.list())
                .toList().toObservable();
    }

    @Override
    public void updateAll(List<Express> entities) {
        DatabaseHolder.getInstance().getSession().getExpressDao().updateInTx(entities);
    }

    @Override
    public Observable<Express> findByNumberAsync(final String number, final String origWhenEmpty) {
        final ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        return Observable.create(new ObservableOnSubscribe<Express>() {
            @Override
            public void subscribe(ObservableEmitter<Express> emitter) throws Exception {
                // Built inside subscribe, so the query runs at subscription, on the subscribing
                // thread, and reads the userId current at that moment rather than when the
                // Observable was made.
                QueryBuilder<Express> query = dao.queryBuilder();
                query.where(ExpressDao.Properties.ExpNumber.eq(number),
                        ExpressDao.Properties.UserId.eq(userId));
                query.limit(1);
                emitter.onNext(query.unique());
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<Express>> getModifiedExpresses(int limit) {
        final ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        QueryBuilder<Express> query = dao.queryBuilder();
        query.where(ExpressDao.Properties.ExpNumber.isNotNull(),
                ExpressDao.Properties.UserId.eq(userId),
                ExpressDao.Properties.IsModified.eq(true));
        //最多获取的数量
        query.limit(limit);
        // Ascending ModifiedTime returns the oldest edits first: with limit 10 and 25 edited rows,
        // the 10 earliest come out. Rows with a null ModifiedTime sort ahead of all others.
        query.orderAsc(ExpressDao.Properties.ModifiedTime);
        return Observable.fromIterable(query.list()).toList().toObservable();
    }

    @Override
    public void delete(Express entity) {
        DatabaseHolder.getInstance().getSession().getExpressDao().delete(entity);
    }

    @Override
    public long insert(Express entity) {
        return DatabaseHolder.getInstance().getSession().getExpressDao().insert(entity);
    }

    /**
     * 用户ID
     * @param userId 用户ID
     */
    public void setUserId(final String userId){
        this.userId = userId;
        // The field is assigned first and then overwritten with "0" when EmptyValidator.isValid
        // accepts the id, so every query that filters on userId uses "0" in that case.
        if(new EmptyValidator().isValid(userId)){
            this.userId = "0";
        }
    }

    @Override
    public void update(Express entity){
        DatabaseHolder.getInstance().getSession().getExpressDao().update(entity);
    }

}
