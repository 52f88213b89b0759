/*
 * Presenter for the help-translate screen. It binds itself to its view and opens a new e-mail to
 * one fixed address. It keeps no other state, and its lifecycle callbacks do nothing.
 */
package com.eltara.express100.mvp.helptranslate;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

public class HelpTranslatePresenterImpl implements HelpTranslatePresenter {
    HelpTranslateView view;
    AppCompatActivity activity;
    String email;

    /**
     * Registers itself with the view during construction.
     */
    HelpTranslatePresenterImpl(AppCompatActivity activity, HelpTranslateView view, String email) {
        this.view = view;
        this.activity = activity;
        this.email = email;
        // Called last, after every field is set, so the view can use the presenter at once.
        view.setPresenter(this);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Opens a new e-mail to the address; started only if some app takes mailto intents.
     */
    public void sendEmail() {
        // ACTION_SENDTO with a mailto URI limits the choice to e-mail apps. The address is put
        // into the URI as given, without encoding.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + email));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
