/*
 * A card that shows one carrier's name and code and stores its phone number and website as tags on
 * two icons. The setters fill in the text and the tags. The click listeners built in init read a
 * tag only at tap time, so a later setter call changes what the next tap passes on. An icon tap
 * reaches the CarrierCallback only when its tag is not empty, while a tap on the card itself
 * always goes to onCardClicked. A callback has to be set before the first tap, because the
 * listeners call it directly.
 */
package com.eltara.express100.mvp.query;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltara.express100.R;
import com.eltara.utils.validator.EmptyValidator;

public class CarrierInfoView extends ConstraintLayout {
    private TextView nameView;
    private TextView codeView;
    private ImageView phoneButton;
    private ImageView websiteButton;

    private CarrierCallback callback;

    /**
     * Layout inflation calls this two-argument form, which passes a default style of 0.
     */
    public CarrierInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarrierInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view itself, so the children found next sit under this
        // ConstraintLayout.
        View.inflate(context, R.layout.query_result_item_carrier, this);
        nameView = findViewById(R.id.query_result_item_tv_carrier_name);
        codeView = findViewById(R.id.query_result_item_tv_carrier_code);
        phoneButton = findViewById(R.id.query_result_item_iv_phone_call);
        websiteButton = findViewById(R.id.query_result_item_iv_website);

        phoneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns the tag into text. If the validator treats that text as
                // empty, no callback fires.
                String phone = String.valueOf(v.getTag());
                if (!new EmptyValidator().isValid(phone)) {
                    callback.onPhoneClicked(phone);
                }

            }
        });

        websiteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = String.valueOf(v.getTag());
                if (!new EmptyValidator().isValid(url)) {
                    callback.onWebsiteClicked(url);
                }

            }
        });

        // Taps on the card outside the two icons go to onCardClicked.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCardClicked();
            }
        });

    }

    public void setCallBack(CarrierCallback callback) {
        this.callback = callback;
    }

    public void setCarrierCode(String code) {
        codeView.setText(code);
    }

    public void setCarrierName(String name) {
        nameView.setText(name);
    }

    /**
     * The phone number is stored as a tag, not shown. The phone icon reads it back when tapped.
     */
    public void setPhone(String phone) {
        phoneButton.setTag(phone);
    }

    public void setWebSite(String webSite) {
        websiteButton.setTag(webSite);
    }


    interface CarrierCallback {
        void onWebsiteClicked(String url);

        void onCardClicked();

        void onPhoneClicked(String phone);
    }
}
