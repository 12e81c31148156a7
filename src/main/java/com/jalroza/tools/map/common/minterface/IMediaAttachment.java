/*
 * Describes one media item: its media kind code, where it is stored, a host type and a
 * description.
 */
package com.jalroza.tools.map.common.minterface;

import com.jalroza.tools.map.common.Enumeration;

/*************************************** MediaAttachment **************************************/
public interface IMediaAttachment {
    @Enumeration.MediaType
    int getMediaType();
    String getMediaAddress();
    int getHostType();
    String getMediaDesp();
}
