/*
 * Holds the endpoint addresses the app calls, as public string constants, each built by joining
 * one of three private bases to a relative path. Most constants append a ".htm" path to the API
 * base. One uses the shop base, and four page prefixes use the web base with its own port. A few
 * are full literals that ignore every base. Constants ending in "=" are prefixes: the caller
 * appends a value, such as an id or a token, before making the request.
 */
package com.jalroza.http;


/**
 * Every field is static final and built only from string literals, so each is a compile-time
 * constant that the compiler copies into the classes that read it. After a base or path changes,
 * those classes must be recompiled too, or they keep the old text.
 */
public class MyUrl {
	/**
	 * API base, joined to almost every endpoint below. It ends with a slash, so appended paths
	 * must not begin with one: adding "homepage/getInitData.htm" yields the base, then exactly one
	 * slash, then that path.
	 */
	private static final String URL = "https://app-server.example/mhs/";//公网服务器
	/**
	 * Shop base, read only by SHOPPING_MALL, so an edit here changes nothing else.
	 */
	private static final String MALL_URL = "https://app-server.example/app/";// 商城地址
	/**
	 * Web page base on a separate port, read only by the three StrategyDetail prefixes and the
	 * ActivityDetail prefix. The other page prefixes further down are built on the API base, so
	 * they do not follow a change here.
	 */
	private static final String HTML_URL = "https://app-server.example:8080/";

	/**
	 * Ends in "token=", so the caller appends a token value to get the full shop entry address. If
	 * nothing is appended, the request carries an empty token.
	 */
	public static final String SHOPPING_MALL = MALL_URL + "apiReg.jsp?token=";
	// 获取首页初始化数据

	public static final String GET_INIT_DATA = URL + "homepage/getInitData.htm";
	// 获取子区域
	public static final String GET_SUB_AREA = URL + "homepage/getSubArea.htm";
	// TourGuide 分页获取评论
	public static final String GET_PAGED_REVIEWS = URL
			+ "facadeWAA/getPagedReviews.htm";

	// 获取路线数据
	public static final String GET_ROUTE_DATA = URL
			+ "homepage/getRouteData.htm";

	// 获取所选区域以及相关街区的精选路线
	public static final String GET_ROUTES = URL + "facadeTRR/getRoutes.htm";

	// 			获取网红卡点
	public static final String GET_NET_RED_CARD_POINT = URL
			+ "app/getNetRedCardPoint.htm";

	// 			获取投诉提示
	public static final String GET_COMPLAINT_ALARM = URL
			+ "app/getComplaintAlarm.htm";


	// 获取行程
	public static final String GET_TRAVEL_ROUTES_BY_HOST = URL
			+ "travelRoute/queryList.htm";

	// 获取精华玩法
	public static final String GET_PLAY_ACTIVITY_OUTLINES = URL
			+ "app/getAppPlayActivityOutlines.htm";

	// 获取城市战略
	public static final String GET_STRATEGIES_BY_WHOLEAREA = URL
			+ "snr/getStrategiesByWholeArea.htm";

	// 获取城市游记数据列表（全地域）
	public static final String GET_TRAVELNOTES_BY_WHOLEAREA = URL
			+ "snr/getTravelNotesByWholeArea.htm";
	// 获取主题信息
	public static final String GET_THEME_INFO_BY_AREANAME = URL
			+ "homepage/getThemeInfoByAreaName.htm";
	/**
	 * Under "tourSubject/", which these two endpoints share with the promotion-media lookup below.
	 * Renaming that segment on the server means editing all three.
	 */
	public static final String GET_MOST_RECENT_TOUR_SUBJECT_BY_HOST = URL
			+ "tourSubject/getMostRecentTourSubjectByHost.htm";
	/**
	 * The most-recent subject and its item list are separate endpoints, so a caller that needs
	 * both makes two requests.
	 */
	public static final String GET_TOUR_SUBJECT_ITEM_LIST = URL
			+ "tourSubject/getTourSubjectItemList.htm";
	// 获取推荐资源
	public static final String GET_RECOMMEND_ITEMS = URL
			+ "facadeTRR/getRecResItems.htm";

