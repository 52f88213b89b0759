/*
 * Binds the mixed rows of a query result: an express info row, a carrier row with start and end
 * cards, a logistics header and status rows. The constructor ties each item type to a layout, and
 * convert dispatches on the item type. The fragment sets highlightLatest and waiting before it
 * notifies, and bindStatusItem reads both flags to choose the colour and icon of the top rows.
 * Taps on a carrier card pass through CarrierCallback into the ItemActionListener, which has to be
 * set before a carrier row is tapped.
 */
package com.eltara.express100.mvp.query;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltara.commonlib.KdCircleImageView;
import com.eltara.express100.R;
import com.eltara.express100.data.Express;
import com.eltara.express100.pojo.GlobalComBean;
import com.eltara.express100.pojo.QueryResultDataBean;
import com.eltara.express100.d.DateUtils;
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.validator.EmptyValidator;

import java.util.List;

public class QueryResultMultiItemAdapter extends BaseMultiItemQuickAdapter<QueryResultItem, BaseViewHolder> {

    ItemActionListener listener;
    /**
     * Matters only for a start-first row that is not also the first item. When true, that row gets
     * the wait icon in grey.
     */
    private boolean waiting;
    /**
     * When true, the top rows use the blue colour and the ok icon. When false, they use orange and
     * the new icon.
     */
    private boolean highlightLatest = false;

    public QueryResultMultiItemAdapter(List<QueryResultItem> data) {
        super(data);

        // Each number pairs an item type with its layout. Type 5 has no case in convert, so its
        // layout is shown exactly as inflated.
        addItemType(0, R.layout.query_result_express_info);
        addItemType(1, R.layout.query_result_item_start_end_place);
        addItemType(3, R.layout.query_result_item_constrainlayout);
        addItemType(2, R.layout.query_result_item_logistics_header);
        addItemType(5, R.layout.query_result_no_data);
    }

    private void bindExpressInfo(BaseViewHolder holder, QueryResultItem item) {
        Express express = item.getExpress();
        // A row without an Express binds nothing, and its views keep whatever they already show.
        if (express != null) {
            String remark = express.getRemark();
            TextView firstLineView = holder.getView(R.id.query_result_item_tv_first_line);
            TextView secondLineView = holder.getView(R.id.query_result_item_tv_second_line);
            String lineTwoText = null;
            // With a remark, the remark goes on line one and the number on line two. Without one,
            // the number alone goes on line one and line two is cleared, so a recycled row keeps
            // no old text.
            if (TextUtils.isEmpty(remark)) {
                firstLineView.setText(express.getExpNumber());
            } else {
                firstLineView.setText(remark);
                lineTwoText = express.getExpNumber();
            }
            secondLineView.setText(lineTwoText);
            ((KdCircleImageView) holder.getView(R.id.query_result_item_kdCircleImageView)).setImageResource(R.mipmap.ic_launcher);
        }
    }

    private void bindStatusItem(BaseViewHolder holder, QueryResultItem item) {
        QueryResultDataBean bean = item.getQueryResult();
        TextView date = holder.getView(R.id.query_result_item_tv_date);
        TextView time = holder.getView(R.id.query_result_item_tv_time);
        TextView content = holder.getView(R.id.query_result_item_tv_content);
        ImageView statusView = holder.getView(R.id.img_status);
        View lineTop = holder.getView(R.id.line_top);
        View lineBottom = holder.getView(R.id.line_bottom);

        // Starting values: grey colour and the ok icon. Only first and start-first rows change the
        // colour, so every other row stays grey.
        int statusResId = R.mipmap.image_exp_status_ok;
        int colorResId = R.color.grey_878787;
        // Example: a first item with highlightLatest true hides its upper line, shows its lower
        // one and gets blue text with the ok icon.
        if (bean.isFirstItem()) {
            lineTop.setVisibility(View.INVISIBLE);
            lineBottom.setVisibility(View.VISIBLE);

            colorResId = highlightLatest ? R.color.blue_kuaidi100 : R.color.orange_ff7f02;
            statusResId = highlightLatest ? R.mipmap.image_exp_status_ok : R.mipmap.image_exp_status_new;
        } else {
            // A start-first row draws like a first item. When waiting is true, it keeps grey text
            // and takes the wait icon instead.
            if (bean.isStartFirstItem()) {
                lineTop.setVisibility(View.INVISIBLE);
                lineBottom.setVisibility(View.VISIBLE);
                if (waiting) {
                    statusResId = R.mipmap.image_exp_status_wait;
                } else {
                    colorResId = highlightLatest ? R.color.blue_kuaidi100 : R.color.orange_ff7f02;
                    statusResId = highlightLatest ? R.mipmap.image_exp_status_ok : R.mipmap.image_exp_status_new;
                }
            } else {
                // Every remaining row takes the wait icon in grey. A last row hides its lower line
                // so the timeline stops there, and middle rows show both lines.
                if (bean.isLastItem()) {
                    lineTop.setVisibility(View.VISIBLE);
                    lineBottom.setVisibility(View.INVISIBLE);
                } else {
                    lineBottom.setVisibility(View.VISIBLE);
                    lineTop.setVisibility(View.VISIBLE);
                }
                statusResId = R.mipmap.image_exp_status_wait;
            }
        }

        statusView.setImageResource(statusResId);
        int color = ContextCompat.getColor(mContext, colorResId);
        date.setTextColor(color);
        time.setTextColor(color);
        content.setTextColor(color);
        content.setText(bean.getContext());
        // The split result has to hold at least two parts, with the date at index 0 and the time
        // at index 1.
        String[] dateAndTime = DateUtils.splitDateAndTime(bean.getTime());
        date.setText(dateAndTime[0]);
        time.setText(dateAndTime[1]);
    }

