/*
 * Draws a speech-bubble background behind the layout's children: a rounded rectangle inset by the
 * padding fields, plus a triangular arrow on one edge. The arrow triangle is built once in
 * initAttributes. Each onDraw rebuilds the bubble outline, places the arrow with buildArrowMatrix,
 * and paints the outline twice: first with the shadowed fill, then slightly scaled down with the
 * white paint on top. The size, padding, stroke, corner and color fields are static, so attribute
 * values read by any instance replace them for every instance. setArrow only stores direction and
 * offset, which are read at the next draw.
 */
package com.lanvavik.spoon.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.lanvavik.spoon.R;

public class BubbleRelativeLayout extends RelativeLayout {

    /**
     * Arrow length unit in pixels; the triangle reaches 1.5 times this along its axis.
     */
    public static int arrowSize = 30;

    /**
     * Used both as the bubble inset and as the view padding; when XML attributes are given, each
     * missing padding falls back to arrowSize instead of these values.
     */
    public static int paddingLeft = 30;
    public static int paddingRight = 30;
    public static int paddingTop = 30;
    public static int paddingBottom = 30;

    public static int arrowMargin = 30;

    public static float strokeWidth = 2f;
    public static float cornerRadius = 8f;
    public static int shadowColor = Color.argb(100, 0, 0, 0);


    /**
     * Smallest pixel distance from either end of an edge to the arrow tip, 30 + 30 = 60 by
     * default; recomputed whenever attributes are read.
     */
    public static float arrowInset = arrowSize + arrowMargin;

    private Paint gradientPaint = null;

    private final Path bubblePath = new Path();
    private final Path arrowPath = new Path();
    private final Paint fillPaint = new Paint(Paint.DITHER_FLAG);

    private BubbleConfigListener configListener = null;

