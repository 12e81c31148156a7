package com.jalroza.tools.map.structure;

import com.jalroza.tools.map.common.minterface.IGeoLocation;

/**
 * Supplies an object's current position by ID for a track animation started by
 * IMapButler.beginAnimateObjectTrack.
 */
public interface ITrackAnimationEventListener {
    /**
     * 由各个地图的实现类提供该对象当前位置
     *
     * @param objectID
     * @return
     */
    IGeoLocation provideObjCurPosition(int objectID);
}
