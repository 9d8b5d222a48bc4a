/*
 * Builds, entirely in code, a rounded dark panel with a turn icon beside a road-name label, and
 * holds the current maneuver data in public fields. The constructor nests a horizontal
 * LinearLayout inside this RelativeLayout. Touch handling consumes every event and turns each
 * finger release into a click.
 */
package app.navi.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.map.navi.utils.IdUtils;
import com.tencent.map.navi.utils.MapUtil;

public class TurnGuideView extends RelativeLayout {
    public TextView roadNameView;
    public ImageView iconView;
    /**
     * None of the maneuver fields are read in this class, so callers write and read them directly.
     */
    public int mAction;
    public String mNextRoadName;
    public int mDistance;
    public boolean isIndoor;
    public int mSubAction;
    public String mKeyPointName;


    public TurnGuideView(Context context) {
        super(context);
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setId(IdUtils.generateViewId());
        parentLayout.setGravity(Gravity.NO_GRAVITY);
        GradientDrawable backgroundGd = new GradientDrawable();
        int color = Color.parseColor("#333333");
        // Sizes here are given in dp and passed through MapUtil.dp2px before use as pixel values.
        float cornerRadius = MapUtil.dp2px(this.getContext(), 8);
        backgroundGd.setShape(GradientDrawable.RECTANGLE);
        backgroundGd.setCornerRadius(cornerRadius);
        backgroundGd.setColor(color);

        parentLayout.setBackgroundDrawable(backgroundGd);

        this.iconView = new ImageView(context);
        this.roadNameView = new TextView(context);
        roadNameView.setMaxLines(2);
        roadNameView.setEllipsize(TextUtils.TruncateAt.END);
        // The unit is COMPLEX_UNIT_PX because the size has already been converted from dp.
        roadNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MapUtil.dp2px(context, 10));
        roadNameView.setGravity(Gravity.CENTER_VERTICAL);

        // The icon is a 72 dp square, and with its 7 and 15 dp side margins it takes 94 dp of
        // width. The LinearLayout's default horizontal orientation places it left of the label.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((int) MapUtil.dp2px(context, 72),
                (int) MapUtil.dp2px(context, 72));
        iconParams.topMargin = (int) MapUtil.dp2px(context, 13);
        iconParams.leftMargin = (int) MapUtil.dp2px(context, 7);
        iconParams.rightMargin = (int) MapUtil.dp2px(context, 15);
        parentLayout.addView(iconView, iconParams);

        // MATCH_PARENT gives the label the width left after the icon, and 9 dp top plus 80 dp
        // height fits inside the 100 dp panel.
        LinearLayout.LayoutParams roadParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) MapUtil.dp2px(context, 80));
        roadParams.topMargin = (int) MapUtil.dp2px(context, 9);
        roadParams.leftMargin = (int) MapUtil.dp2px(context, 5);
        roadParams.rightMargin = (int) MapUtil.dp2px(context, 13);

        parentLayout.addView(roadNameView, roadParams);

        // The panel is 100 dp tall with 10 dp margins on top and both sides.
        LayoutParams parentParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, (int) MapUtil.dp2px(context, 100));
        parentParams.topMargin = (int) MapUtil.dp2px(context, 10);
        parentParams.leftMargin = (int) MapUtil.dp2px(context, 10);
        parentParams.rightMargin = (int) MapUtil.dp2px(context, 10);
        addView(parentLayout, parentParams);

    }

    /**
     * Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture coming
     * to this view. Only ACTION_UP triggers a click, so a cancelled gesture fires none.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                super.performClick();
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
