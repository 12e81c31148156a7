package com.jalroza.http;

import java.io.Serializable;

/**
 * 列表数据实体的公共父类(子类自己声明total和data字段)
 */
public class BaseInfo implements Serializable {
}
