/*
 * Hosts the main screen: a toolbar, a navigation drawer and a MainFragment in the content frame.
 * onCreate wires the drawer and its header, restores or creates the fragment, runs
 * CompanySyncerImpl's sync, calls the login handler once and registers with EventBus. onDestroy
 * cancels all HTTP requests and unregisters. Login and logout arrive as Holder and Record events.
 * On logout the cached user is cleared, the repository is repointed, Marker is posted and a
 * message dialog is shown. The toolbar's edit item toggles the fragment between edit and normal
 * mode, and onDeleteRequested resets that item's title.
 */
package com.eltara.express100.mvp.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.eltara.express100.R;
import com.eltara.express100.b.Marker;
import com.eltara.express100.b.Holder;
import com.eltara.express100.b.Record;
import com.eltara.express100.data.CompanySyncerImpl;
import com.eltara.express100.data.ExpressRepositoryImpl;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.data.sync.ExpressSync;
import com.eltara.express100.mvp.about.AboutUsActivity;
import com.eltara.express100.mvp.accountinfo.MyAccountInfoActivity;
import com.eltara.express100.mvp.helptranslate.HelpTranslateActivity;
import com.eltara.express100.mvp.home.RecycleActivity;
import com.eltara.express100.mvp.login.LoginActivity;
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.validator.EmptyValidator;
import com.jalravex.httplib.utils.RxHttpManager;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,
		MainFragment.OnMainActionListener {

	private MainFragment mainFragment;
	private AlertDialog logoutDialog;

	@Override
	public void onDeleteRequested() {
		// Resetting the title to Edit keeps onOptionsItemSelected consistent, since that method
		// decides the mode by comparing this title.
		Toolbar toolbar = findViewById(R.id.toolbar);
		MenuItem item = toolbar.getMenu().findItem(R.id.action_edit);
		item.setTitle(R.string.action_edit);
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nav_header: {
				Intent intent;
				// The header opens the account screen for a logged-in user and the login screen
				// otherwise.
				if (UserDataCacheManager.isLogin()) {
					intent = new Intent(MainActivity.this, MyAccountInfoActivity.class);
				}
				else {
					intent = new Intent(MainActivity.this, LoginActivity.class);
				}
				startActivity(intent);
				DrawerLayout drawer = findViewById(R.id.drawer_layout);
				drawer.closeDrawer(GravityCompat.START);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		View headerView = navigationView.getHeaderView(0);
		LinearLayout header = headerView.findViewById(R.id.nav_header);
		header.setOnClickListener(this);

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				AppCompatTextView userNameView = headerView.findViewById(R.id.nav_user_name);
				CircleImageView logoView = header.findViewById(R.id.nav_logo);

				// The header is refreshed each time the drawer opens, so it reflects a login or
				// logout made elsewhere. The nickname is shown when it is not empty, and the
				// username otherwise.
				if (UserDataCacheManager.isLogin()) {
					Glide.with(MainActivity.this).load(UserDataCacheManager.getUserData().getAvatar()).into(logoView);

					userNameView.setTypeface(Typeface.DEFAULT);
					if (!new EmptyValidator().isValid(UserDataCacheManager.getUserData().getNickname())) {
						userNameView.setText(UserDataCacheManager.getUserData().getNickname());
					}
					else {
						userNameView.setText(UserDataCacheManager.getUserData().getUsername());
					}
				}
				else {
					logoView.setImageResource(R.mipmap.nav_header_icon_singup);
					userNameView.setText(AppContextUtils.getString(R.string.nav_header_title));
					userNameView.setTypeface(Typeface.DEFAULT_BOLD);
				}

			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
			}
		};

		drawer.addDrawerListener(toggle);
		toggle.syncState();

		// After recreation, the fragment saved in onSaveInstanceState under its simple class name
		// is fetched rather than creating a second one. The replace uses the same name as its tag.
		mainFragment = savedInstanceState != null ?
				(MainFragment) getSupportFragmentManager()
						.getFragment(savedInstanceState, MainFragment.class.getSimpleName()) :
				new MainFragment();

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content_frame, mainFragment, MainFragment.class.getSimpleName());
		transaction.commit();

		new CompanySyncerImpl().sync();

		// Calling the handler directly runs ExpressSync.uploadPending once at startup. This
		// happens before registration, which lets later Holder events trigger it.
		onEventLogin(new Holder());
		EventBus.getDefault().register(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		RxHttpManager.getInstance().cancelAll();
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Holder is posted by the login presenter after a successful login. With no thread mode given,
	 * EventBus runs this on the posting thread.
	 */
	@Subscribe
	public void onEventLogin(Holder event) {
		ExpressSync.uploadPending();
	}

	/**
	 * Runs on the main thread because it updates the repository user and shows a dialog.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventLogout(Record event) {
		UserDataCacheManager.logout();
		// After logout the cached user id is read again, so the repository is switched to whatever
		// id the cache now reports.
		ExpressRepositoryImpl.getInstance(UserDataCacheManager.getUserId())
				.setUserId(UserDataCacheManager.getUserId());

		EventBus.getDefault().post(new Marker());

		// A new dialog is built only when none is showing, so several logout events in a row
		// produce one dialog.
		if (logoutDialog == null || (!logoutDialog.isShowing())) {
			EmptyValidator emptyValidator = new EmptyValidator();

			String message = AppContextUtils.getString(R.string.main_activity_logout);

			// A non-empty event message replaces the default logout message.
			if (!emptyValidator.isValid(event.message)) {
				message = event.message;
			}

			logoutDialog = new AlertDialog.Builder(this).setMessage(message)
					.setPositiveButton(R.string.action_sure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					})
					.show();
		}
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		Intent intent = null;

		if (id == R.id.nav_recycle) {
			intent = new Intent(MainActivity.this, RecycleActivity.class);
			startActivity(intent);
		}
		else if (id == R.id.nav_help_translate) {
			intent = new Intent(MainActivity.this, HelpTranslateActivity.class);
			startActivity(intent);
		}
		else if (id == R.id.nav_feed_back) {
			intent = new Intent(Intent.ACTION_SENDTO);
			// The mailto URI limits matching apps to email clients. The resolveActivity check
			// skips startActivity when no app can handle it, where it would otherwise throw.
			intent.setData(Uri.parse("mailto:" + AppContextUtils.getString(R.string.feed_back_email)));
			intent.putExtra(Intent.EXTRA_EMAIL, AppContextUtils.getString(R.string.feed_back_email));
			intent.putExtra(Intent.EXTRA_SUBJECT, AppContextUtils.getString(R.string.feed_back_email_subject));
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);
			}
		}
		else if (id == R.id.nav_about_us) {
			intent = new Intent(MainActivity.this, AboutUsActivity.class);
			startActivity(intent);
		}

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_edit) {
			// The mode is inferred from the item's title. An Edit title means normal mode, so the
			// tap enters edit mode and the title becomes Cancel.
			if (item.getTitle().toString().equals(AppContextUtils.getString(R.string.action_edit))) {
				item.setTitle(R.string.action_cancel);
				mainFragment.enterEditMode();
			}
			else {
				item.setTitle(R.string.action_edit);
				mainFragment.exitEditMode();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the fragment under its simple class name lets onCreate fetch the same instance
		// after recreation.
		getSupportFragmentManager().putFragment(outState, mainFragment.getClass().getSimpleName(),
				mainFragment);
	}
}