	// 根据景点获取点评列表
	public static final String GET_REMARK_PACKET_BY_SPOT_ID = URL
			+ "snr/getRemarkPacketBySpotId.htm";
	// 根据景点获取游记列表
	public static final String GET_TRAVEL_NOTES_BY_SPOT_ID = URL
			+ "snr/getTravelNotesBySpotId.htm";
	/**
	 * The "iAppFcdTBCSP/" segment is shared by the last-call, cancel, boarding, route,
	 * bus-assignment, bus-info and direction endpoints, so a change to it must be applied to each
	 * of them.
	 */
	public static final String GET_LAST_CALL = URL
			+ "iAppFcdTBCSP/getLastCall.htm";
	/**
	 * Only this endpoint and GET_APP_SNR_BY_SPOTID sit under "main/".
	 */
	public static final String GET_SPOT_INFO = URL + "main/getSpotInfo.htm";
	// 取消预约
	public static final String CANCEL_CALL = URL
			+ "iAppFcdTBCSP/cancelCall.htm";
	// 上车
	public static final String GET_ON_BUS = URL
			+ "iAppFcdTBCSP/getOnBus.htm";
	// 根据区域获取路线
	public static final String GET_ROUTES_BY_ARE = URL
			+ "iAppFcdTBCSP/getRouteByArea.htm";
	// 根据目的地获取路线
	public static final String GET_ROUTE_BY_DEST = URL
			+ "iAppFcdTBCSP/getRouteByDest.htm";
	// 获取路线列表
	public static final String GET_ROUTES_BY_ID = URL
			+ "facadeTRR/getRouteById.htm";

	// 最热门接口
	public static final String GET_HOT_HOTELS = URL
			+ "hotel/getHotHotels.htm";
	/**
	 * The second of the two "main/" endpoints; it uses the same spot-id lookup style as the "snr/"
	 * spot endpoints but a different segment.
	 */
	public static final String GET_APP_SNR_BY_SPOTID = URL
			+ "main/getAppSNRBySpotId.htm";
	// 获取路线详情
	public static final String GET_ROUTE_DETAIL = URL
			+ "facadeTRP/getRouteDetail.htm";

	// 根据用户名、地区找酒店
	public static final String GET_HOTELS_BY_ADDRESS = URL
			+ "hotel/getHotelsByAddr.htm";
	// 根据用户名、地区找餐厅
	public static final String GET_RESTAURANTS_BY_ADDR = URL
			+ "restaurant/getRestaurantsByAddr.htm";
	// 模糊查询
	public static final String SEARCHER_FUZZY_MATCH = URL
			+ "searcher/instantFuzzyMatch.htm";

	// 分配车辆
	public static final String ASSIGN_BUS = URL
			+ "iAppFcdTBCSP/assignBus.htm";
    // 获取最新公告
	public static final String GET_NOTICES_BY_TIME_PERIOD = URL + "notice/getNoticesByTimePeriod.htm";
	// 设置公告已读
	public static final String SET_NOTICE_ALREADY_READ = URL + "notice/setNoticeAlreadyRead.htm";
	// 酒店-获取酒店简介
	public static final String GET_HOTEL_DETAIL_BY_ID = URL
			+ "hotel/getHotelDetailById.htm";
	// 酒店-获取酒店房型价格
	public static final String GET_ROOM_TYPE_INFO = URL
			+ "hotel/getRoomTypeInfo.htm";
	/**
	 * One of three "multimedia/" endpoints. Their paths share the segment, so matching them in
	 * server logs depends on the segment plus the method part.
	 */
	public static final String GET_IMAGE_ITEMS = URL + "multimedia/getImageItems.htm";

	/**
	 * A counter update under the same segment as the image and video reads around it.
	 */
	public static final String INC_PLAY_TIMES = URL + "multimedia/incPlayTimes.htm";

	/**
	 * The path is getSpotVideoItems, which differs from the constant's name, so search by path
	 * rather than by name when tracing requests.
	 */
	public static final String GET_VIDEO_ITEMS = URL
			+ "multimedia/getSpotVideoItems.htm";

	/**
	 * The "user/" paths keep the server's exact spelling, including "regist" and the underscores
	 * in check_exists and update_password. Copy them verbatim, because a corrected spelling would
	 * point to a different resource.
	 */
	public static final String USER_REGIST = URL + "user/regist.htm";

	public static final String USER_LOGIN = URL + "user/login.htm";

	public static final String USER_LOGOUT = URL + "user/logout.htm";

	public static final String USER_CHECK_EXISTS = URL
			+ "user/check_exists.htm";

	// 发送验证码
	public static final String SEND_VERIFY_CODE = URL
			+ "sms/send_verify_code.htm";

