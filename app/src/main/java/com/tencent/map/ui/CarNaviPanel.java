/*
 * Builds a navigation panel in code: a rounded card with a turn icon and a two-line distance and
 * next-road text, an enlarged-intersection image laid over the card, and a lane-guidance image
 * placed below the card. Callers push data in through setDistance, setNextRoadName,
 * updateTurnIcon, updateGuidedLine and updateEnlargedIntersection, and each call redraws only its
 * own view. The panel owns the scaled enlarged-intersection bitmap in mBitmap and recycles it when
 * that image is hidden or cleared. Whether an enlarged image is showing also decides the lane
 * image's top margin.
 */
package com.tencent.map.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.map.navutil.NaviUtil2;
import com.tencent.map.navutil.ViewIdGenerator;
import com.tencent.map.log.TLog;

import java.util.Locale;

public class CarNaviPanel extends RelativeLayout {

    /**
     * True selects the #000000 card background and false the #333333 one.
     */
    private boolean dayNightMode;
    /**
     * Both visibility flags start true and are reapplied to their views on each update, so a
     * hidden image stays hidden when new data arrives.
     */
    private boolean enlargedVisible = true;
    private boolean guidedLaneVisible = true;
    private ImageView mTurnIcon;
    private TextView nextRoadText;
    private String mNextRoadName;
    private int mDistance;
    private LinearLayout panelContainer;
    private ImageView guidedLaneImage;
    private ImageView enlargedImage;
    /**
     * Holds the rounded, scaled bitmap shown in enlargedImage. The reference is kept after the
     * bitmap is recycled, which is why readers check isRecycled before using it.
     */
    private Bitmap mBitmap = null;

    /**
     * initViews must run first because adjustContainerMargin reads the views it creates. The
     * second call then applies the initial background and the default 10dp lane margin.
     */
    public CarNaviPanel(Context context) {
        super(context);
        initViews(context);
        adjustContainerMargin(false, 0);
    }

