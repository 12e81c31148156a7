/*
 * Returned by IMapButler.showMap; callers cast getObject's untyped result themselves.
 */
package com.jalroza.tools.map.common.minterface;

public interface IObjectContainer {
    Object getObject();
}