	// 发送语音验证
	public static final String SEND_VOICE_VERIFY_CODE = URL
			+ "sms/send_voice_verify_code.htm";

	// 修改个人信息
	public static final String UPDATE_ICON_NICKNAME = URL
			+ "user/update_iconUri_nickname.htm";

	// 修改用户密码
	public static final String UPDATE_PASSWORD = URL
			+ "user/update_password.htm";

	/**
	 * Favorite and cancel-favorite share "facadeRV/" with the getOtherData, getInitData and
	 * getSAInitData endpoints further down.
	 */
	public static final String RV_FAVORITE = URL + "facadeRV/favorite.htm";

	public static final String RV_CANCEL_FAVORITE = URL
			+ "facadeRV/cancelFavorite.htm";

	// 获取景区
	public static final String GET_SCENIC_AREA = URL + "spot/getScenicArea.htm";

	// 添加景点
	public static final String ADD_VISITED_THIS_SPOT = URL
			+ "snr/addVisitedThisSpot.htm";

	// 上传文件
	public static final String UPLOAD_FILES = URL + "file/upload_files.htm";

	// 删除游记
	public static final String DELETE_TRAVELNOTES = URL
			+ "snr/deleteTravelNotes.htm";

	// 删除战略
	public static final String DELETE_SNRS = URL + "snr/deleteSNRs.htm";

	// 删除点评
	public static final String DELETE_REMARKS = URL + "snr/deleteRemarks.htm";

	// approach:新增游玩行程(添加景点座标),根据景点编码获取景点(包括三级分景区)
	public static final String GET_CONTAINED_SPOTIDS = URL
			+ "spot/getContainedSpotIds.htm";

	// approach:新增游玩行程(添加景点座标),根据景点ID获取景点
	public static final String GET_CONTAINED_SPOT_ABSTRACTS_BY_ID = URL
			+ "spot/getContainedSpotAbstractsById.htm";

	// approach:根据景点ID获取完整景点简介
	public static final String GET_SPOT_ABSTRACT_BY_ID_FULL = URL
			+ "spot/getSpotAbstractByIdFull.htm";
	// approach:添加游记,分页获取游记草稿或游记
	public static final String GET_TRAVEL_NOTES_IN_DRAFT = URL
			+ "snr/getTravelNotesInDraft.htm";

	// approach:添加游记,获取游记草稿的详细信息
	public static final String GET_TRAVEL_NOTE_IN_DETAILS = URL
			+ "snr/getTravelNoteInDetails.htm";

	// approach:添加游记,增加新游记
	public static final String ADD_TRAVEL_NOTE = URL + "snr/addTravelNote.htm";

	// approach:添加游记,更新游记
	public static final String UPDATE_TRAVEL_NOTE = URL
			+ "snr/updateTravelNote.htm";

	// approach:游记收藏
	public static final String ADD_WANT_TO_GO = URL + "snr/addWantToGo.htm";

	// approach:获取点评或游记页面
	public static final String GET_REMARK_IN_DETAILS = URL
			+ "snr/getRemarkInDetails.htm";

	// approach:获取共享游玩行程
	public static final String GET_SNR_DETAILS = URL + "snr/getSNRDetails.htm";

	// approach:获取共享游玩攻略
	public static final String GET_STRATEGIES_IN_DETAILS = URL
			+ "snr/getStrategiesInDetails.htm";

	// approach:添加点评
	public static final String ADD_REMARK = URL + "snr/addRemark.htm";

	// approach:标记去过
	public static final String ADD_HAS_BEEN = URL + "snr/addHasBeen.htm";

	// approach:增加攻略，行程的浏览次数
	public static final String ADD_BROWSE_TIMES = URL + "snr/incBrowseTimes.htm";

	// approach:增加攻略，行程的分享次数
	public static final String INC_SHARE_TIMES = URL + "snr/incShareTimes.htm";

	// approach:根据标签获取配置项
	public static final String GET_CONFIG_TAG = URL
			+ "configItem/getConfigItemsByTag.htm";

	// approach:根据当前坐标、半径以及POI类型列表获取一组矩形内的POI点
	public static final String GET_POI_IN_RECT = URL
			+ "poi/getPOIsInRectByPoiTypes.htm";

	// approach:获取本地各分组POI类型
	public static final String GET_POI_TYPE = URL + "poi/getPOIType.htm";

	// approach:目录路线
	public static final String GET_ROUTES_BY_SPOT_ID = URL
			+ "facadeTRR/getRoutesBySpotId.htm";

