package com.jalroza.tools.map.structure;

/**
 * marker interface:作为标示接口，利于判断实例的类型
 */

public interface IPOIcustomizable {
}
