/*
 * Carries out the about screen's actions with the host activity: it opens a fixed page in
 * WebPageActivity, pushes a formatted version string to the view and copies the device id to the
 * clipboard. onPause and onResume do nothing.
 */
package com.eltara.express100.mvp.about;

import androidx.appcompat.app.AppCompatActivity;

import com.eltara.express100.R;
import com.eltara.express100.d.DeviceInfo;
import com.eltara.express100.mvp.web.WebPageActivity;
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.ClipboardUtils;

public class AboutUsPresenterImpl implements AboutUsPresenter {
    AboutUsView view;
    AppCompatActivity activity;

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    AboutUsPresenterImpl(AppCompatActivity activity, AboutUsView view) {
        this.view = view;
        // Registers with the view before activity is assigned; the fragment's setPresenter only
        // stores the reference.
        view.setPresenter(this);
        this.activity = activity;
    }

    public void openFacebookPage() {
        WebPageActivity.start(activity,
                "https://www.facebook.com/example.page");
    }

    public void showVersionName() {
        // The version name from DeviceInfo fills the placeholder of the
        // about_us_fragment_version_name format string.
        view.setVersionName(AppContextUtils.getFormattedString(R.string.about_us_fragment_version_name, DeviceInfo.getVersionName()));
    }

    public void copyDeviceId() {
        ClipboardUtils.copyToClipboard(activity, DeviceInfo.getDeviceId(activity));

    }
}
