/*
 * Validates the tracking number in two steps, then lets the view open the result screen. The view
 * supplies the cleaned number and displays or clears the error text. Each failing step shows its
 * message and stops, so at most one error is visible.
 */
package com.eltara.express100.mvp.track;

import com.eltara.express100.R;
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.validator.EmptyValidator;

public class TrackPresenterImpl implements TrackPresenter {
    TrackView view;

    public TrackPresenterImpl(TrackView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public void submit() {
        // Shows the empty-number message and stops when EmptyValidator.isValid returns true for
        // the number; otherwise it clears any earlier error.
        if (new EmptyValidator().isValid(view.getTrackNumber())) {
            view.showNumberError(AppContextUtils.getString(R.string.track_fragment_empty_number));
            return;
        } else {
            view.showNumberError(null);
        }
        // Runs only once the first check has passed, so the format message never hides the
        // empty-number message.
        if (!isNumberFormatValid()) {
            view.showNumberError(AppContextUtils.getString(R.string.track_fragment_number_format_error));
            return;
        } else {
            view.showNumberError(null);
        }
        view.openQueryResult();
    }

    public boolean isNumberFormatValid() {
        // matches requires the whole string to consist of one or more ASCII letters or digits. For
        // example, "AB123" passes, while "AB-123" and "" fail.
        return view.getTrackNumber() != null && view.getTrackNumber().matches("^[\\da-zA-Z]+");
    }
}
