// Stand-in for XXPermissions (com.hjq.permissions) written for this app: the answer of a
// permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /**
     * @param granted 已授予的权限
     * @param all     是否全部授予
     */
    void hasPermission(List<String> granted, boolean all);

    /**
     * @param denied 被拒绝的权限
     * @param never  是否有被永久拒绝（不再询问）的权限
     */
    void noPermission(List<String> denied, boolean never);
}
