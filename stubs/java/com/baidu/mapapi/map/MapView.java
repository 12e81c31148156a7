// Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this app: a View (FrameLayout)
// holding a BaiduMap. It draws no map tiles: a plain background, the lines and markers of its
// map at their projected places and the own-location point; a drag pans the map, a tap on a
// marker reports it, and its zoom buttons (showZoomControls) change the zoom level.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends FrameLayout {

    private static final int BACKGROUND = Color.rgb(0xF2, 0xEF, 0xE9);
    private static final int MY_LOCATION = Color.rgb(0x2F, 0x80, 0xED);

    private BaiduMap mMap;
    private LinearLayout mZoomControls;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDestroyed;

    private float mDownX, mDownY, mLastX, mLastY;
    private boolean mDragging;
    private int mTouchSlop;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        setClickable(true);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMap = new BaiduMap(this);
        mZoomControls = new LinearLayout(context);
        mZoomControls.setOrientation(LinearLayout.VERTICAL);
        mZoomControls.addView(zoomButton(context, "+", 1));
        mZoomControls.addView(zoomButton(context, "-", -1));
        addView(mZoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    private TextView zoomButton(Context context, String text, final float delta) {
        TextView button = new TextView(context);
        int size = Math.round(36 * getResources().getDisplayMetrics().density);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextSize(20);
        button.setTextColor(Color.DKGRAY);
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(v -> zoomBy(delta));
        return button;
    }

    private void zoomBy(float delta) {
        mMap.changeStatus(MapStatusUpdateFactory.zoomTo(mMap.getMapStatus().zoom + delta),
                BaiduMap.OnMapStatusChangeListener.REASON_MAP_ATTRIBUTE);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showZoomControls(boolean show) {
        mZoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Only a redraw is asked for here, while the Baidu SDK resumes the map's rendering.
     */
    public void onResume() {
        invalidate();
    }

    /**
     * An empty body in this stub, while the Baidu SDK pauses the map's rendering here.
     */
    public void onPause() {
    }

    public void onDestroy() {
        mDestroyed = true;
        mMap.clear();
        mMap.setOnMapStatusChangeListener(null);
        mMap.setOnMapTouchListener(null);
    }

    // ---------------------------------------------------------------- 绘制

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a plain background is painted, with no map tiles, unlike the Baidu SDK's MapView.
        canvas.drawColor(BACKGROUND);
        if (mDestroyed) {
            return;
        }
        Projection projection = mMap.getProjection();
        for (Overlay overlay : mMap.getOverlays()) {
            if (overlay instanceof Polyline) {
                drawLine(canvas, projection, (Polyline) overlay);
            } else if (overlay instanceof Marker) {
                drawMarker(canvas, projection, (Marker) overlay);
            }
        }
        MyLocationData data = mMap.getLocationData();
        if (mMap.isMyLocationEnabled() && data != null) {
            PointF p = projection.toScreen(new LatLng(data.latitude, data.longitude));
            MyLocationConfiguration configuration = mMap.getLocationConfiguration();
            Bitmap icon = configuration != null && configuration.customMarker != null
                    ? configuration.customMarker.getBitmap(getContext()) : null;
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(MY_LOCATION);
                canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, mPaint);
            }
        }
    }

    private void drawLine(Canvas canvas, Projection projection, Polyline line) {
        List<LatLng> points = line.mPoints;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(line.mWidth);
        for (int i = 0; i + 1 < points.size(); i++) {
            int color = line.mColor;
            if (line.mColorsValues != null && !line.mColorsValues.isEmpty()) {
                color = line.mColorsValues.get(Math.min(i, line.mColorsValues.size() - 1));
            }
            mPaint.setColor(color);
            PointF a = projection.toScreen(points.get(i));
            PointF b = projection.toScreen(points.get(i + 1));
            canvas.drawLine(a.x, a.y, b.x, b.y, mPaint);
        }
    }

    private void drawMarker(Canvas canvas, Projection projection, Marker marker) {
        RectF bounds = markerBounds(marker);
        if (bounds == null) {
            return;
        }
        Bitmap icon = marker.mIcon == null ? null : marker.mIcon.getBitmap(getContext());
        if (icon != null) {
            canvas.drawBitmap(icon, bounds.left, bounds.top, null);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.RED);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, mPaint);
        }
    }

    /** 标记在视图上占的区域 */
    private RectF markerBounds(Marker marker) {
        if (marker.mPosition == null) {
            return null;
        }
        PointF p = mMap.getProjection().toScreen(marker.mPosition);
        Bitmap icon = marker.mIcon == null ? null : marker.mIcon.getBitmap(getContext());
        float density = getResources().getDisplayMetrics().density;
        float w = icon != null ? icon.getWidth() : 16 * density;
        float h = icon != null ? icon.getHeight() : 16 * density;
        float left = p.x - w * marker.mAnchorX;
        float top = p.y - h * marker.mAnchorY;
        return new RectF(left, top, left + w, top + h);
    }

    boolean hitMarker(Marker marker, float x, float y) {
        RectF bounds = markerBounds(marker);
        if (bounds == null) {
            return false;
        }
        float slop = mTouchSlop;
        bounds.inset(-slop, -slop);
        return bounds.contains(x, y);
    }

    // ---------------------------------------------------------------- 手势

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDestroyed) {
            return false;
        }
        mMap.dispatchTouch(event);
        // Only one-finger drags and taps are handled, so there is no pinch zoom or rotation as in
        // the Baidu SDK, where both are gestures.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                boolean first = false;
                if (!mDragging && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    first = true;
                }
                if (mDragging) {
                    panBy(mLastX - x, mLastY - y, first, false);
                    mLastX = x;
                    mLastY = y;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    panBy(mLastX - event.getX(), mLastY - event.getY(), false, true);
                    mDragging = false;
                } else if (!mMap.dispatchMarkerClick(event.getX(), event.getY())) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    panBy(0, 0, false, true);
                    mDragging = false;
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void panBy(float dx, float dy, boolean first, boolean last) {
        float cx = mMap.viewWidth() / 2f + dx;
        float cy = mMap.viewHeight() / 2f + dy;
        mMap.dragTo(mMap.getProjection().fromScreen(cx, cy), first, last);
    }
}
