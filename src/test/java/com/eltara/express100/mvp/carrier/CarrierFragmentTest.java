/*
 * Waits until the local carrier store holds eight companies, opens the carrier screen, and records
 * each laid-out row's letter header. A blank entry stands for a row whose header is not visible.
 * It then taps one carrier's row with a real down/up touch pair and expects the screen to finish
 * with RESULT_OK and that carrier's code in the "code" extra. The tall screen qualifier keeps all
 * eight rows laid out at once, so getChildAt reaches every one of them.
 */
package com.eltara.express100.mvp.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.data.CompanyRepositoryImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 6: the carrier list from the local store, grouped by first letter; a tap returns the code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CarrierFragmentTest {

    @Test
    public void listsStoredCarriersUnderTheirLetterAndATapReturnsTheCode() throws Exception {
        TestApp.launch();
        // The screen is built only after the store is filled, because it lists whatever is stored
        // when it loads.
        TestApp.waitFor(() -> CompanyRepositoryImpl.getInstance().getCompanies().blockingFirst().size() == 8);
        CarrierActivity carriers = Robolectric.buildActivity(CarrierActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarrierActivity.class)).setup().get();
        TestApp.idle(300);
        RecyclerView list = carriers.findViewById(R.id.rv_list);
        List<String> letters = new ArrayList<>();
        View maple = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView letter = row.findViewById(R.id.carrier_item_character);
            // A hidden header is recorded as an empty string. So "[H, J, L, , M, S, , T]" means
            // the fourth and seventh rows share the initial of the row above.
            letters.add(letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : "");
            if ("Maple Parcel Post".equals(((TextView) row.findViewById(R.id.carrier_item_country)).getText().toString())) {
                maple = row;
            }
        }
        assertEquals("[H, J, L, , M, S, , T]", letters.toString());

        // The row's left and top are relative to the list, so this is the row's centre in the
        // list's coordinates, which is where the touch is sent.
        float x = maple.getLeft() + maple.getWidth() / 2f;
        float y = maple.getTop() + maple.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, are read by the list as a tap rather
        // than a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.idle(100);
        assertEquals(Activity.RESULT_OK, shadowOf(carriers).getResultCode());
        // The tapped carrier's code is returned in the "code" string extra.
        assertEquals("maplepost", shadowOf(carriers).getResultIntent().getStringExtra("code"));
        assertTrue(carriers.isFinishing());
    }
}
