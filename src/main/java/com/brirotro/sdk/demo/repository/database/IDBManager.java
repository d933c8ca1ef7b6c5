package com.brirotro.sdk.demo.repository.database;

/**
 * 数据库操作接口
 */
public interface IDBManager {
}
