/*
 * Area described by a replaceable list of boundary points and an integer code.
 */
package com.jalroza.tools.map.common.minterface;

import java.util.List;

/**
 * 条件:
 * 1. 通过一个边界构造
 */
public interface IGeoArea {
    List<IGeoLocation> getBoundaryPoints();

    void setBoundaryPoints(List<IGeoLocation> boundaryPoints);

    int getCode();
}