    /**
     * Reapplies the card background for the current mode and moves the lane image. With an
     * enlarged image showing, its top margin is y minus the card's and the lane image's current
     * heights; otherwise it sits a fixed 10dp below the card. Heights read before layout are 0.
     */
    private void adjustContainerMargin(boolean visible, int y) {
        panelContainer.setBackgroundDrawable(createBackgroundDrawable(dayNightMode));

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) guidedLaneImage.getLayoutParams();
        if (visible) {
            lp.topMargin = y - panelContainer.getHeight() - guidedLaneImage.getHeight();
        } else {
            lp.topMargin = (int) NaviUtil2.dp2px(getContext(), 10);
        }
        guidedLaneImage.setLayoutParams(lp);
    }

    /**
     * Clears enlargedImage before recycling so the view never draws a recycled bitmap. This
     * empties the image whichever bitmap is passed, so callers must set any new image after
     * calling it.
     */
    private void recycleBitmap(Bitmap recycleBitmap) {
        try {
            this.enlargedImage.setImageBitmap(null);
            if (recycleBitmap != null && !recycleBitmap.isRecycled()) {
                recycleBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spans are placed by searching the formatted text. For example, distance "500米" gives "500米后
     * 进入\n" followed by the name. The unit "米后" is found at 3, so the digits 0..3 get size 38 and
     * the unit 3..5 gets size 21. "进入" at 6..8 is grey at size 21, and everything from 8 on,
     * including the newline, becomes the road name at size 24. Any distance not ending in 米 is
     * expected to contain 公里后.
     */
    private void updateNextRoadText() {
        String distance = NaviUtil2.distance2string(mDistance, false);
        // The "|" placeholder becomes a newline, splitting the text into a distance line and a
        // road-name line. This matches setMaxLines(2). A null road name is shown as empty.
        String fullText = String.format(Locale.getDefault(), "%s后 进入|%s", distance, mNextRoadName == null ? "" : mNextRoadName).replace("|", "\n");
        int[] allSizePos;
        if (distance.endsWith("米")) {
            int firstIndex = fullText.indexOf("米后");
            allSizePos = new int[]{firstIndex, firstIndex + 2};
        } else {
            int firstIndex = fullText.indexOf("公里后");
            allSizePos = new int[]{firstIndex, firstIndex + 3};
        }
        int enterStart = fullText.indexOf("进入");
        int enterEnd = enterStart + 2;
        SpannableString spString = new SpannableString(fullText);
        // 距离大小
        spString.setSpan(new AbsoluteSizeSpan(38, true), 0, allSizePos[0], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //距离颜色
        spString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, allSizePos[0], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //距离样式
        spString.setSpan(new StyleSpan(Typeface.BOLD), 0, allSizePos[0], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //单位大小
        spString.setSpan(new AbsoluteSizeSpan(21, true), allSizePos[0], allSizePos[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //单位颜色
        spString.setSpan(new ForegroundColorSpan(Color.WHITE), allSizePos[0], allSizePos[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //单位样式
        spString.setSpan(new StyleSpan(Typeface.BOLD), allSizePos[0], allSizePos[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //进入 大小
        spString.setSpan(new AbsoluteSizeSpan(21, true), enterStart, enterEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //进入 颜色
        spString.setSpan(new ForegroundColorSpan(Color.GRAY), enterStart, enterEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //进入 样式
        spString.setSpan(new StyleSpan(Typeface.BOLD), enterStart, enterEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //道路名称 大小
        spString.setSpan(new AbsoluteSizeSpan(24, true), enterEnd, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //道路名称 颜色
        spString.setSpan(new ForegroundColorSpan(Color.WHITE), enterEnd, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //道路名称 样式
        spString.setSpan(new StyleSpan(Typeface.NORMAL), enterEnd, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        nextRoadText.setText(spString);
    }

    /**
     * Builds the view tree once. panelContainer gets a generated id so the lane image can be laid
     * out BELOW it. enlargedImage is added after the card with the same margins, so it sits over
     * the card and is drawn on top of it.
     */
    private void initViews(Context context) {

        panelContainer = new LinearLayout(context);
        int id = ViewIdGenerator.generateViewId();
        panelContainer.setId(id);
        panelContainer.setGravity(Gravity.NO_GRAVITY);
        mTurnIcon = new ImageView(context);
        nextRoadText = new TextView(context);
        nextRoadText.setMaxLines(2);
        nextRoadText.setEllipsize(TextUtils.TruncateAt.END);
        nextRoadText.setTextSize(NaviUtil2.dp2px(context, 10));

        guidedLaneImage = new ImageView(context);
        guidedLaneImage.setScaleType(ImageView.ScaleType.FIT_XY);
        enlargedImage = new ImageView(context);
        enlargedImage.setScaleType(ImageView.ScaleType.FIT_END);
        enlargedImage.setOnClickListener(new CloseEnlargedIntersectionListener(this));

        int width = (int) NaviUtil2.dp2px(context, 72);
        int height = (int) NaviUtil2.dp2px(context, 72);

        LinearLayout.LayoutParams turnIconLp = new LinearLayout.LayoutParams(width, height);
        turnIconLp.topMargin = (int) NaviUtil2.dp2px(context, 13);
        turnIconLp.leftMargin = (int) NaviUtil2.dp2px(context, 7);
        turnIconLp.rightMargin = (int) NaviUtil2.dp2px(context, 15);
        panelContainer.addView(mTurnIcon, turnIconLp);

        LinearLayout.LayoutParams roadTextLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        roadTextLp.topMargin = (int) NaviUtil2.dp2px(context, 9);
        roadTextLp.leftMargin = (int) NaviUtil2.dp2px(context, 5);
        roadTextLp.rightMargin = (int) NaviUtil2.dp2px(context, 13);
        panelContainer.addView(nextRoadText, roadTextLp);

        int heightContainer = (int) NaviUtil2.dp2px(context, 100);

        RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, heightContainer);
        containerLp.topMargin = (int) NaviUtil2.dp2px(context, 10);
        containerLp.leftMargin = (int) NaviUtil2.dp2px(context, 10);
        containerLp.rightMargin = (int) NaviUtil2.dp2px(context, 10);
        addView(panelContainer, containerLp);

        RelativeLayout.LayoutParams enlargedLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        enlargedLp.topMargin = (int) NaviUtil2.dp2px(context, 10);
        enlargedLp.leftMargin = (int) NaviUtil2.dp2px(context, 10);
        enlargedLp.rightMargin = (int) NaviUtil2.dp2px(context, 10);
        addView(enlargedImage, enlargedLp);

        int heightCrossroads = (int) NaviUtil2.dp2px(context, 48);

        RelativeLayout.LayoutParams croLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, heightCrossroads);
        croLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        croLp.addRule(RelativeLayout.BELOW, id);
        croLp.topMargin = (int) NaviUtil2.dp2px(context, 10);
        addView(guidedLaneImage, croLp);
    }

    /**
     * Scales the source into a half-size copy of the enlarged area, whose height is width*291/340.
     * For example, a 680px-wide view gives lp.height 582 and a 340x291 bitmap with 8dp rounded
     * corners. Before layout the width is 0, so the scaling branch is skipped and the source
     * bitmap is not recycled.
     */
    private void updateEnlarged(Bitmap bitmap) {
        this.enlargedImage.setVisibility(this.enlargedVisible ? VISIBLE : GONE);
        if (bitmap != null && !bitmap.isRecycled()) {
            ViewGroup.LayoutParams lp = this.enlargedImage.getLayoutParams();
            int newWidthAndHeight = this.enlargedImage.getWidth() * 291 / 340;
            lp.height = newWidthAndHeight;
            int w = this.enlargedImage.getWidth() * 5 / 10;
            int h = lp.height * 5 / 10;
            if (w > 0 && h > 0) {
                Bitmap scaleBitmap = null;
                try {
                    Log.d("updateEnlarged", "updateEnlarged recycleBitmap : " + bitmap + " scaleBitmap : " + scaleBitmap);

                    int min = w * h;
                    Log.d("updateEnlarged", "w h : " + min + " w : " + w + " height: " + h);
                    scaleBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
                    this.mBitmap = NaviUtil2.getRoundedCornerBitmap(scaleBitmap, NaviUtil2.dp2px(this.getContext(), 8));
                } catch (OutOfMemoryError ex) {
                    // out of memory: give up on this update after releasing the bitmaps
                    return;
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    this.mBitmap = null;
                } finally {
                    this.recycleBitmap(bitmap);
                    this.recycleBitmap(scaleBitmap);
                }
                if (this.mBitmap != null && !this.mBitmap.isRecycled()) {
                    this.enlargedImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    this.enlargedImage.setImageBitmap(this.mBitmap);
                    // h, half the enlarged image's height, becomes the y used for the lane image's
                    // margin.
                    this.adjustContainerMargin(this.mBitmap != null, h);
                } else {
                    this.enlargedImage.setImageBitmap(null);
                    this.adjustContainerMargin(false, 0);
                }
            }
        } else {
            this.enlargedImage.setImageBitmap(null);
            this.adjustContainerMargin(false, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.d("navisdk_carnavipanel", "onTouchEvent");
        // Releasing a touch hides the enlarged image and recycles its bitmap. Returning false
        // leaves the event unconsumed.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (enlargedVisible) {
                setEnlargedIntersectionVisible(false);
            }
        }
        return false;
    }

    public void setDayNightMode(boolean dayNightMode) {
        if (this.dayNightMode != dayNightMode) {
            this.dayNightMode = dayNightMode;
            panelContainer.setBackgroundDrawable(createBackgroundDrawable(dayNightMode));
        }
    }

    /**
     * Hiding recycles mBitmap, so showing the image again displays nothing until
     * updateEnlargedIntersection supplies a new bitmap.
     */
    public void setEnlargedIntersectionVisible(boolean visible) {
        if (this.enlargedImage == null) {
            return;
        }
        if (visible) {
            this.enlargedImage.setVisibility(VISIBLE);
            this.enlargedVisible = true;
        } else {
            this.enlargedImage.setVisibility(GONE);
            this.enlargedVisible = false;
            this.recycleBitmap(this.mBitmap);
        }
    }

    public void setGuidedLaneVisible(boolean visible) {
        if (visible) {
            this.guidedLaneImage.setVisibility(VISIBLE);
            guidedLaneVisible = true;
        } else {
            this.guidedLaneImage.setVisibility(GONE);
            guidedLaneVisible = false;
        }
    }

    /**
     * Removes every child view. The fields still refer to the detached views, so later updates
     * change views that are no longer shown.
     */
    public void stopNavi() {
        removeAllViews();
    }

    /**
     * A null bitmap releases the current image; updateEnlarged then clears the view and resets the
     * lane margin. An already recycled bitmap is ignored. A usable bitmap is recycled by
     * updateEnlarged once the view has a size and a scaled copy has been attempted.
     */
    public void updateEnlargedIntersection(Bitmap bitmap) {
        TLog.d("navisdk_carnavipanel", 4, "updateEnlargedIntersection " + bitmap);
        if (bitmap == null) {
            this.recycleBitmap(this.mBitmap);
        }
        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }
        updateEnlarged(bitmap);
    }

    /**
     * Shows a copy with 8dp rounded corners. The passed bitmap is not recycled here, and the
     * visibility flag is reapplied on every call.
     */
    public void updateGuidedLine(Bitmap bitmap) {
        TLog.d("navisdk_carnavipanel", 4, "updateGuidedLine " + bitmap);
        int visiblity = guidedLaneVisible ? VISIBLE : GONE;
        guidedLaneImage.setVisibility(visiblity);
        if (bitmap != null) {
            Bitmap rcBitmap = NaviUtil2.getRoundedCornerBitmap(bitmap, NaviUtil2.dp2px(getContext(), 8));
            guidedLaneImage.setImageBitmap(rcBitmap);
        } else {
            guidedLaneImage.setImageBitmap(null);
        }

    }

    public void updateTurnIcon(Bitmap bitmap) {
        this.mTurnIcon.setImageBitmap(bitmap);
    }

    public void setNextRoadName(String roadName) {
        this.mNextRoadName = roadName;
        updateNextRoadText();
    }

    private GradientDrawable createBackgroundDrawable(boolean dayNightMode) {
        int color = dayNightMode ? Color.parseColor("#000000") : Color.parseColor("#333333");
        float radius = NaviUtil2.dp2px(getContext(), 8);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Rebuilds the whole styled text. Until setNextRoadName is called the road line is empty, and
     * until setDistance is called the distance is formatted from 0.
     */
    public void setDistance(int curRouteRemainDistance) {
        this.mDistance = curRouteRemainDistance;
        updateNextRoadText();
    }
}
