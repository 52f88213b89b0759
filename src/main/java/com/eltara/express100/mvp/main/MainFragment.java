/*
 * Builds a two-page pager of list pages under tabs and switches both pages between an edit state
 * and a normal state. initView creates the presenter, which registers itself back through
 * setPresenter, and then wires up the pager, the tabs and the two buttons. enterEditMode and
 * exitEditMode set editMode, pass the change to the page on screen and swap which button is
 * visible. onPageSelected applies the current state to each page that comes into view. The delete
 * button deletes on the current page, leaves edit mode and then notifies the host activity when it
 * implements OnMainActionListener.
 */
package com.eltara.express100.mvp.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.eltara.commonlib.FragmentTabAdapter;
import com.eltara.express100.R;
import com.eltara.express100.mvp.base.BaseMvpFragment;
import com.eltara.express100.mvp.home.ExpressListFragment;
import com.eltara.express100.mvp.home.HomeActiveFragment;
import com.eltara.express100.mvp.home.HomeFragment;
import com.eltara.express100.mvp.track.TrackActivity;
import com.eltara.utils.AppContextUtils;

/**
 * Hosts two tabs and switches between an edit state, where the delete button shows, and a normal
 * state, where the fab shows. The editMode flag records which state is active.
 */
public class MainFragment extends BaseMvpFragment<MainPresenter2> implements MainView {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentTabAdapter pagerAdapter;

    private FloatingActionButton fab;
    private AppCompatTextView deleteButton;
    /**
     * Read by onPageSelected so that a page scrolled into view takes on the state already in
     * force. Only enterEditMode and exitEditMode change it.
     */
    private boolean editMode = false;

    /**
     * Set in onAttach only when the host context implements the interface, and otherwise left
     * null. The delete click checks for null before using it.
     */
    OnMainActionListener mainActionListener;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView(View rootView) {
        // The presenter constructor calls setPresenter on this fragment, so the presenter field is
        // filled as a side effect and the new object is not stored here.
        new MainPresenter2(this);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.vp_container);

        // Keys 0 and 1 are the pager positions. The two tab titles below are passed in the same
        // order, with the unsigned title paired with position 0.
        SparseArray<Fragment> fragmentSparseArray = new SparseArray<>(2);
        fragmentSparseArray.append(0, new ExpressListFragment());
        fragmentSparseArray.append(1, new HomeActiveFragment());
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), new String[]{AppContextUtils.getString(R.string.mainfragment_tab_unsigned), AppContextUtils.getString(R.string.mainfragment_tab_signed)}, fragmentSparseArray);
        //ViewPager 设置adapter
        viewPager.setAdapter(pagerAdapter);
        //tabLayout和ViewPager绑定
        tabLayout.setupWithViewPager(viewPager);

        fab = rootView.findViewById(R.id.fab);
        deleteButton = rootView.findViewById(R.id.main_fragment_delete);
        // Starts hidden to match editMode being false.
        deleteButton.setVisibility(View.GONE);

        // The fab is visible only in the normal state, so this launch happens outside edit mode.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, TrackActivity.class));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (editMode) {
                    // Both branches cast the page to HomeFragment, so every page put in the array
                    // above has to extend it. The page is looked up by the pager's current item,
                    // and a null result from the adapter is skipped.
                    HomeFragment current = (HomeFragment) pagerAdapter.getFragment(viewPager.getCurrentItem());
                    if (current != null) {
                        current.enterEditMode();
                    }
                } else {
                    HomeFragment current = (HomeFragment) pagerAdapter.getFragment(viewPager.getCurrentItem());
                    if (current != null) {
                        current.exitEditMode();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete runs while the page is still in edit mode. exitEditMode then switches
                // the page back and brings back the fab, and the host is told only after that.
                HomeFragment current = (HomeFragment) pagerAdapter.getFragment(viewPager.getCurrentItem());
                current.deleteSelected();
                exitEditMode();
                if (mainActionListener != null) {
                    mainActionListener.onDeleteRequested();
                }
            }
        });
    }

    /**
     * Puts the fragment back in the normal state: the flag is cleared, the page leaves edit mode,
     * the delete button hides and the fab shows.
     */
    public void exitEditMode() {
        editMode = false;
        HomeFragment current = (HomeFragment) pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (current != null) {
            current.exitEditMode();
        }
        deleteButton.setVisibility(View.GONE);
        fab.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing in this class calls this method, so edit mode is started from outside. It mirrors
     * exitEditMode, with the button visibilities reversed.
     */
    public void enterEditMode() {
        editMode = true;
        HomeFragment current = (HomeFragment) pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (current != null) {
            current.enterEditMode();
        }
        deleteButton.setVisibility(View.VISIBLE);
        fab.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMainActionListener) {
            mainActionListener = (OnMainActionListener) context;
        }
    }

    @Override
    public void setPresenter(MainPresenter presenter) {
        // The cast expects a MainPresenter2, and the presenter built in initView is one.
        this.presenter = (MainPresenter2) presenter;
    }

    public interface OnMainActionListener {
        void onDeleteRequested();
    }
}
