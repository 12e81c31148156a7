/*
 * Detail page for one product, built on the base hotel detail fragment, which supplies the banner
 * pager, its indicator, the comment list and its adapter. newInstance puts the product id in the
 * arguments, and initData reads it back and sends one JSON request. The first record of the
 * response fills the name, description, price, banner, comments and rich-text introduction.
 */
package com.jalroza.fragment.global.hotel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.base.BaseHotelDetailsFragment;
import com.jalroza.entity.CommodityDetailsBean;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.bannerview.ImagePagerAdapter;

public class CommodityDetailsFragment extends BaseHotelDetailsFragment {
	private TextView hotelDetailsName;
	private TextView hotelDetailsContent, hotelDetailsMoney;
	private WebView webView;
	private TextView comDetailsIntroductionTitle;
	private CommodityDetailsBean.DataBean info;

	/**
	 * The id is kept in the arguments Bundle, so initData can read it back under the same key.
	 */
	public static CommodityDetailsFragment newInstance(String specialityId) {
		Bundle args = new Bundle();
		args.putString("specialityId",specialityId);
		CommodityDetailsFragment fragment = new CommodityDetailsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		hotelDetailsName = view.findViewById(R.id.hotel_details_name);
		hotelDetailsContent = view.findViewById(R.id.hotel_details_content);
		hotelDetailsMoney = view.findViewById(R.id.hotel_details_money);
		comDetailsIntroductionTitle =
			view.findViewById(R.id.com_details_introduction_title);
		webView = view.findViewById(R.id.com_details_introduction);
	}

	@Override
	protected void initData() {
		super.initData();
		// Without arguments no request is sent, and the page keeps its layout defaults.
		if (getArguments() != null)
		postInfo(getArguments().getString("specialityId"));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}

	private void postInfo(String id) {
		// MyOkHttp is driven through static calls, so reset and both addParam calls must run
		// before postJson in this order.
		MyOkHttp.reset();
		MyOkHttp.addParam("specialityId", id);
		MyOkHttp.addParam("areAreaIdsNeeded", "2");
		MyOkHttp.postJson("http://shop.example/app/speciality/getSpecialityById.htm", new MyJsonCallback<ServerModel<CommodityDetailsBean>>(context, commentAdapter, hotelDetailsCommentRecycler,null) {
			@Override
			public void onSuccess(Response<ServerModel<CommodityDetailsBean>> response) {
				// A null or empty record list shows a toast and returns before any view is
				// touched. Only the record at index 0 is used.
				if (response.body().getData().getData() == null || response.body().getData().getData().size() <= 0) {
					ToastUtils.showShortToast("获取详情信息失败，请稍后重试");
					return;
				}

				info = response.body().getData().getData().get(0);

				hotelDetailsName.setText(info.getName());
				hotelDetailsContent.setText(info.getDesp());
				hotelDetailsMoney.setText("￥"+info.getMinPrice());
				if (info.getImages() != null && info.getImages().size() > 0) {
					viewflow.setAdapter(new ImagePagerAdapter(getActivity(), info.getImages()).setInfiniteLoop(true));
					viewflow.setmSideBuffer(info.getImages().size()); // 实际图片张数
					// 轮播图片的指示器
					viewflowindic.setVisibility(View.VISIBLE);
					viewflow.setFlowIndicator(viewflowindic);
					// The start position is a multiple of the image count, for example 3000 for 3
					// images, which lands deep inside the looping adapter's range.
					viewflow.setSelection(info.getImages().size() * 1000); // 设置初始位置
				}

				if (info.getComment() != null && info.getComment().size() > 0) {
					commentAdapter.setNewData(info.getComment());
				} else {
					// With no comments, the comment list gets an empty view instead of stale rows.
					Utils.setEmptyView(commentAdapter, hotelDetailsCommentRecycler);
				}

				if (!TextUtils.isEmpty(info.getDetailInRichText())) {
					WebSettings webSettings = webView.getSettings();
					webSettings.setDisplayZoomControls(false);
					webSettings.setJavaScriptEnabled(false);// 设置不支持Javascript
					webSettings.setBuiltInZoomControls(false);
					webSettings.setSupportZoom(false);
					webSettings.setUseWideViewPort(true);
					webSettings.setLoadWithOverviewMode(true);
					// Setting a WebViewClient, even an empty one, makes link clicks load inside
					// this WebView instead of handing them to another app.
					webView.setWebViewClient(new WebViewClient() {});
					// A null base URL and the UTF-8 encoding are passed with the HTML that
					// Utils.getNewContent builds from the rich text.
					webView.loadDataWithBaseURL(null, Utils.getNewContent(info.getDetailInRichText()), "text/html", "UTF-8", null);
				} else {
					// Only the section heading is hidden, and the WebView stays as inflated.
					comDetailsIntroductionTitle.setVisibility(View.GONE);
				}

			}
		});


	}

	@Override
	protected int setLayoutResourceId() {
		return R.layout.fragment_commodity_details;
	}
}