    private void bindCarrierInfo(BaseViewHolder holder, QueryResultItem item) {
        CarrierInfoView senderInfoView = holder.getView(R.id.query_result_item_start_carrierInfoView);
        CarrierInfoView receiverInfoView = holder.getView(R.id.query_result_item_end_carrierInfoView);
        CompanyPair companyPair = item.getCompanyPair();
        EmptyValidator validator = new EmptyValidator();

        // A null side leaves that card's previous values in place. An empty carrier name is
        // replaced by the unknown string.
        if (null != companyPair.start) {
            senderInfoView.setCarrierName(validator.isValid(companyPair.start.getUpu_name()) ? AppContextUtils.getString(R.string.query_result_unknow) : companyPair.start.getUpu_name());
            senderInfoView.setCarrierCode(companyPair.start.getCom());
            senderInfoView.setPhone(companyPair.start.getPhone());
            senderInfoView.setWebSite(companyPair.start.getWeb());
        }
        if (null != companyPair.end) {
            receiverInfoView.setCarrierName(validator.isValid(companyPair.end.getUpu_name()) ? AppContextUtils.getString(R.string.query_result_unknow) : companyPair.end.getUpu_name());
            receiverInfoView.setCarrierCode(companyPair.end.getCom());
            receiverInfoView.setPhone(companyPair.end.getPhone());
            receiverInfoView.setWebSite(companyPair.end.getWeb());
        }

        // The callbacks are set again on every bind, so a recycled card always calls the current
        // listener. The two cards handle web and phone taps the same way and differ only in which
        // carrier selection a card tap starts.
        senderInfoView.setCallBack(new CarrierInfoView.CarrierCallback() {
            @Override
            public void onWebsiteClicked(String url) {
                listener.openWebPage(url);
            }

            @Override
            public void onCardClicked() {
                listener.selectStartCarrier();
            }

            @Override
            public void onPhoneClicked(String phone) {
                listener.copyNumber(phone);
            }
        });

        receiverInfoView.setCallBack(new CarrierInfoView.CarrierCallback() {
            @Override
            public void onWebsiteClicked(String url) {
                listener.openWebPage(url);
            }

            @Override
            public void onCardClicked() {
                listener.selectEndCarrier();
            }

            @Override
            public void onPhoneClicked(String phone) {
                listener.copyNumber(phone);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryResultItem item) {
        switch (item.getItemType()) {
            case 0:
                bindExpressInfo(helper, item);
                break;
            case 1:
                bindCarrierInfo(helper, item);
                break;
            case 3:
                bindStatusItem(helper, item);
                break;
            case 2:
                helper.setText(R.id.query_result_item_logistic_header, item.getLogisticHeader().mLogisticHeaderText);
                helper.setGone(R.id.query_result_item_logistic_no_info, !item.getLogisticHeader().hasLogistic);
                break;
        }
    }

    /**
     * Takes effect only when rows rebind, which is why showList calls notifyDataSetChanged after
     * setting it.
     */
    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setHighlightLatest(boolean highlightLatest) {
        this.highlightLatest = highlightLatest;
    }

    public interface ItemActionListener {
        void openWebPage(String url);

        void copyNumber(String number);

        void selectStartCarrier();

        void selectEndCarrier();
    }
}