	// approach:目录攻略
	public static final String GET_STRATEGIES_BY_SPOT_ID = URL
			+ "snr/getStrategiesBySpotId.htm";

	// approach:目录游记
	public static final String GET_TRAVEL_NOTES_BY_PUBLISHID = URL
			+ "snr/getTravelNotesByPublishId.htm";

	// approach:增加实景浏览次数
	public static final String ADD_NUM_TIMES = URL
			+ "realViewSite/addNumViewTimes.htm";

	/**
	 * Sits under "restaurant/" beside GET_RESTAURANTS_BY_ADDR, so both follow any rename of that
	 * segment.
	 */
	public static final String GET_RESTAURANTS_DETAIL_BY_ID = URL
			+ "restaurant/getRestaurantDetailById.htm";

	// approach:获取精华评论
	public static final String GET_COMMENTS = URL + "snr/getComments.htm";

	// approach:获取地区导览功能项

	public static final String GET_AREA_GUIDE_FUNC = URL
			+ "wholeArea/getAreaGuideFuncItems.htm";

	// approach:获取路线的车辆信息
	public static final String GET_BUS_INFO_ROUTE = URL
			+ "iAppFcdTBCSP/getBusInfoOfRoute.htm";

	// approach:改变方向
	public static final String CHANGE_DIRECTION = URL
			+ "iAppFcdTBCSP/changeDirection.htm";

	// approach:获取自动补全关键字
	public static final String GET_AUTO_COMPLETE_KEYWORDS = URL
			+ "searcher/getAutoCompleteKeywords.htm";

	// 获取最热搜索

	public static final String GET_HOTTEST_KEYWORDS = URL
			+ "searcher/getHottestKeywords.htm";

	/**
	 * One of four "searcher/" endpoints, along with the fuzzy match, autocomplete and hottest
	 * keyword paths.
	 */
	public static final String GET_HOTTEST_RESULT = URL
			+ "searcher/getHottestResultItems.htm";

	/**
	 * The underscore inside getResItems_ByBizTags, and in getResItems_ByThumbUpTimes below, is
	 * part of the server path and must be kept as written.
	 */
	public static final String GET_RESITEMS_BY_BIZTAGS = URL
			+ "visualResItem/getResItems_ByBizTags.htm";

	/**
	 * Another "searcher/" path; the historic keywords and hottest results are fetched separately
	 * from the autocomplete list.
	 */
	public static final String GET_HISTORIC_KEYWORDS = URL
			+ "searcher/getHistoricKeywords.htm";

	/**
	 * One of five "remarkTag/" endpoints: the two reads here, the increment and decrement pair,
	 * and addRemarkTagsForSpots.
	 */
	public static final String GET_REMARK_TAGS_BY_USERID = URL
			+ "remarkTag/getRemarkTagsByUserId.htm";

	public static final String GET_REMARK_TAG_PACKET = URL
			+ "remarkTag/getRemarkTagPacket.htm";

	/**
	 * Paired with DECREASE_THUMBUP_TIMES. The two are separate paths, so undoing a thumb-up means
	 * calling the other endpoint rather than repeating this one.
	 */
	public static final String INC_THUMBUP_TIMES = URL
			+ "remarkTag/incThumbUpTimes.htm";

	public static final String DECREASE_THUMBUP_TIMES = URL
			+ "remarkTag/decreaseThumbUpTimes.htm";

	/**
	 * Shares "visualResItem/" with the biz-tags lookup; only the part after the underscore
	 * differs.
	 */
	public static final String GET_RESITEMS_BY_THUMBUP_TIMES = URL
			+ "visualResItem/getResItems_ByThumbUpTimes.htm";

	// 爱好标签接口
	public static final String ADD_REMARK_TAGS_FOR_SPOTS = URL
			+ "remarkTag/addRemarkTagsForSpots.htm";

	/**
	 * Three endpoints end in getInitData.htm (homepage, facadeWAA and facadeRV), so the segment
	 * alone tells them apart.
	 */
	public static final String GET_FACADE_RV_DATA = URL
			+ "facadeRV/getOtherData.htm";

	/**
	 * Same file name as GET_INIT_DATA but under "facadeWAA/", so it reaches a different handler.
	 */
	public static final String GET_FACADE_WAA_INIT_DATA = URL
			+ "facadeWAA/getInitData.htm";

