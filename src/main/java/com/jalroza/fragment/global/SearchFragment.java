/*
 * Runs a search screen. A search bar, a tag panel of recent and popular keywords, and a results
 * list share one set of in-memory lists. initData loads the saved local history and fires the
 * autocomplete, hot-keyword, hot-item and (for logged-in users) server-history requests.
 * Submitting, tapping a suggestion or tapping a tag each call postFuzzyMatch, which hides the tag
 * panel, fills the results list and pushes the word onto the local history. That history is saved
 * in onStop and reloaded on the next initData.
 */
package com.jalroza.fragment.global;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.recycler.SearchAdapter;
import com.jalroza.adapter.recycler.SearchCompleteAdapter;
import com.jalroza.base.BaseFragment;
import com.jalroza.entity.SearchComplete;
import com.jalroza.entity.SearchHistoric;
import com.jalroza.entity.SearchHottest;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.eventbus.JumpH5Event;
import com.jalroza.fragment.global.map.GgListDetailsFragment;
import com.jalroza.fragment.single.homepager.SingleHomeFragment;
import com.jalroza.fragment.single.personalcenter.MessageCenterFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.global.MyWindowType;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.SharedPreferencesUtil;
import com.jalroza.tools.SoftKeyBoardListener;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchFragment extends BaseFragment implements View.OnClickListener {
	private TextView searchHistoryTitle;
	private SearchView searchBar;
	private EditText searchSrcText;
	private TagFlowLayout searchHistoryTag, searchHottestTag;
	private ConstraintLayout searchTagBg;
	private RecyclerView searchRecycler, searchCompleteRecycler;
	/**
	 * Both tag lists are handed by reference to their TagAdapter in initData, so later refills
	 * must mutate them in place (clear/addAll) and then call notifyDataChanged, not replace the
	 * list objects.
	 */
	private List<SearchHistoric.DataBean> historicTagList = new ArrayList<>(), hottestTagList = new ArrayList<>();
	private List<SearchHottest.DataBean> hottestList = new ArrayList<>();
	private List<SearchHottest.DataBean> fuzzyMatchList = new ArrayList<>();
	/**
	 * Local search history, newest first and capped at six entries by postFuzzyMatch; persisted
	 * under the "SearchFragment"/"list" preference key.
	 */
	private List<String> searchList = new ArrayList<>();
	/**
	 * Autocomplete rows keyed by each bean's code; onQueryTextChange looks up the exact current
	 * query text here, so typed text with no entry shows no suggestions.
	 */
	private Map<String, List<String>> completeMap = new HashMap<>();
	private List<String> completeList = new ArrayList<>();
	private TagAdapter tagHistoricAdapter, tagHottestAdapter;
	private SearchCompleteAdapter completeAdapter;
	private SearchAdapter searchAdapter;

	@Override
	protected void initView(View view) {
		searchBar = view.findViewById(R.id.search_bar);
		searchTagBg = view.findViewById(R.id.search_tag_bg);
		searchHistoryTag = view.findViewById(R.id.search_history_tag);
		searchHottestTag = view.findViewById(R.id.search_hottest_tag);
		searchRecycler = view.findViewById(R.id.search_recycler);
		searchHistoryTitle = view.findViewById(R.id.search_history_title);
		searchCompleteRecycler = view.findViewById(R.id.search_complete_recycler);
		view.findViewById(R.id.search_back).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		searchBar.findViewById(R.id.search_plate).setBackground(null);
		searchBar.findViewById(R.id.submit_area).setBackground(null);
		searchSrcText = searchBar.findViewById(R.id.search_src_text);
		// The size passed here is a dp2px result, so the on-screen text scales with screen
		// density.
		searchSrcText.setTextSize(Utils.dp2px(4.5f));
//        设置搜索框直接展开显示
		searchBar.setIconifiedByDefault(false);
		// Dropping focus when the keyboard hides keeps the SearchView from holding focus after the
		// user dismisses the keyboard.
		SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {

			}

			@Override
			public void keyBoardHide(int height) {
				clearFocus();
			}
		});
		searchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			// 当点击搜索按钮时触发该方法
			@Override
			public boolean onQueryTextSubmit(String query) {
				postFuzzyMatch(query);

				// Returning false lets SearchView carry on with its default submit handling after
				// the fuzzy-match request is fired.
				return false;
			}

			// 当搜索内容改变时触发该方法
			@Override
			public boolean onQueryTextChange(String newText) {
				// Non-empty text swaps in the suggestions for that exact string; empty text
				// restores the tag panel and hides suggestions.
				if (newText.length() > 0) {
					completeList.clear();
					List<String> itemList = completeMap.get(newText);
					if (itemList != null && itemList.size() > 0) {
						completeList.addAll(itemList);
						if (completeAdapter == null) {
							completeAdapter = new SearchCompleteAdapter(R.layout.item_search_complete, null);
							// The adapter and its click handler are created once, on the first
							// query that has suggestions; the handler reads completeList by
							// position, so it always sees the current suggestions.
							Utils.setRecyclerAdapter(searchCompleteRecycler, completeAdapter, -1, (adapter, view, position) -> {
								String text = completeList.get(position);
								searchSrcText.setText(text);
								searchSrcText.setSelection(text.length());
								postFuzzyMatch(text);
								searchCompleteRecycler.setVisibility(View.GONE);
							});
						}
						searchCompleteRecycler.setVisibility(View.VISIBLE);
						completeAdapter.setNewData(completeList);
					} else {
						searchCompleteRecycler.setVisibility(View.GONE);
					}
				} else {
					// The tag panel is hidden only after a fuzzy match, so on clearing the text
					// the hot-item list is put back into the shared results adapter in place of
					// the match results.
					if (searchTagBg.getVisibility() == View.GONE) {
						searchTagBg.setVisibility(View.VISIBLE);
						searchAdapter.setNewData(hottestList);
					}
					searchHistoryTag.onChanged();
					searchHottestTag.onChanged();
					searchCompleteRecycler.setVisibility(View.GONE);
				}
				return false;
			}
		});

		// Adapters must exist before postHistoric/postHottestKeywords/setHistoric run, because
		// their callbacks call notifyDataChanged on them.
		tagHistoricAdapter = getTagAdapter(historicTagList);
		tagHottestAdapter = getTagAdapter(hottestTagList);
		searchHistoryTag.setAdapter(tagHistoricAdapter);
		searchHottestTag.setAdapter(tagHottestAdapter);

		searchList.clear();
		// The saved history is loaded before any request, so postFuzzyMatch and setHistoric work
		// on the persisted entries.
		searchList.addAll(SharedPreferencesUtil.getDataList(context, "SearchFragment", "list"));
		postComplete();
		postHottestKeywords();
		postHottest();
		// Logged-in users get their history tags from the server; otherwise tags are built from
		// the local searchList.
		if (MyConstant.isLogin) {
			postHistoric();
		} else {
			setHistoric();
		}
	}

	private void clearFocus() {
		if (searchBar != null) {
			searchBar.clearFocus();
		}
	}

	private void setHistoric() {
		// Each stored word is wrapped in a SearchHistoric.DataBean so local and server history
		// share one tag adapter type.
		if (searchList.size() > 0) {
//            初始化历史搜索标签
			searchHistoryTitle.setVisibility(View.VISIBLE);
			historicTagList.clear();
			for (String search : searchList) {
				SearchHistoric.DataBean bean = new SearchHistoric.DataBean();
				bean.setWord(search);
				historicTagList.add(bean);
			}
			tagHistoricAdapter.notifyDataChanged();
		} else {
			searchHistoryTitle.setVisibility(View.GONE);
		}
	}

	private void postComplete() {
		// Every request in this class follows the same order: reset the shared static request
		// builder, add this call's parameters, then postJson.
		MyOkHttp.reset();
		MyOkHttp.addParam("maxPrefixLength", 3);
		MyOkHttp.postJson("http://mall.example/mhs/searcher/getAutoCompleteKeywords.htm", new MyJsonCallback<ServerModel<SearchComplete>>() {

			@Override
			public void onSuccess(Response<ServerModel<SearchComplete>> response) {
				completeMap.clear();
				// The map is cleared first, so a reply with no rows leaves suggestions empty
				// rather than stale.
				if (response.body().getData().getData() != null && response.body().getData().getData().size() > 0) {
					for (SearchComplete.DataBean bean : response.body().getData().getData()) {
						completeMap.put(bean.getCode(), bean.getRows());
					}
				}
			}
		});
	}

	private void postHistoric() {
		MyOkHttp.reset();
		MyOkHttp.addParam("maxNumKeywords", 6);
		MyOkHttp.postJson("http://mall.example/mhs/searcher/getHistoricKeywords.htm", new MyJsonCallback<ServerModel<SearchHistoric>>(context) {

			@Override
			public void onSuccess(Response<ServerModel<SearchHistoric>> response) {
				historicTagList.clear();
				// Server history replaces the tag list wholesale; the local searchList is not
				// merged in.
				historicTagList.addAll(response.body().getData().getData());
				tagHistoricAdapter.notifyDataChanged();
			}
		});
	}

	private void postHottestKeywords() {
		MyOkHttp.reset();
		MyOkHttp.addParam("maxNumKeywords", 6);
		MyOkHttp.postJson("http://mall.example/mhs/searcher/getHottestKeywords.htm", new MyJsonCallback<ServerModel<SearchHistoric>>(context) {

			@Override
			public void onSuccess(Response<ServerModel<SearchHistoric>> response) {
				hottestTagList.clear();
				hottestTagList.addAll(response.body().getData().getData());
				tagHottestAdapter.notifyDataChanged();
			}
		});
	}

	private void postFuzzyMatch(String word) {
		// The tag panel is hidden immediately, before the reply, so the results list takes the
		// screen while the request is in flight.
		searchTagBg.setVisibility(View.GONE);
		MyOkHttp.reset();
		MyOkHttp.addParam("maxNumItems", 10);
		MyOkHttp.addParam("keywords", word);
		MyOkHttp.postJson("http://mall.example/mhs/searcher/instantFuzzyMatch.htm", new MyJsonCallback<ServerModel<SearchHottest>>(null, searchAdapter, searchRecycler, null) {

			@Override
			public void onSuccess(Response<ServerModel<SearchHottest>> response) {
				fuzzyMatchList.clear();
				// On empty data the adapter's data is left unchanged and the empty view is shown
				// instead.
				if (response.body().getData().getData() != null && response.body().getData().getData().size() > 0) {
					fuzzyMatchList.addAll(response.body().getData().getData());
					// Every match is forced to item type 0 so the adapter renders all results with
					// the same row layout.
					for (int i = 0; i < fuzzyMatchList.size(); i++)
						fuzzyMatchList.get(i).setItemType(0);
					searchAdapter.setNewData(fuzzyMatchList);
				} else {
					Utils.setEmptyView(searchAdapter, searchRecycler, false, null);
				}

				// Iterating over a copy lets matching entries be removed from searchList without a
				// concurrent-modification error; this drops any earlier copy of the word.
				for (String words : new ArrayList<>(searchList)) {
					if (words.equals(word)) {
						searchList.remove(words);
					}
				}
				// Caps history at six: with six entries, the oldest (index 5) is dropped before
				// the new word goes to index 0, leaving six. If the word was already present, the
				// dedupe above has already shrunk the list to five, so nothing is dropped.
				if (searchList.size() == 6) {
					searchList.remove(5);
				}
				searchList.add(0, word);
				// Only logged-out users see the tag panel rebuilt from local history; logged-in
				// tags come from postHistoric.
				if (!MyConstant.isLogin) {
					setHistoric();
				}
			}
		});
	}

	/**
	 * 打开一行(热门或搜索结果)所指的内容
	 */
	private void openItem(BaseQuickAdapter adapter, View view, int pos) {
		// Rows in both the hot-item list and the fuzzy-match list are SearchHottest.DataBean, so
		// one click handler serves both.
		SearchHottest.DataBean bean = (SearchHottest.DataBean) adapter.getItem(pos);
		switch (bean.getTargetType()) {
			case 1:
				Utils.JumDetail(1,bean.getTargetId()," ");
				break;
			case 2:
				Utils.JumDetail(2,bean.getTargetId(),"");
				break;
			case 3:
				EventBus.getDefault().post(new JumpFragmentEvent(MessageCenterFragment.newInstance(1)));
				break;
			case 4:
				// The target id and title are stored in MyConstant before the jump event is
				// posted.
				MyConstant.SpotId = bean.getTargetId();
				MyConstant.SpotName = bean.getTitleIfHit();
				EventBus.getDefault().post(new JumpFragmentEvent(SingleHomeFragment.newInstance(MyWindowType.global)));
				break;
			case 5:
				EventBus.getDefault().post(new JumpH5Event("http://mall.example/mhs/?areaId=" + bean.getTargetId()));
				break;
			case 6:
				EventBus.getDefault().post(new JumpH5Event("http://mall.example:8080/ActivityDetail?id="+bean.getTargetId()));
				break;
			case 7:
				// The numeric target id is turned into a String by concatenating "" before it is
				// passed to newInstance.
				EventBus.getDefault().post(new JumpFragmentEvent(GgListDetailsFragment.newInstance(bean.getTargetId()+"")));
				break;
			default:
				// Any target type outside 1–7 only shows a short toast and navigates nowhere.
				ToastUtils.showShortToast("暂未开放，敬请期待");
				break;
		}
	}

	private void postHottest() {
		// The results adapter and its openItem click handler are created on the first call; later
		// calls only blank the existing data before reloading.
		if (searchAdapter == null) {
			searchAdapter = new SearchAdapter(null);
			Utils.setRecyclerAdapter(searchRecycler, searchAdapter, -1, this::openItem);
		} else {
			searchAdapter.setNewData(null);
		}

		MyOkHttp.reset();
		MyOkHttp.addParam("maxNumItems", 5);
		MyOkHttp.postJson("http://mall.example/mhs/searcher/getHottestResultItems.htm", new MyJsonCallback<ServerModel<SearchHottest>>(context, searchAdapter, searchRecycler, null) {

			@Override
			public void onSuccess(Response<ServerModel<SearchHottest>> response) {
				if (response.body().getData().getData() != null && response.body().getData().getData().size() > 0) {
					// New items are appended to hottestList, which onQueryTextChange also reuses
					// when the search text is cleared.
					hottestList.addAll(response.body().getData().getData());
					searchAdapter.setNewData(hottestList);
				} else {
					Utils.setEmptyView(searchAdapter, searchRecycler, false, null);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_back) {
			pop();
			// The keyboard is hidden after pop(), so it does not remain open over the previous
			// screen.
			Utils.hideKeyboard(_mActivity);
		}
	}

	private TagAdapter getTagAdapter	(List<SearchHistoric.DataBean> tagList){
		return new TagAdapter<SearchHistoric.DataBean>(tagList) {

			@Override
			public View getView(FlowLayout parent, int position, SearchHistoric.DataBean bean) {

				// Each tag view is inflated with no parent, so the tag layout positions it itself.
				TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.item_search_tag,
						null);
				tv.setText(bean.getWord());
				return tv;
			}

			@Override
			public void onSelected(int position, View view) {
				super.onSelected(position, view);
				// The word comes from the backing tag list by position, is searched at once, and
				// is echoed into the box with the cursor placed at its end.
				postFuzzyMatch(tagList.get(position).getWord());
				searchSrcText.setText(tagList.get(position).getWord());
				searchSrcText.setSelection(tagList.get(position).getWord().length());
			}

			@Override
			public void unSelected(int position, View view) {
				super.unSelected(position, view);
				// Deselecting a tag only empties the search box; the empty text then triggers
				// onQueryTextChange, which restores the tag panel.
				searchSrcText.setText("");
			}
		};
	}

	@Override
	public void onStop() {
		super.onStop();
		// History is saved on every stop, so words searched in this session are available to the
		// next initData.
		SharedPreferencesUtil.setDataList(context, "SearchFragment", "list", searchList);
	}

	@Override
	protected int setLayoutResourceId() {
		return R.layout.fragment_search;
	}

}
