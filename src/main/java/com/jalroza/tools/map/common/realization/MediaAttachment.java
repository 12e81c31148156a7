/*
 * IMediaAttachment returning fixed values: both media type and host type are Enumeration.TEXT,
 * which is 1, while address and description are null, so callers must handle null strings.
 */
package com.jalroza.tools.map.common.realization;

import com.jalroza.tools.map.common.Enumeration;
import com.jalroza.tools.map.common.minterface.IMediaAttachment;

public class MediaAttachment implements IMediaAttachment {
    @Override
    public int getMediaType() {
        return Enumeration.TEXT;
    }

    @Override
    public String getMediaAddress() {
        return null;
    }

    @Override
    public int getHostType() {
        return Enumeration.TEXT;
    }

    @Override
    public String getMediaDesp() {
        return null;
    }
}
