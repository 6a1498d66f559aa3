// Stand-in for MagicIndicator's LinePagerIndicator: a rounded line at the bottom that slides with the pages.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The library also has MODE_WRAP_CONTENT (1), which sizes the line to the title's content; this
 * stub has no such mode, and any mode other than MODE_EXACTLY draws as MODE_MATCH_EDGE.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line has the width set by setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private List<Integer> colors = new ArrayList<>();
    private List<PositionData> positions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private final ArgbEvaluator argb = new ArgbEvaluator();

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /** One color per page, cycled; the line blends between them while swiping. */
    public void setColors(Integer... colors) {
        this.colors = new ArrayList<>(Arrays.asList(colors));
        invalidate();
    }

    /** How far the line's left end has moved for a swipe offset (0..1). */
    protected float startFraction(float offset) {
        return offset;
    }

    /** How far the line's right end has moved for a swipe offset (0..1). */
    protected float endFraction(float offset) {
        return offset;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions.isEmpty()) return;
        int n = positions.size();
        PositionData cur = positions.get(Math.min(Math.max(position, 0), n - 1));
        // On the last title, next reuses that title's bounds, so the line stays put; the library
        // instead imagines a title past the last one.
        PositionData next = positions.get(Math.min(Math.max(position + 1, 0), n - 1));
        float curLeft, curRight, nextLeft, nextRight;
        if (mode == MODE_EXACTLY) {
            curLeft = cur.horizontalCenter() - lineWidth / 2f;
            curRight = curLeft + lineWidth;
            nextLeft = next.horizontalCenter() - lineWidth / 2f;
            nextRight = nextLeft + lineWidth;
        } else {
            curLeft = cur.mLeft;
            curRight = cur.mRight;
            nextLeft = next.mLeft;
            nextRight = next.mRight;
        }
        line.left = curLeft + (nextLeft - curLeft) * startFraction(positionOffset);
        line.right = curRight + (nextRight - curRight) * endFraction(positionOffset);
        line.bottom = getHeight();
        line.top = getHeight() - lineHeight;
        if (!colors.isEmpty()) {
            int c1 = colors.get(Math.abs(position) % colors.size());
            int c2 = colors.get(Math.abs(position + 1) % colors.size());
            paint.setColor((Integer) argb.evaluate(positionOffset, c1, c2));
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions.isEmpty() || line.width() <= 0) return;
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
