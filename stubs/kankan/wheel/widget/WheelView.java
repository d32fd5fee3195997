package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Stand-in for android-wheel's WheelView (the library is not served): shows the current item of
 * its adapter; a tap on the upper half goes to the previous item, on the lower half to the next.
 */
public class WheelView extends FrameLayout {
    private AbstractWheelTextAdapter adapter;
    private int currentItem = 0;
    private boolean cyclic = false;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Wraps round on a cyclic wheel, else stays within the items. */
    public void setCurrentItem(int index) {
        int count = adapter.getItemsCount();
        currentItem = cyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
        View cached = getChildCount() > 0 ? getChildAt(0) : null;
        removeAllViews();
        addView(adapter.getItem(currentItem, cached, this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP)
            setCurrentItem(currentItem + (event.getY() < getHeight() / 2f ? -1 : 1));
        return true;
    }
}
