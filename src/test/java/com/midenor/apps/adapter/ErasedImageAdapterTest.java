/*
 * Checks ErasedImageAdapter's selection mode in a two-column grid under Robolectric. A tap before
 * any long press selects nothing, a long press starts selection and selects its image, and later
 * taps toggle each image, with the checked overlay following the model's selected flag. Every
 * click also reaches the listener with the image, whether it was a long click, and its position.
 * row() lays the list out at a fixed 600 by 800 so view holders exist before they are read.
 */
package com.midenor.apps.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.backgrounderaser.R;
import com.midenor.apps.datamodel.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ErasedImageAdapterTest {

    RecyclerView recyclerView;

    View row(int position) {
        shadowOf(getMainLooper()).idle();
        // RecyclerView binds rows only during layout; without this measure and layout pass,
        // findViewHolderForAdapterPosition returns null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 600, 800);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    boolean overlayShown(int position) {
        return row(position).findViewById(R.id.checkedLayout).getVisibility() == View.VISIBLE;
    }

    /**
     * A down event, a second of looper time to pass the long-press timeout, then an up event
     * complete a long press through the platform's own detection.
     */
    void longPress(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void longPressStartsSelectionAndTapsToggleIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Image first = new Image("/sdcard/first.png");
        Image second = new Image("/sdcard/second.png");
        ErasedImageAdapter adapter = new ErasedImageAdapter(activity, new ArrayList<Object>(Arrays.asList(first, second)), false);
        final List<String> clicks = new ArrayList<>();
        adapter.setOnRecyclerViewItemClick(new onRecyclerViewItemClick() {
            @Override
            public void onItemClick(Object object, boolean isLongClick, int position) {
                clicks.add(((Image) object).getPath() + " " + isLongClick + " " + position);
            }
        });
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);

        // A tap before selection mode is reported as a plain click and leaves the image
        // unselected.
        row(1).performClick();
        assertFalse(second.isSelected());
        assertFalse(overlayShown(1));

        longPress(row(0));
        assertTrue(first.isSelected());
        assertTrue(overlayShown(0));

        row(1).performClick();
        assertTrue(second.isSelected());
        assertTrue(overlayShown(1));
        // A second tap unselects the second image, while the first stays selected and selection
        // mode continues.
        row(1).performClick();
        assertFalse(second.isSelected());
        assertFalse(overlayShown(1));
        assertTrue(overlayShown(0));

        // Clicks are recorded in order; once selection mode has started, taps are reported with
        // isLongClick true.
        assertEquals(Arrays.asList("/sdcard/second.png false 1", "/sdcard/first.png true 0",
                "/sdcard/second.png true 1", "/sdcard/second.png true 1"), clicks);
    }
}
