package com.eltara.express100.data;

import io.reactivex.Observable;

import java.util.List;

/**
 * 快递单数据操作的集合
 */

public interface ExpressRepository extends Repository<Express> {

    /**
     * 获取已删除的快递单列表
     * @return 已删除的快递单列表
     */
    Observable<List<Express>> getDeletedExpresses();

    /**
     * 获取最近已签收的快递单
     * @return 最近已签收的快递单
     */
    Observable<Express> getRecentSignedExpresses();

    /**
     * 根据快递单号查询快递单
     * @param number 快递单号
     * @return 对应快递单信息
     */
    Express findByNumber(String number);

    /**
     * 获取本地快递单信息中最新的更新时间
     * @return 本地快递单信息中最新的更新时间
     */
    Observable<Long> getLatestUpdateTime();

    /**
     * 获取未签收的快递单列表
     * @return 未签收的快递单列表
     */
    Observable<List<Express>> getUnsignedExpresses();

    /**
     * 获取已签收的快递单列表
     * @return 已签收的快递单列表
     */
    Observable<List<Express>> getSignedExpresses();

    /**
     * 分配用户ID
     * @param userId 用户ID
     */
    void assignUser(String userId);

    /***
     * 根据快递单号查询快递单。
     * @param number 快递单
     * @param origWhenEmpty 未使用
     * @return 对应快递单
     */
    Observable<Express> findByNumberAsync(String number,
                                 String origWhenEmpty);

    /**
     * 获取被修改的快递单。
     * @param limit 获取的数量
     * @return 被修改的快递单
     */
    Observable<List<Express>> getModifiedExpresses(int limit);
}
