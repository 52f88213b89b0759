/*
 * Screen for entering a tracking number and an optional note. A tap on the button goes to the
 * presenter's submit. Submit reads the cleaned number back through getTrackNumber and either sets
 * an error on the number field or calls openQueryResult. openQueryResult hands the number and note
 * to QueryResultActivity and closes this screen.
 */
package com.eltara.express100.mvp.track;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eltara.express100.R;
import com.eltara.express100.mvp.base.BaseMvpFragment;
import com.eltara.express100.mvp.query.QueryResultActivity;
import com.eltara.utils.keyboard.KeyboardUtils;

public class TrackFragment extends BaseMvpFragment<TrackPresenterImpl> implements
        TrackView {
    /**
     * Wraps the number input; its error text is set or cleared by showNumberError.
     */
    private TextInputLayout numberLayout;
    private TextView trackButton;
    private TextInputEditText trackNumberInput;
    private TextInputEditText trackNoteInput;

    /**
     * 初始化数据
     */
    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_track;
    }

    @Override
    public void initView(View v) {
        // Must run before the click listener can fire, because the constructor sets presenter
        // through setPresenter.
        new TrackPresenterImpl(this);

        trackButton = v.findViewById(R.id.track_fragment_track_number);
        numberLayout = v.findViewById(R.id
                .track_fragment_til_track_number);
        trackNumberInput = v.findViewById(R.id.track_fragment_et_track_number);
        trackNoteInput = v.findViewById(R.id.track_fragment_et_track_note);
        trackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.submit();
            }
        });
        // Opens the soft keyboard on the number field so the user can type right away.
        KeyboardUtils.showKeyboard(trackNumberInput);
    }

    @Override
    public void setPresenter(TrackPresenter presenter) {
        this.presenter = (TrackPresenterImpl) presenter;
    }

    @Override
    public String getTrackNumber() {
        // Strips outer whitespace, then all newlines and spaces; for example " AB 12\n3 " becomes
        // "AB123". Null editor text yields an empty string. Tabs inside the text are kept.
        return trackNumberInput.getText() != null ? trackNumberInput.getText().toString().trim().replaceAll("\n", "")
                .replaceAll(" ", "") : "";
    }

    @Override
    public void showNumberError(String errorText) {
        // Passing null removes any error currently shown on the number layout.
        numberLayout.setError(errorText);
    }

    @Override
    public void openQueryResult() {
        QueryResultActivity.start(activity, getTrackNumber(), getNote(), true);
        // Closing this activity keeps the entry form out of the back stack behind the result
        // screen.
        activity.finish();
    }

    public String getNote() {
        // Returns the note exactly as typed, without trimming.
        return trackNoteInput.getText().toString();
    }
}
