/*
 * Rectangle given by its top-left corner plus integer width and height.
 */
package com.jalroza.tools.map.common.minterface;

public interface IRect {
    IPoint getTopLeft();
    int getWidth();
    int getHeight();
}
