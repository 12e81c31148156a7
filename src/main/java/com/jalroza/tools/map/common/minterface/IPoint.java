/*
 * Integer x and y position, used as a rectangle corner by IRect.
 */
package com.jalroza.tools.map.common.minterface;

public interface IPoint {
    int getX();
    int getY();
}
