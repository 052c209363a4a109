/*
 * Draws a thin thumb on the list's right edge, sized and placed from the list's scroll range,
 * extent and offset. Touches that start within 24dp of that edge become jumps to the proportional
 * adapter position. onTouchEvent sets the dragging flag on such a down and clears it on up or
 * cancel. scrollTo picks the row and stores its section text. draw reads both values and shows the
 * bubble only while dragging and when there is text.
 */
package com.brivonor.directchat.scroll;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The right-edge scroll bar of a FastScrollRecyclerView. Dragging along that edge jumps to the
 * matching row, and while the drag lasts a bubble shows that row's section text, when the adapter
 * is a SectionIndexer.
 */
public class FastScroller {

    private final RecyclerView recyclerView;
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, read once at construction; every size below is a dp count times this value.
     */
    private final float density;
    /**
     * True from an accepted edge down until up or cancel; it gates move handling and the bubble.
     */
    private boolean dragging;
    /**
     * Section text of the row last jumped to, or null when the adapter is not a SectionIndexer; it
     * outlives the drag but is drawn only while dragging.
     */
    private CharSequence sectionText;

    public FastScroller(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        density = recyclerView.getResources().getDisplayMetrics().density;
        thumbPaint.setColor(Color.parseColor("#075E54"));
        bubblePaint.setColor(Color.parseColor("#128C7E"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(32 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Takes the touch when it starts on the right edge and keeps it until it ends.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down more than 24dp from the right edge is left to the list; for example, at
                // density 2 on a 1080px-wide list the touch zone starts at x = 1032.
                if (event.getX() < recyclerView.getWidth() - 24 * density) {
                    return false;
                }
                dragging = true;
                // Keeps parent views, such as a pager, from taking over the drag once the scroller
                // owns it.
                recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                scrollTo(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    scrollTo(event.getY());
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The end of the gesture is reported as handled only if this scroller had claimed
                // it, and the redraw removes the bubble.
                boolean wasDragging = dragging;
                dragging = false;
                recyclerView.invalidate();
                return wasDragging;
            // Other actions, such as extra pointers, stay with whoever already owns the gesture.
            default:
                return dragging;
        }
    }

    private void scrollTo(float y) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // With no adapter or no rows there is no target, so the touch is still taken but nothing
        // scrolls.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Touch y as a clamped share of the view height; for example, y = 900 on an 1800px list
        // with 101 rows gives 0.5 and position round(0.5 * 100) = 50.
        float fraction = Math.max(0f, Math.min(1f, y / recyclerView.getHeight()));
        int position = Math.round(fraction * (adapter.getItemCount() - 1));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A LinearLayoutManager can pin the chosen row to the top edge; other layout managers only
        // scroll it into view.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        sectionText = adapter instanceof SectionIndexer ? ((SectionIndexer) adapter).getSectionText(position) : null;
        recyclerView.invalidate();
    }

    public void draw(Canvas canvas) {
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        // With nothing to scroll no thumb is drawn, which also keeps range - extent below above
        // zero.
        if (range <= extent) {
            return;
        }
        float width = recyclerView.getWidth();
        float height = recyclerView.getHeight();
        // Thumb height is the visible share of the content, but never less than 48dp; for example,
        // a 1800px view with extent 1800 and range 18000 gives 180px.
        float thumbHeight = Math.max(48 * density, height * extent / range);
        // Maps the scroll offset range 0 to range - extent onto a thumb top of 0 to height -
        // thumbHeight, so the thumb reaches the bottom exactly at the end of the list.
        float top = (height - thumbHeight) * recyclerView.computeVerticalScrollOffset() / (range - extent);
        canvas.drawRect(width - 6 * density, top, width, top + thumbHeight, thumbPaint);
        if (dragging && sectionText != null) {
            float radius = 36 * density;
            float centerX = width - 24 * density - radius;
            // The bubble sits just left of the touch zone, centred on the thumb but clamped so the
            // whole circle stays inside the view.
            float centerY = Math.max(radius, Math.min(height - radius, top + thumbHeight / 2));
            canvas.drawCircle(centerX, centerY, radius, bubblePaint);
            // Moving the baseline by half of ascent plus descent centres the text vertically on
            // the circle.
            canvas.drawText(sectionText.toString(), centerX, centerY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    public interface SectionIndexer {
        CharSequence getSectionText(int position);
    }
}