    /**
     * Pixel distance of the arrow tip along its edge; buildArrowMatrix raises it to at least
     * arrowInset, so the default of .75 becomes 60.
     */
    private float arrowOffset = .75f;
    private ArrowDirection arrowDirection = ArrowDirection.LEFT;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }
    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which
     * truncates to 21.
     */
    private int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        // The view asks to fill its parent in both directions.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (attrs != null) {

            // Attributes are read by their position in R.styleable.bubble, so each index must
            // match that declaration's order.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.bubble);

            try {
                arrowSize = array.getDimensionPixelSize(2, arrowSize);

                // Read after arrowSize, so a padding left out of the XML defaults to the arrow
                // size just read.
                paddingLeft = array.getDimensionPixelSize(4, arrowSize);
                paddingRight = array.getDimensionPixelSize(5, arrowSize);
                paddingTop = array.getDimensionPixelSize(6, arrowSize);
                paddingBottom = array.getDimensionPixelSize(3, arrowSize);

                shadowColor = array.getInt(7, shadowColor);

                arrowMargin = array.getDimensionPixelSize(1, arrowMargin);

                arrowInset = arrowSize + arrowMargin;

                // Read with getFloat rather than as dimensions, so no density conversion is
                // applied to these two values.
                strokeWidth = array.getFloat(8, strokeWidth);
                cornerRadius = array.getFloat(0, cornerRadius);
            } finally {
                if (array != null) {
                    array.recycle();
                }
            }
        }
        fillPaint.setColor(shadowColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeCap(Paint.Cap.BUTT);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStrokeJoin(Paint.Join.MITER);
        fillPaint.setPathEffect(new CornerPathEffect(cornerRadius));
        // A software layer is used so the shadow layer set on fillPaint is rendered; the later
        // call below replaces this layer paint with gradientPaint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, fillPaint);
        }

        // Copied before setShadowLayer, so only fillPaint casts the shadow. The white-to-white
        // shader replaces the color set next for drawing, which leaves a plain white fill.
        gradientPaint = new Paint(fillPaint);
        gradientPaint.setColor(ContextCompat.getColor(getContext(),R.color.bubble_backgroud));
        gradientPaint.setShader(new LinearGradient(100f, 0f, 100f, 200f, Color.WHITE, Color.WHITE, Shader.TileMode.CLAMP));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, gradientPaint);
        }
        // Shadow with blur radius 2 and offset (2, 5), drawn in shadowColor.
        fillPaint.setShadowLayer(2.0f, 2.0f, 5, shadowColor);
        // Built only here and never reset, so a later change to arrowSize does not resize the
        // arrow.
        buildArrowPath();
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public enum ArrowDirection {
        TOP, LEFT, RIGHT, BOTTOM, NONE
    }

    /**
     * Maps the left-pointing arrow template onto the chosen edge: it rotates about the tip, then
     * moves the tip there. Example with arrowInset 60, offset 100, width 300, height 400: LEFT
     * puts the tip at (0, min(100, 340)) = (0, 100). RIGHT rotates 180 and uses (300, 100). TOP
     * rotates 90 and uses (min(100, 240), 0) = (100, 0). BOTTOM rotates 270 and uses (100, 400).
     */
    private Matrix buildArrowMatrix(float width, float height) {

        float offsetX, offsetY;

        offsetX = width;
        offsetY = height;

        // The max keeps the tip at least arrowInset from the start of the edge; the min calls keep
        // it arrowInset short of the end.
        float offset = Math.max(arrowOffset, arrowInset);
        float verticalOffset = Math.min(offset, (height) - arrowInset);

        Matrix matrix = new Matrix();

        switch (arrowDirection) {
            case TOP:
                offsetX = Math.min(offset, (width) - arrowInset);
                matrix.postRotate(90);
                offsetY = 0;
                break;
            case RIGHT:
                offsetY = Math.min(offset, (height) - arrowInset);
                matrix.postRotate(180);
                break;
            case BOTTOM:
                offsetX = Math.min(offset, (width) - arrowInset);
                matrix.postRotate(270);
                break;
            default:
                // LEFT and NONE: arrow on the left edge
                offsetY = verticalOffset;
                offsetX = 0;
                break;
        }

        matrix.postTranslate(offsetX, offsetY);

        return matrix;
    }

    /**
     * Triangle with its tip at the origin and its base to the right. With arrowSize 30 the base
     * runs from (45, -20) to (45, 20), so the arrow points left before any rotation.
     */
    private void buildArrowPath() {

        arrowPath.moveTo(0, 0);
        arrowPath.lineTo((arrowSize) * 1.5f, -arrowSize / 1.5f);
        arrowPath.lineTo((arrowSize) * 1.5f, arrowSize / 1.5f);
        arrowPath.close();

    }

    /**
     * Only stores the values; nothing is redrawn until the view is next drawn.
     */
    public void setArrow(ArrowDirection direction, float offset) {
        arrowOffset = offset;
        arrowDirection = direction;
    }

    /**
     * Forwards configuration changes to the listener, when one is set.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(null != this.configListener) {
            this.configListener.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The bubble is sized from the canvas dimensions.
        final float contentWidth = canvas.getWidth();
        final float contentHeight = canvas.getHeight();

        // rewind clears the previous frame's outline so shapes do not accumulate across draws.
        bubblePath.rewind();
        // The body is inset by the static paddings. The arrow is appended into the same path, so
        // both are filled in one pass.
        bubblePath.addRoundRect(new RectF(paddingLeft, paddingTop,
                        contentWidth -paddingRight, contentHeight-paddingBottom),
                cornerRadius, cornerRadius, Path.Direction.CW);
        bubblePath.addPath(arrowPath, buildArrowMatrix(contentWidth,
                contentHeight));
        canvas.drawPath(bubblePath, fillPaint);

        final int saveCount = canvas.save();
        // Scaling about the center shrinks the white pass by strokeWidth in total per axis,
        // leaving a rim of the shadowed fill visible as a border. Width 400 and stroke 2 give a
        // factor of 0.995, about 1 px per side.
        canvas.scale((contentWidth - strokeWidth) / contentWidth, (contentHeight - strokeWidth)
                / contentHeight, contentWidth / 2, contentHeight / 2);

        canvas.drawPath(bubblePath, gradientPaint);
        canvas.restoreToCount(saveCount);
    }

    public interface BubbleConfigListener {
        void onConfigurationChanged(Configuration newConfig);
    }
    public void setBubbleLayoutChangeListener(BubbleConfigListener configListener) {
        this.configListener = configListener;
    }
}