	/**
	 * The third getInitData.htm; its constant name has no "INIT" in it, so look it up by path.
	 */
	public static final String GET_FACADE_RV = URL + "facadeRV/getInitData.htm";

	/**
	 * Under "facadeRV/" like the one above, but the file name is getSAInitData.htm.
	 */
	public static final String GET_SA_DATA = URL
			+ "facadeRV/getSAInitData.htm";

	/**
	 * Fetches the remark packet by publisher id; the spot-keyed variant above uses the same "snr/"
	 * segment with getRemarkPacketBySpotId.
	 */
	public static final String GET_REMARK_PACKET_BY_PUBLISHID = URL
			+ "snr/getRemarkPacketByPublishId.htm";
	// 根据id获取推广媒体项
	public static final String GET_PROMOTION_MEDIAITEM_BYID = URL
			+ "tourSubject/getPromotionMediaItemById.htm";

	// 获取景点图片数量
	public static final String GET_APP_MEDIA_ITEMS_IMGAGE_BY_SPOTID_COUNT = URL
			+ "app/getAppMediaItemsImageBySpotIdCount.htm";

	/**
	 * Three prefixes that open the same StrategyDetail page on the web base and differ only in the
	 * type value 1, 2 or 3. The caller appends the remark id, so id 42 on the second gives
	 * "StrategyDetail?type=2&remarkId=42" after the base.
	 */
	public static final String GLOABAL_STRATEGY_DETAIL_H5 = HTML_URL
			+ "StrategyDetail?type=1&remarkId=";

	/**
	 * type=2 variant of the shared page. The spelling "TRVELS" in the constant name does not
	 * appear in the path.
	 */
	public static final String GLOABAL_TRVELS_DETAIL_H5 = HTML_URL
			+ "StrategyDetail?type=2&remarkId=";
	/**
	 * type=3 variant; it also ends in "remarkId=", awaiting the id.
	 */
	public static final String GLOABAL_COMMENT_DETAIL_H5 = HTML_URL
			+ "StrategyDetail?type=3&remarkId=";

	/**
	 * Web base plus "ActivityDetail?id=". The caller appends the activity id.
	 */
	public static final String GLOBAL_ACTIVITY_UNDERWAY_H5 = HTML_URL
			+ "ActivityDetail?id=";

	/**
	 * Built on the API base, not the web base, so it resolves under the API path and port and does
	 * not follow changes to the web base.
	 */
	public static final String GLOBAL_ACTIVITY_REVIEW_H5 = URL
			+ "ActivityReview?remarkId=";

	/**
	 * Puts the query string straight on the API base with no page path. The result is the base,
	 * then "?areaId=", then the appended area id.
	 */
	public static final String GLOBAL_CITY_CARD_H5 = URL + "?areaId=";

	// userId 由 CityH5Fragment 打开页面时按当前登录用户追加
	public static final String SINGLE_SPOT_DETAIL_H5 = URL
			+ "pages/richtext/riceText.jsp?spotId=";

	/**
	 * A rich-text JSP under the API base. The activity id is appended after "activityId=".
	 */
	public static final String SINGLE_ACTIVITY_DETAIL_H5 = URL
			+ "pages/richtext/DetailsPlayPoints.jsp?activityId=";

	/**
	 * Another rich-text JSP taking a spot id, the same parameter as SINGLE_SPOT_DETAIL_H5 but a
	 * different page.
	 */
	public static final String SINGLE_SCENIC_DETAIL_H5 = URL
			+ "pages/richtext/TouristSpots.jsp?spotId=";

	// approach:游客反馈
	public static final String FEEDBACK_ADD = URL
			+ "feedback/addFeedback.htm";

	// approach:批量取消收藏游玩活动
	public static final String BATCH_CANCEL_PLAY_FAVORITE_ITEM = URL
			+ "playActivity/batchDecreaseFavoriteTimes.htm";

	// approach:获取收藏的游玩活动
	public static final String GET_FAVORITE_PLAYACTIVITIES_BY_USERID = URL
			+ "playActivity/getFavoritePlayActivitiesByUserId.htm";

	// approach:公告
	public static final String AN_GET_NOTICES = URL
			+ "facadeAN/getNotices.htm";

	// approach 获取游玩活动回顾列表
	public static final String GET_FAVORITE_REVIEW_BY_USERID = URL
			+ "playActivityReview/getFavoriteByUserId.htm";

	// approach 批量取消收藏游玩活动回顾
	public static final String BATCH_CANCEL_REVIEW_ITEM = URL
			+ "playActivityReview/batchdecreaseFavoriteItem.htm";

