/*
 * Walks a tracking query from the floating button through the track screen to the result screen,
 * and checks what the result shows and saves. Each test calls start, which logs out, launches the
 * main screen, enters a number and a note, and keeps the result activity, its controller and its
 * fragment in fields. open also calls loaded, which waits for rows. The tall screen qualifier
 * leaves the list room to lay out rows, because findViewHolderForAdapterPosition only finds rows
 * that are laid out.
 */
package com.eltara.express100.mvp.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.data.Express;
import com.eltara.express100.data.ExpressRepositoryImpl;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.mvp.base.BaseListFragment;
import com.eltara.express100.mvp.carrier.CarrierActivity;
import com.eltara.express100.mvp.home.ExpressListFragment;
import com.eltara.express100.mvp.home.HomeActiveFragment;
import com.eltara.express100.mvp.main.MainActivity;
import com.eltara.express100.mvp.track.TrackActivity;
import com.eltara.express100.mvp.web.WebPageActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 (query result) and 5 (query result actions). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class QueryResultFragmentTest {
    /**
     * Set by start and read by every helper; each test begins with start.
     */
    private MainActivity main;
    private ActivityController<QueryResultActivity> screen;
    private QueryResultActivity activity;
    private QueryResultFragment fragment;

    private void open(String number, String note) throws Exception {
        start(number, note);
        loaded();
    }

    private void start(String number, String note) throws Exception {
        // Logging out first means the parcel is saved under the "0" repository instance that the
        // tests read.
        UserDataCacheManager.logout();
        main = TestApp.launch();
        main.findViewById(R.id.fab).performClick();
        TrackActivity track = Robolectric.buildActivity(TrackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) track.findViewById(R.id.track_fragment_et_track_number)).setText(number);
        ((EditText) track.findViewById(R.id.track_fragment_et_track_note)).setText(note);
        track.findViewById(R.id.track_fragment_track_number).performClick();
        // The controller is kept so the closing test can drive pause, stop and destroy itself.
        screen = Robolectric.buildActivity(QueryResultActivity.class,
                shadowOf(track).getNextStartedActivity()).setup();
        activity = screen.get();
        fragment = (QueryResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("QueryResultFragment");
    }

    /**
     * Idles 500 ms, polls until the fragment holds rows, then idles 100 ms more so the rows are
     * bound before views are read. Callers clear dataList first when it already holds rows, or the
     * poll would pass at once.
     */
    private void loaded() throws Exception {
        TestApp.idle(500);
        TestApp.waitFor(() -> fragment.dataList.size() > 0);
        TestApp.idle(100);
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    /**
     * Reads the first item of the primary clip, so it fails if nothing was copied.
     */
    private String clip() {
        return String.valueOf(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText());
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null. A view that is
     * not a group skips the loop and is tested itself.
     */
    private static EditText editText(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    /**
     * Gathers parcel numbers from every child fragment of MainFragment that matches tab.
     * isInstance also matches subclasses, and each row is cast to Express.
     */
    private List<String> numbers(Class<?> tab) {
        List<String> numbers = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("MainFragment")
                .getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                for (Object e : ((BaseListFragment<?, ?>) f).dataList) {
                    numbers.add(((Express) e).getExpNumber());
                }
            }
        }
        return numbers;
    }

    @Test
    public void resultShowsHeaderTimelinesAndCarriersIsSavedAndPullQueriesAgain() throws Exception {
        open("JE100200300CN", "Gift");
        assertEquals("Gift", text(fragment.getView(), R.id.query_result_item_tv_first_line));
        assertEquals("JE100200300CN", text(fragment.getView(), R.id.query_result_item_tv_second_line));
        assertEquals(R.mipmap.list_icon_qianshou, shadowOf(((ImageView) view(R.id.query_result_item_kdCircleImageView))
                .getDrawable()).getCreatedFromResId());
        List<String> rows = new ArrayList<>();
        // Item type 2 is a carrier's timeline header and 3 is a tracking entry; any other type is
        // recorded as the carrier card row.
        for (QueryResultItem item : fragment.dataList) {
            rows.add(item.getItemType() == 2 ? item.getLogisticHeader().mLogisticHeaderText
                    : item.getItemType() == 3 ? item.getQueryResult().getContext() : "carriers");
        }
        // The destination carrier's timeline comes first with its newest entry on top, followed by
        // the origin carrier's timeline.
        assertEquals("[carriers, 目的地-Harbor Parcel Service, Delivered, signed for by the recipient, "
                + "Out for delivery, Cleared customs, Arrived in the destination country, 运输信息-Jade Express, "
                + "Handed over to the destination carrier, Departed the export hub, Picked up from the sender]",
                rows.toString());
        // Adapter position 3 is the Out for delivery entry in the list above: 0 is the carriers
        // row, 1 the header and 2 the delivered entry.
        View latest = ((RecyclerView) view(R.id.rv_list)).findViewHolderForAdapterPosition(3).itemView;
        assertEquals("2024.03.09 14:20", text(latest, R.id.query_result_item_tv_date) + " "
                + text(latest, R.id.query_result_item_tv_time));
        assertEquals(R.mipmap.image_exp_status_ok, shadowOf(((ImageView) latest.findViewById(R.id.img_status))
                .getDrawable()).getCreatedFromResId());
        assertEquals("Jade Express", text(view(R.id.query_result_item_start_carrierInfoView),
                R.id.query_result_item_tv_carrier_name));
        assertEquals("Harbor Parcel Service", text(view(R.id.query_result_item_end_carrierInfoView),
                R.id.query_result_item_tv_carrier_name));

        // Status 3 and the newest entry's text are saved with the note, and the parcel appears on
        // the delivered tab.
        Express stored = ExpressRepositoryImpl.getInstance("0").findByNumber("JE100200300CN");
        assertEquals(3, stored.getStatus());
        assertEquals("Gift", stored.getRemark());
        assertEquals("Delivered, signed for by the recipient", stored.getLastRemark());
        assertTrue(numbers(HomeActiveFragment.class).contains("JE100200300CN"));

        // Cleared so that loaded waits for the pull's own reply; the same ten rows must come back.
        fragment.dataList.clear();
        ((SmartRefreshLayout) view(R.id.smart_refresh_layout)).autoRefresh();
        loaded();
        assertEquals(10, fragment.dataList.size());
    }

    @Test
    public void headerCopiesTheNumberEditsTheNoteAndDeletesToTheRecycleBin() throws Exception {
        open("MP778899001CA", "");
        // This number's parcel must be on the ExpressListFragment tab right after the query.
        assertTrue(numbers(ExpressListFragment.class).contains("MP778899001CA"));
        shadowOf(activity).clickMenuItem(R.id.action_copy_number);
        assertEquals("MP778899001CA", clip());
        assertEquals(activity.getString(R.string.query_result_number_copy_success), ShadowToast.getTextOfLatestToast());

        // Tapping the number line opens the note dialog, filled with the current empty note.
        view(R.id.query_result_item_tv_second_line).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.action_edit_note),
                text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        assertEquals("", editText(dialog.getWindow().getDecorView()).getText().toString());
        editText(dialog.getWindow().getDecorView()).setText("Books");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        // Once a note is set it takes the first line, and the number moves to the second.
        assertEquals("Books", text(fragment.getView(), R.id.query_result_item_tv_first_line));
        assertEquals("MP778899001CA", text(fragment.getView(), R.id.query_result_item_tv_second_line));
        assertEquals(activity.getString(R.string.query_result_note_modified), ShadowToast.getTextOfLatestToast());
        assertEquals("Books", ExpressRepositoryImpl.getInstance("0").findByNumber("MP778899001CA").getRemark());

        // Delete sets state 1, shows a toast, finishes the screen and takes the parcel off the
        // main tab.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        TestApp.idle(100);
        assertEquals(1, ExpressRepositoryImpl.getInstance("0").findByNumber("MP778899001CA").getDeleteState());
        assertEquals(activity.getString(R.string.query_result_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertFalse(numbers(ExpressListFragment.class).contains("MP778899001CA"));
    }

    @Test
    public void carrierCardsPickACarrierCopyThePhoneAndOpenTheWebsite() throws Exception {
        open("LX4455667788DE", "");
        View start = view(R.id.query_result_item_start_carrierInfoView);
        View end = view(R.id.query_result_item_end_carrierInfoView);
        // The phone icon copies the start carrier's number to the clipboard. The website icon
        // opens the in-app web page with the carrier's url as an extra.
        start.findViewById(R.id.query_result_item_iv_phone_call).performClick();
        assertEquals("+49 30 5550 1200", clip());
        end.findViewById(R.id.query_result_item_iv_website).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://sakura-logi.example", web.getStringExtra("url"));

        end.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarrierActivity.class.getName(), pick.getComponent().getClassName());
        // The carrier screen is answered with a chosen code. Clearing dataList first makes loaded
        // wait for the rows that come back after the pick.
        fragment.dataList.clear();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("code", "harborparcel"));
        loaded();
        // Only the destination code changes: the end card shows the chosen carrier and the start
        // card keeps its own.
        assertEquals("harborparcel", ExpressRepositoryImpl.getInstance("0").findByNumber("LX4455667788DE").getComCodeDest());
        assertEquals("Harbor Parcel Service", text(view(R.id.query_result_item_end_carrierInfoView),
                R.id.query_result_item_tv_carrier_name));
        assertEquals("Linden Express", text(view(R.id.query_result_item_start_carrierInfoView),
                R.id.query_result_item_tv_carrier_name));
    }

    @Test
    public void closingTheScreenWhileTheQueryWaitsDropsItsReply() throws Exception {
        // Calls start without loaded, so the query is still unanswered while the socket below
        // holds the server.
        start("TD2024060588GB", "");
        // The stand-in server answers one request at a time, so an unfinished one holds up the
        // query the way a slow network would.
        try (Socket slow = new Socket(InetAddress.getLoopbackAddress(), Integer.getInteger("stub.port"))) {
            // The header declares a one-byte body and sends none, so this request stays unfinished
            // until the socket closes.
            slow.getOutputStream().write(("POST /internation/mobile/mobileapi.do HTTP/1.1\r\n"
                    + "Host: 127.0.0.1\r\nContent-Length: 1\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            Thread.sleep(200);
            TestApp.idle(500);
            // With no note, the header's first line shows the number even while the timeline rows
            // are still missing.
            TestApp.waitFor(() -> "TD2024060588GB".equals(
                    text(fragment.getView(), R.id.query_result_item_tv_first_line)));
            // The screen is destroyed while the reply is held back. Closing the socket at the end
            // of the try block then frees the server to answer.
            screen.pause().stop().destroy();
        }
        // A second lets any reply arrive and be posted; an empty list shows it was dropped after
        // destroy.
        Thread.sleep(1000);
        TestApp.idle(100);
        assertTrue(fragment.dataList.isEmpty());
    }
}
