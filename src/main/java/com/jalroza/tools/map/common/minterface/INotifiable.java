/*
 * Read-only view of a notification: identity, read flag, title, content, creation time, creators
 * and location.
 */
package com.jalroza.tools.map.common.minterface;

public interface INotifiable {
    String getId();
    IGeoAddress getGeoAddress();
    boolean getAlreadyReadFlag();
    String getTitle();
    String getContent();
    long getCreateTime();
    String[] getCreatorIds();
    String getAddressInString();
}
