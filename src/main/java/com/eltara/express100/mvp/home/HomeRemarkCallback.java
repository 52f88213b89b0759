package com.eltara.express100.mvp.home;

import com.eltara.express100.a.EditDialog;

class HomeRemarkCallback implements EditDialog.InputCallback {
    final HomeMenuListener menuListener;

    HomeRemarkCallback(HomeMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onConfirm(String content) {
        // The edited text is stored in the remark field, which the list shows as the main text.
        menuListener.express.setRemark(content);
        menuListener.fragment.presenter.saveExpress(menuListener.express);
        // The header count is added because adapter positions include header rows.
        menuListener.fragment.adapter.notifyItemChanged(menuListener.position + menuListener.fragment.adapter.getHeaderLayoutCount());
    }
}
