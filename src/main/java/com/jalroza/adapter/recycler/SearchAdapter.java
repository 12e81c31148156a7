/*
 * Shows search entries in two layouts chosen by each item's view type. Type 0 is a history row
 * with a category label, and type 1 is a popular row with a title and abstract.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.SearchHottest;

import java.util.List;

public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchHottest.DataBean, BaseViewHolder> {


    public SearchAdapter(List<SearchHottest.DataBean> data) {
        super(data);
        // View type 0 maps to the history layout and type 1 to the popular layout, and convert's
        // switch uses the same numbers.
        addItemType(0, R.layout.item_search_history);
        addItemType(1, R.layout.item_search_popular);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHottest.DataBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.item_history_name, item.getTitleIfHit());
                String type = "";
                // Converts the numeric target type into its Chinese category label for codes 1 to
                // 10. For example, 9 gives "酒店". Any other code leaves the label empty.
                switch (item.getTargetType()) {
                    case 1: //攻略
                        type = "攻略";
                        break;
                    case 2: //游记
                        type = "游记";
                        break;
                    case 3: //通知
                        type = "通知";
                        break;
                    case 4: //景区
                        type = "景区";
                        break;
                    case 5: //城市
                        type = "城市";
                        break;
                    case 6: //游玩活动
                        type = "游玩活动";
                        break;
                    case 7: //游玩线路
                        type = "游玩线路";
                        break;
                    case 8: //特产商店
                        type = "特产商店";
                        break;
                    case 9: //酒店
                        type = "酒店";
                        break;
                    case 10: //餐厅
                        type = "餐厅";
                        break;
                }
                helper.setText(R.id.item_history_type, type);
                break;
            // Popular rows show the title and the abstract instead of a category.
            case 1:
                helper.setText(R.id.item_popular_name, item.getTitleIfHit());
                helper.setText(R.id.item_popular_content, item.getAbstractIfHit());
                break;
        }

    }
}
