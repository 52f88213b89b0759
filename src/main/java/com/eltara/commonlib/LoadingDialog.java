/*
 * Builds a dialog from the loading layout, shows it at once, sizes its window to a square of
 * DensityUtils.dpToPx(150) on each side, and puts the animated image inside it. The dialog comes
 * back already visible, so a caller keeps it only to dismiss it later. The arguments decide
 * whether back presses and outside taps cancel it, and who hears about that.
 */
package com.eltara.commonlib;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.eltara.utils.density.DensityUtils;

import pl.droidsonroids.gif.GifImageView;

public class LoadingDialog {

    /**
     * 加载中状态对话框
     *
     * @param context          上下文
     * @param isCancel         true 可以取消，false 不可取消
     * @param onCancelListener 取消回调，可为 null
     * @return 对话框
     */

    public static AlertDialog createLoadingDialog(Context context, boolean isCancel,final DialogInterface.OnCancelListener onCancelListener) {


        //加载中动画
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_loading, null);// 得到加载view
        AlertDialog loadingDialog = new AlertDialog.Builder(context).setView(v).create();// 创建自定义视图dialog
        // The size is set after show(), so it applies to the window the dialog has once shown;
        // width and height get the same value.
        loadingDialog.show();
        WindowManager.LayoutParams mDialogLayoutParams = loadingDialog.getWindow().getAttributes();
        int size = DensityUtils.dpToPx(150.0F);
        mDialogLayoutParams.height = mDialogLayoutParams.width = size;
        loadingDialog.getWindow().setAttributes(mDialogLayoutParams);
        //绑定
        GifImageView imageView = v.findViewById(R.id.image_loading);
        imageView.setImageResource(R.mipmap.gif_loading);
        imageView.setScaleType(ImageView.ScaleType.CENTER);

        // When isCancel is false the user cannot cancel the dialog, so the listener is not reached
        // that way; a null listener leaves no cancel listener set.
        loadingDialog.setCancelable(isCancel);
        if (null != onCancelListener){
            loadingDialog.setOnCancelListener(onCancelListener);
        }

        return loadingDialog;
    }


}
