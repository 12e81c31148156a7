package com.jalroza.tools.map.common.minterface;

import com.jalroza.tools.map.common.Enumeration;

/**
 * An address is treated as an ordered sequence of levels. The level methods return the start up to
 * a level, a level onward to the end, or a single level.
 */
public interface IGeoAddress {

    /**
     * 返回经、纬、（行政级别）、（景区名称）等完整信息
     *
     * @return
     */
    IGeoLocation getLocation();

    /**
     * 返回景区名称
     *
     * @return
     */
    String getScenicAreaName();

    /**
     * 返回地址串中从开始到传入级别的内容
     * [ param UntilLevel ]
     *
     * @return
     */
    String getAddrUntilLevel(@Enumeration.GeoLocationType int getUntilLevel);

    /**
     * 返回地址串中从传入级别到最后一级的内容
     * [ param afterLevel ]
     *
     * @return
     */
    String getAddrAfterLevel(int afterLevel);

    /**
     * 返回地址串中与参数相对应级别的内容
     * [ param level ]
     */
    String getAddrByLevel(int level);

    /**
     * 返回地址串所对应的行政区划代码
     */
    String getAdminDivisionCode();
}
