/*
 * Checks the track-number screen in two ways. The first test goes through the real activities,
 * from the main screen's button to the result screen, reading errors from the TextInputLayout and
 * started activities from the Robolectric shadow. The second drives TrackPresenterImpl alone with
 * a stub view and records what the presenter calls on it. Together they show which numbers are
 * refused as empty or badly formed, and how an accepted number is cleaned and passed on.
 */
package com.eltara.express100.mvp.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.mvp.main.MainActivity;
import com.eltara.express100.mvp.query.QueryResultActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3 (track a parcel) and the track-number rules of TrackPresenterImpl. */
@RunWith(RobolectricTestRunner.class)
public class TrackFragmentTest {

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void fabOpensTrackScreenThatRefusesBadNumbersAndOpensTheResult() throws Exception {
        MainActivity main = TestApp.launch();
        main.findViewById(R.id.fab).performClick();
        // Robolectric only records the intent the button starts; the test builds TrackActivity
        // from that intent.
        TrackActivity track = Robolectric.buildActivity(TrackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText number = track.findViewById(R.id.track_fragment_et_track_number);
        TextInputLayout layout = track.findViewById(R.id.track_fragment_til_track_number);

        track.findViewById(R.id.track_fragment_track_number).performClick();
        // Submitting with nothing typed gives the empty-number error.
        assertEquals(text(R.string.track_fragment_empty_number), String.valueOf(layout.getError()));
        number.setText("JE-1002");
        track.findViewById(R.id.track_fragment_track_number).performClick();
        // The hyphen makes "JE-1002" badly formed.
        assertEquals(text(R.string.track_fragment_number_format_error), String.valueOf(layout.getError()));
        // No result screen opens while the number is refused.
        assertNull(shadowOf(track).getNextStartedActivity());

        // Leading, inner and trailing whitespace is stripped: " JE100 200300CN\n" is sent as
        // "JE100200300CN".
        number.setText(" JE100 200300CN\n");
        ((EditText) track.findViewById(R.id.track_fragment_et_track_note)).setText("Gift");
        track.findViewById(R.id.track_fragment_track_number).performClick();
        assertNull(layout.getError());
        Intent next = shadowOf(track).getNextStartedActivity();
        assertEquals(QueryResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("JE100200300CN", next.getStringExtra("trackNumber"));
        assertEquals("Gift", next.getStringExtra("note"));
        assertTrue(next.getBooleanExtra("fromTrack", false));
        // The track screen finishes once the result screen is started.
        assertTrue(track.isFinishing());
    }

    @Test
    public void numberRulesTreatNullAsEmptyAndAcceptOnlyAsciiLettersAndDigits() {
        final List<String> errors = new ArrayList<>();
        // One-element arrays are mutable holders that the anonymous view can write and the test
        // can read.
        final String[] input = new String[1];
        final int[] opened = new int[1];
        TrackPresenterImpl presenter = new TrackPresenterImpl(new TrackView() {
            public void setPresenter(TrackPresenter p) {
            }

            public void openQueryResult() {
                opened[0]++;
            }

            public String getTrackNumber() {
                return input[0];
            }

            public void showNumberError(String error) {
                errors.add(error);
            }
        });
        // "NULL" in capitals counts as empty, just as the empty validator treats "null" in any
        // case.
        input[0] = "NULL";
        presenter.submit();
        assertEquals(text(R.string.track_fragment_empty_number), errors.get(errors.size() - 1));
        // Full-width digits are not ASCII, so they are refused as badly formed rather than
        // accepted as digits.
        input[0] = "１２３";
        presenter.submit();
        assertEquals(text(R.string.track_fragment_number_format_error), errors.get(errors.size() - 1));
        assertEquals(0, opened[0]);
        input[0] = "123";
        presenter.submit();
        input[0] = "abcXYZ";
        presenter.submit();
        assertEquals(2, opened[0]);
        // A passing number clears the error by passing null to showNumberError.
        assertNull(errors.get(errors.size() - 1));
    }
}
