/*
 * Binds each Express to a list row and carries the edit-mode selection state that HomeFragment
 * drives. For one row, convert picks the status icon, the main and secondary text, the checkbox,
 * the divider, the new marker and the time. The fragment changes editMode or selectedPositions and
 * then calls a notify method, so convert runs again. selectedPositions stores positions rather
 * than Express objects, and HomeFragment.deleteSelected reads them as indexes into the data list.
 */
package com.eltara.express100.mvp.home;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltara.commonlib.KdCircleImageView;
import com.eltara.express100.R;
import com.eltara.express100.d.ExpressStatus;
import com.eltara.express100.data.Express;
import com.eltara.express100.d.DateUtils;
import com.eltara.utils.log.LogUtils;
import com.eltara.utils.validator.EmptyValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递列表适配器，支持编辑模式下的多选
 */
public class BaseHomeAdapter extends BaseQuickAdapter<Express, BaseViewHolder> {
    /**
     * Its isValid result on the remark decides whether the remark or the express number becomes
     * the row's main text.
     */
    EmptyValidator textChecker = new EmptyValidator();

    /**
     * Read by convert for checkbox visibility, and by the row click handler to choose between
     * opening details and toggling selection.
     */
    public boolean editMode = false;
    /**
     * Filled by the row click handler, which adds a position only if it is missing, so the list
     * holds no duplicates; emptied by clearSelection.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    public BaseHomeAdapter(List<Express> data) {
        super(R.layout.home_framgent_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Express express) {
        // Pinned items (top > 0) are drawn in the selected state.
        holder.itemView.setSelected(express.getTop() > 0);
        int iconRes;
        // The order matters: deleteState == 1 beats any status, and status 3 or 4 beats 2 or 13.
        if (express.getDeleteState() == 1) {
            iconRes = R.mipmap.list_icon_recycle;
        } else if (express.getStatus() == ExpressStatus.SIGNED.getValue() || express.getStatus() == ExpressStatus.RETSIGNED.getValue()) {
            iconRes = R.mipmap.list_icon_qianshou;
        } else if (express.getStatus() == ExpressStatus.EXCEPTION.getValue() || express.getStatus() == ExpressStatus.QGYC.getValue()) {
            iconRes = R.mipmap.list_icon_yujing;
        } else {
            iconRes = R.mipmap.list_icon_zaitu;
        }
        KdCircleImageView imageView = holder.getView(R.id.home_fragment_iv_logo);
        imageView.setImageResource(iconRes);

        String mainText;
        // If isValid passes for the remark, the express number is the main text and the number row
        // is gone. Otherwise the remark is the main text and the number shows in its own row.
        if (textChecker.isValid(express.getRemark())) {
            mainText = express.getExpNumber();
            holder.setGone(R.id.home_fragment_tv_exp_number, false);
        } else {
            mainText = express.getRemark();
            holder.setGone(R.id.home_fragment_tv_exp_number, true);
            holder.setText(R.id.home_fragment_tv_exp_number, express.getExpNumber());
        }
        holder.setText(R.id.home_fragment_tv_remark, mainText);
        holder.setText(R.id.home_fragment_tv_status_content, express.getLastRemark());
        holder.addOnClickListener(R.id.home_fragment_iv_menu_more);

        // Checkbox visibility follows editMode. Its checked state is rebuilt from
        // selectedPositions on every bind, so a reused row view does not keep a tick from another
        // position.
        holder.setGone(R.id.home_fragment_cb_choose, editMode);
        holder.setChecked(R.id.home_fragment_cb_choose, selectedPositions.contains(holder.getAdapterPosition()));

        // The last data row and any pinned row lose the bottom divider, and other rows keep it.
        // Example: with 5 items, position 4 hides it, and position 2 shows it unless its top is
        // above zero.
        if (holder.getAdapterPosition() == mData.size() - 1 || express.getTop() > 0) {
            holder.setGone(R.id.home_fragment_bottom_divider, false);
        } else {
            holder.setGone(R.id.home_fragment_bottom_divider, true);
        }

        ImageView newExpImg = holder.getView(R.id.home_fragment_ivl_new);
        // Any read item, or any nonzero deleteState, hides the new marker.
        newExpImg.setVisibility(express.isRead() || express.getDeleteState() != 0 ? View.INVISIBLE : View.VISIBLE);

        holder.setText(R.id.home_fragment_tv_status_time, formatTime(express.getAddTime()));
    }

    /**
     * Formats the time as a full date-time string, lets DateUtils.splitDisplayTime break it into
     * display parts, and joins the first two parts with a space. A null array gives an empty
     * builder, so the time text is blank.
     */
    private StringBuilder formatTime(long time) {
        String timestamp = DateUtils.formatTimestamp(time, "yyyy-MM-dd HH:mm:ss");
        final String[] timeStrArray = DateUtils.splitDisplayTime(mContext, timestamp, true);
        StringBuilder stringBuilder = new StringBuilder();
        if (timeStrArray != null) {
            stringBuilder.append(timeStrArray[0]).append(" ").append(timeStrArray[1]);
        }
        return stringBuilder;
    }

    /**
     * Only empties the list; the caller redraws, as exitEditMode does with notifyDataSetChanged.
     */
    public void clearSelection() {
        this.selectedPositions.clear();
    }

    /**
     * Removes the entry equal to position. Because index is a primitive int, remove(index) uses
     * the index overload, not remove(Object); the comparison unboxes each stored Integer.
     */
    public void deselect(int position) {
        // An empty selection is only logged.
        if (selectedPositions == null || selectedPositions.size() == 0) {
            LogUtils.log("removeListData selectedExps is empty");
            return;
        }

        for (int index = 0; index < selectedPositions.size(); index++) {
            if (position == selectedPositions.get(index)) {
                selectedPositions.remove(index);
                LogUtils.log("removeListData drawableId is " + index);
            }
        }
    }
}
