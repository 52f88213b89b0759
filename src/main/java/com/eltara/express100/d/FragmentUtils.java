package com.eltara.express100.d;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {


    /**
     * 放入 showFragment 并隐藏 hideFragment
     * @param fragmentManager
     * @param containerId
     * @param showFragment
     * @param hideFragment
     * @param backStackName
     * @param addToBackStack 为 true 时以 backStackName 加入回退栈
     */
    public static void showFragment(FragmentManager fragmentManager, int containerId, Fragment showFragment, Fragment hideFragment,  String backStackName, boolean addToBackStack) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Tagging by simple class name means two instances of the same class share a tag.
        transaction.add(containerId, showFragment, showFragment.getClass().getSimpleName());
        // 首先隐藏需要隐藏的
        transaction.hide(hideFragment);
        // 添加到回退栈中
        if (addToBackStack)
            transaction.addToBackStack(backStackName);

        transaction.commit();
    }


    /**
     * 弹出回退栈顶的记录
     * @param fragmentManager
     */
    public static void popBackStack(FragmentManager fragmentManager) {
        fragmentManager.popBackStack();
    }


    /**
     * 弹回到指定的回退栈记录
     *
     * @param fragmentManager
     * @param backStackName
     */
    public static void popFragmentTo(FragmentManager fragmentManager, String backStackName) {
        fragmentManager.popBackStack(backStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * 以 showFragment 替换容器中的fragment
     * @param fragmentManager
     * @param containerId
     * @param showFragment
     * @param addToBackStack 为 true 时加入回退栈
     */
    public static void replaceFragment(FragmentManager fragmentManager, int containerId, Fragment showFragment, boolean addToBackStack) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Here the name passed for the back stack is the same as the tag: the fragment's simple
        // class name.
        transaction.replace(containerId, showFragment, showFragment.getClass().getSimpleName());
        // 添加到回退栈中
        if (addToBackStack)
            transaction.addToBackStack(showFragment.getClass().getSimpleName());

        transaction.commit();
    }
}
