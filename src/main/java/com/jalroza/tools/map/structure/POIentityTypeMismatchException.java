/*
 * Checked exception declared by IMapButler.getPOIcustomizable_ForRouteNode; callers must catch or
 * rethrow it.
 */
package com.jalroza.tools.map.structure;

public class POIentityTypeMismatchException extends Exception {
    public POIentityTypeMismatchException() {
    }

    public POIentityTypeMismatchException(String detailedMessage) {
        super(detailedMessage);
    }
}
