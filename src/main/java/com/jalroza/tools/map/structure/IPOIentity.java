package com.jalroza.tools.map.structure;

/**
 * description: 这是一个信息点（POI）的抽象描述
 */

public interface IPOIentity {
    /**
     * @return ID
     */
    String getID();

    /**
     * @return 标题
     */
    String getTitle();

    /**
     * @return 描述
     */
    String getDesp();

    /**
     * @return 附属标题
     */
    String getSubTitle();

    /**
     * @return POI的类型；不要重载了
     */
    int getType();

    /**
     * The customizable part can be swapped with the setter. Callers check its concrete interface
     * with instanceof.
     */
    IPOIcustomizable getCustomizable();

    void setCustomizable(IPOIcustomizable customizable);

    /**
     * @return 是否该POI被点击后，弹窗
     */
    boolean canPopUpCallout();
}
