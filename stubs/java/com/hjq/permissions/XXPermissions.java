// Stand-in for XXPermissions (com.hjq.permissions) written for this app: checks each permission
// with ContextCompat.checkSelfPermission; the ones not yet granted are asked from the system
// through a headless fragment (FragmentActivity hosts) and the answer is given from the state the
// system reports afterwards. Other hosts are answered from the check alone.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null && !mPermissions.contains(permission)) {
                    mPermissions.add(permission);
                }
            }
        }
        return this;
    }

    public void request(OnPermission callback) {
        if (callback == null) {
            return;
        }
        List<String> denied = deniedOf(mActivity, mPermissions);
        if (denied.isEmpty()) {
            callback.hasPermission(new ArrayList<>(mPermissions), true);
            return;
        }
        if (mActivity instanceof FragmentActivity && !mActivity.isFinishing()) {
            FragmentManager manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
            if (!manager.isStateSaved()) {
                RequestFragment fragment = new RequestFragment();
                fragment.mAll = new ArrayList<>(mPermissions);
                fragment.mAsk = denied;
                fragment.mCallback = callback;
                manager.beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
                return;
            }
        }
        // When no fragment can be added, permissions not yet granted are reported as denied with
        // no system prompt, whereas the library still asks the user.
        answer(mActivity, mPermissions, callback);
    }

    private static List<String> deniedOf(Activity activity, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Special permissions such as SYSTEM_ALERT_WINDOW also go through checkSelfPermission
            // here, while the library checks them in their own way and sends the user to their
            // settings pages.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** 按系统报告的授权状态回调 */
    static void answer(Activity activity, List<String> permissions, OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    never = true;
                }
            }
        }
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.noPermission(denied, never);
        }
    }

    /** 不显示界面的 Fragment，只负责向系统申请权限并接收结果 */
    public static class RequestFragment extends Fragment {
        static final String TAG = "XXPermissions.RequestFragment";
        private static final int REQUEST_CODE = 0x5050;
        List<String> mAll = Collections.emptyList();
        List<String> mAsk = Collections.emptyList();
        OnPermission mCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // 进程被回收后重建：没有回调可答，直接移除
                removeSelf();
                return;
            }
            requestPermissions(mAsk.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || mCallback == null) {
                return;
            }
            OnPermission callback = mCallback;
            mCallback = null;
            Activity activity = getActivity();
            removeSelf();
            if (activity != null) {
                answer(activity, mAll, callback);
            }
        }

        private void removeSelf() {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
