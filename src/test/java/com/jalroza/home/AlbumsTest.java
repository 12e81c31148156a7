/*
 * Robolectric test for the photo-album and video screens reached from the home page. It covers
 * album photo counts, paging through one album, the video tab with play counts stored in
 * "mediaItems", an open grid video surviving a scroll, and an album with no photos. drag supplies
 * the synthetic vertical swipe.
 */
package com.jalroza.home;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.custom.video.VideoPlay;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.single.photoalbum.PhotoAlbumDetailFragment;
import com.jalroza.fragment.single.photoalbum.VideoAlbumFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * 相册与视频 (b J15, J16): 子景点相册与张数, 相册内滑动浏览, 视频列表, 开始播放计一次播放.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest extends HomeCase {

    @Test
    public void albumsCountThePhotosAnAlbumSwipesAndStartingAVideoCountsAPlay() throws Exception {
        home().findViewById(R.id.home_photo_album).performClick();
        View page = top(VideoAlbumFragment.class).getView();
        RecyclerView rv = page.findViewById(R.id.video_recycler);
        Stub.idleUntil(() -> data(page, R.id.video_recycler).size() == 3);
        assertEquals("梅园", text(row(rv, 0), R.id.photo_album_spot).toString());
        // The count label is the album's photo count prefixed with "+".
        assertEquals("+3", text(row(rv, 0), R.id.photo_album_number).toString());
        assertEquals("+4", text(row(rv, 2), R.id.photo_album_number).toString());

        row(rv, 2).findViewById(R.id.photo_album_img).performClick();
        View photos = top(PhotoAlbumDetailFragment.class).getView();
        // The third album's detail loads asynchronously, so the test waits for the first photo's
        // description before reading the author.
        Stub.idleUntil(() -> "湖心".contentEquals(text(photos, R.id.photo_album_desp)));
        assertEquals("游客小梅", text(photos, R.id.photo_album_name).toString());
        ((ViewPager) photos.findViewById(R.id.photo_album_viewpager)).setCurrentItem(1);
        assertEquals("竹筏", text(photos, R.id.photo_album_desp).toString());
        assertEquals("花山行者", text(photos, R.id.photo_album_name).toString());
        mActivity.onBackPressed();
        top(VideoAlbumFragment.class);

        // The video tab reloads the same video_recycler with eight videos, replacing the three
        // albums.
        clickTab(page.findViewById(R.id.video_magicindicator), "视频");
        Stub.idleUntil(() -> data(page, R.id.video_recycler).size() == 8);
        assertEquals("梅园", text(page, R.id.top_video_name).toString());
        assertEquals("播放次数 90", text(page, R.id.top_video_playnumber).toString());
        ((VideoPlay) page.findViewById(R.id.top_video_jzvdlist)).getStartButton().performClick();
        Stub.idleUntil(() -> mServer.getStore().find("mediaItems", "id", "10410").get("playTimes").getAsInt() == 91);
        ((VideoPlay) row(rv, 1).findViewById(R.id.video_album_jzvdnormal)).getStartButton().performClick();
        Stub.idleUntil(() -> mServer.getStore().find("mediaItems", "id", "10411").get("playTimes").getAsInt() == 81);
        // 网格中正在播放的视频在滑动后仍可见时继续播放
        rv.scrollToPosition(0);
        drag(rv, 40);
        assertEquals(1, GSYVideoManager.instance().getPlayPosition());

        // 空相册: 没有照片时页面照常打开
        EventBus.getDefault().post(new JumpFragmentEvent(PhotoAlbumDetailFragment.newInstance(10004)));
        View empty = top(PhotoAlbumDetailFragment.class).getView();
        Stub.idleUntil(() -> ((ViewPager) empty.findViewById(R.id.photo_album_viewpager)).getAdapter() != null);
        // The detail page still installs a pager adapter, with zero pages.
        assertEquals(0, ((ViewPager) empty.findViewById(R.id.photo_album_viewpager)).getAdapter().getCount());
    }

    /**
     * Sends DOWN at (50, 300), four MOVEs each dy higher at 20 ms steps, and UP at 100 ms; with dy
     * = 40 the finger ends at y = 140, a 160-pixel upward swipe. The final idleUntil with a
     * condition that is always true gives queued main-thread work a pass before returning.
     */
    private static void drag(View v, int dy) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, 300 - i * dy, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300 - 4 * dy, 0));
        Stub.idleUntil(() -> true);
    }
}
