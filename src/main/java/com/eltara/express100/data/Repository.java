package com.eltara.express100.data;

import java.util.List;

/**
 * 最基本的数据访问接口。
 * @param <T> 其实为POJO类型
 */
public interface Repository<T> {

    /**
     * 更新一个POJO对象而不返回结果。
     * @param entity POJO对象
     */
    void update(T entity);

    /**
     * 将POJO数据插入到相应的表里。
     * @param entity 数据的POJO类对象
     * @return id值
     */
    long insert(T entity);

    /**
     * 将POJO从表里删除。
     * @param entity POJO对象
     */
    void delete(T entity);

    /**
     * 将POJO表中的数据都更新下。
     * @param entities POJO对象们
     */
    void updateAll(List<T> entities);

}
