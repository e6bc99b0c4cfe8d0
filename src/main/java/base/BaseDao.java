/*
 * T is the stored item type, and ID is the key type that queryForId looks up by.
 */
package base;

import java.util.List;

/**
 * 数据库访问的通用接口
 */
public interface BaseDao<T, ID> {

    void add(T item);

    void update(T item);

    List<T> queryForAll();

    void clear();

    void delete(T item);

    T queryForId(ID id);
}