	// approach 游玩活动回顾阅读次数+1
	public static final String INC_READTIMES_FOR_PLAYACTIVITY_REVIEW = URL
			+ "playActivityReview/incReadTimesForPlayActivityReview.htm";

	// approach 游玩活动投诉
	public static final String ADD_COMPLAINT = URL
			+ "complaint/addComplaint.htm";

	// approach 获取我的投诉列表
	public static final String GET_MY_COMPLAINT_LIST = URL
			+ "complaint/getMyComplaintList.htm";

	// approach 根据id获取投诉
	public static final String GET_COMPLAINT_BY_ID = URL
			+ "complaint/getComplaintById.htm";
	/**
	 * Under "app/" with the other app-prefixed reads, keyed by the publisher id.
	 */
	public static final String GET_COMMENTS_AND_THUMBUPS_BY_SNR_PUBLISHERID = URL
			+ "app/getCommentsAndThumbUpsBySnrPublisherId.htm";

	/**
	 * Favorite reads keyed by user id follow one pattern across "snr/", "spot/" and
	 * "favoriteItem/"; each content kind has its own endpoint.
	 */
	public static final String GET_FAVORITE_REMARK_PACKET_BY_USERID = URL
			+ "snr/getFavoriteRemarkPacketByUserId.htm";

	/**
	 * Spot favorites. They are read here and cancelled in bulk by BATCH_CANCEL_SPOT_FAVORITE_ITEM.
	 */
	public static final String GET_FAVORITE_SPOTS_BY_USERID = URL
			+ "spot/getFavoriteSpotsByUserId.htm";

	/**
	 * The spot and snr batch cancels share the file name batchDecreaseFavoriteTimes.htm, so only
	 * the segment selects which kind of favorite is removed.
	 */
	public static final String BATCH_CANCEL_SPOT_FAVORITE_ITEM = URL
			+ "spot/batchDecreaseFavoriteTimes.htm";

	public static final String BATCH_CANCEL_SNR_FAVORITE_ITEM = URL
			+ "snr/batchDecreaseFavoriteTimes.htm";

	/**
	 * Strategy and travel-note favorites both sit under "snr/", while their batch cancel is the
	 * single snr endpoint above.
	 */
	public static final String GET_FAVORITE_STRATEGIES_BY_USERID = URL
			+ "snr/getFavoriteStrategiesByUserId.htm";

	public static final String GET_FAVORITE_TRAVEL_NOTES_BY_USERID = URL
			+ "snr/getFavoriteTravelNotesByUserId.htm";

	/**
	 * A full literal that ignores the bases, with its own plain-http scheme, host and port, so
	 * changing the bases does not affect it. The scenic code is appended after "scenicCode=".
	 */
	public final static String GET_WEATHER_SCENIC_CODE = "http://203.0.113.10:9000/afot/sys/weather/scenicCode?scenicCode=";

	/**
	 * ABOUT_US and AGREEMENT are full http literals, not built from URL. A change to the API base
	 * must be copied into them by hand.
	 */
	public final static String ABOUT_US = "http://app-server.example/mhs/mhs_about_us.jsp";

	public final static String AGREEMENT = "http://app-server.example/mhs/mhs_agreement.jsp";

	/**
	 * Generic favorite list under "favoriteItem/", next to the per-kind favorite reads above.
	 */
	public static final String GET_FAVORITE_ITEMS_BY_USERID = URL
			+ "favoriteItem/getFavoriteItemsByUserId.htm";

	/**
	 * Under "discountPerson/"; no other endpoint uses this segment.
	 */
	public static final String QUERYPERSONALINFO = URL
			+ "discountPerson/queryPersonalInfo.htm";

	/**
	 * Under "userToken/"; it is the only endpoint in that segment.
	 */
	public static final String GENERATE_USER_INFO_TOKEN = URL
			+ "userToken/generateUserInfoToken.htm";

	// 特产检索
	public static final String SPECIALITY_GET_SEARCHER = URL
			+ "speciality/getSearcher.htm";

	// 根据id获取特产
	public static final String SPECIALITY_GET_SEARCHER_BY_ID = URL
			+ "speciality/getSpecialityById.htm";

	/**
	 * A full literal with the same scheme, host and port as the web base but not built from it.
	 * Edit the two together to keep them matching.
	 */
	public static final String INDEX = "http://app-server.example:8080/index.html";

}
