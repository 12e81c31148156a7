/*
 * Binds map search results to rows whose layout depends on a mode value set with setType. Each
 * bind first restores a default set of visibilities, then the switch adjusts them for the mode,
 * and then the row is filled with the name, plus distance and address in every mode except 1.
 * Changing the mode does not redraw rows already bound; they keep their old layout until they are
 * bound again.
 */
package com.jalroza.adapter.recycler;

import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.tools.Utils;

import java.util.List;

public class VehicleOwnerAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {
    /**
     * Display mode. 0 shows the phone line, 1 hides address and bottom content and shows the
     * details view, 2, 4 and 5 put the result's tag in the bottom line, and 3 hides that line but
     * keeps its space.
     */
    private int type = 0;

    public VehicleOwnerAdapter(int layoutResId, List<PoiInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        // setGone with true makes a view visible and with false removes it, so this block gives
        // recycled rows a known state before any mode changes them.
        helper.setGone(R.id.item_owner_phone, false);
        helper.setGone(R.id.item_owner_bot_content, true);
        helper.setGone(R.id.item_owner_line, true);
        helper.setGone(R.id.item_owner_click, true);
        helper.setGone(R.id.item_owner_details, false);
        // Mode 1 hides the address, so a row reused from it shows the address again.
        helper.setGone(R.id.item_owner_address, true);
        switch (type) {
            case 0:
                helper.setGone(R.id.item_owner_phone, true);
                helper.setGone(R.id.item_owner_bot_content, false);
                // A null or empty phone number shows a fixed placeholder text instead.
                helper.setText(R.id.item_owner_phone, TextUtils.isEmpty(item.phoneNum) ? "暂无" : item.phoneNum);
                break;
            case 1:
                helper.setGone(R.id.item_owner_line, false);
                helper.setGone(R.id.item_owner_address, false);
                helper.setGone(R.id.item_owner_click, false);
                helper.setGone(R.id.item_owner_details, true);
                helper.setText(R.id.item_owner_distance, "");
                break;
            case 2:
                helper.setText(R.id.item_owner_bot_content, item.poiDetailInfo.tag);
                break;
            case 3:
                helper.setVisible(R.id.item_owner_bot_content,false);
                break;
            case 4:
                helper.setText(R.id.item_owner_bot_content, item.poiDetailInfo.tag);
                break;
            case 5:
                helper.setText(R.id.item_owner_bot_content, item.poiDetailInfo.tag);
                break;
        }
        // Mode 1 skips this because its address is hidden and its distance was cleared; every
        // other mode reads poiDetailInfo, so it must be non-null there.
        if (type != 1) {
            helper.setText(R.id.item_owner_distance, Utils.getIntDistance(item.poiDetailInfo.distance));
            helper.setText(R.id.item_owner_address, item.address);
        }
        helper.setText(R.id.item_owner_name, item.name);
        helper.addOnClickListener(R.id.item_owner_click);
    }

    public void setType(int type) {
        this.type = type;
    }
}
