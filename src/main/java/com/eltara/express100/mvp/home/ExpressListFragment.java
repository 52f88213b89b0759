package com.eltara.express100.mvp.home;

import android.view.View;

import com.eltara.express100.d.ExpressStatus;
import com.eltara.express100.data.Express;
import com.eltara.express100.data.ExpressRepositoryImpl;
import com.eltara.express100.data.account.UserDataCacheManager;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class ExpressListFragment extends HomeFragment {

	@Override
	public void showExpresses(List<Express> expressList) {
		dataList.clear();
		dataList.addAll(expressList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		new HomeRemotePresenter(this,
				ExpressRepositoryImpl.getInstance(UserDataCacheManager.getUserData().getUserid() + ""));
	}

	@Override
	public void onPullRefresh() {
		super.onPullRefresh();
		presenter.refreshFromServer();
	}

	@Override
	@Subscribe
	public void updateList(Express express) {
		int index = dataList.indexOf(express);

		// newly added express
		if (index == -1) {
			if (express.getStatus() != ExpressStatus.SIGNED.getValue() && express.getStatus() != ExpressStatus.RETSIGNED.getValue() && express.getDeleteState() != 1) {
				int pos = -1;
				for (int i = 0; i < dataList.size(); i++) {
					// insert after the last express that has a top time
					if (dataList.get(i).getTop() > 0) {
						pos = i;
					}
				}
				// pos is the index just after the last item with a positive top time, or 0 if
				// there is none. For example, modified times [5, 0, 7, 0] give an insert at 3.
				pos++;
				dataList.add(pos, express);
				adapter.notifyItemInserted(pos);
			}
		}
		else {
			if (express.getStatus() != ExpressStatus.SIGNED.getValue() && express.getStatus() != ExpressStatus.RETSIGNED.getValue() && express.getDeleteState() != 1) {
				dataList.set(index, express);
				adapter.notifyItemChanged(index);
			}
			else {
				dataList.remove(index);
				adapter.notifyItemRemoved(index);
			}
		}
	}
}
