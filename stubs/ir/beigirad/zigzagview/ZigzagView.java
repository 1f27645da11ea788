// Stand-in for ZigzagView (ir.beigirad:ZigzagView): a white card whose bottom edge is cut in a
// zigzag, like a torn-off receipt.
package ir.beigirad.zigzagview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZigzagView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float tooth;

    public ZigzagView(Context context) {
        this(context, null);
    }

    /**
     * XML zigzag attributes are ignored: the tooth is fixed at 8 dp and the card is always white,
     * while the library reads these from attributes.
     */
    public ZigzagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        tooth = 8f * getResources().getDisplayMetrics().density;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + Math.round(tooth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h - tooth);
        boolean down = true;
        for (float x = w; x > 0; x -= tooth) {
            path.lineTo(Math.max(0, x - tooth), down ? h : h - tooth);
            down = !down;
        }
        path.lineTo(0, h - tooth);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
