/*
 * Runs the phone bind and register flows as a series of fragments in content_layout, driven by
 * PhoneActionBean events posted on the EventBus. The launching intent picks the flow through
 * phone_action, and need_skip decides whether a skip option appears. Bind starts at
 * SecurityVerifyFra and register at PhoneActionInitFra, and each event's action and step choose
 * the fragment that replaces the current one. When skipping is allowed, leaving by back, home or
 * the skip item stores need_skip = 1 in MmkvPrefs.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.misheng.live.R;
import com.tg.live.entity.PhoneActionBean;
import com.tg.live.ui.fragment.PhoneActionCaptchaFra;
import com.tg.live.ui.fragment.PhoneActionFinishFra;
import com.tg.live.ui.fragment.PhoneActionInitFra;
import com.tg.live.ui.fragment.SecurityVerifyFra;
import com.tg.live.util.MmkvPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MobileDetailActivity extends BaseActivity {

	/**
	 * Reassigned for every fragment change; each use begins and commits its own transaction.
	 */
	FragmentTransaction transaction;
	/**
	 * Read from the need_skip extra with a default of false. It decides whether the skip item is
	 * shown and whether leaving records a skip.
	 */
	private boolean needSkip;
	/**
	 * Defaults to "bind", so without a phone_action extra the title methods give the bind title
	 * although no fragment is added.
	 */
	private String phoneAction = "bind";
	FragmentManager fragmentManager = getSupportFragmentManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_phone);
		// Re-applies the title after every push or pop, so it always follows phoneAction.
		fragmentManager.addOnBackStackChangedListener(this::updateTitle);
		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("phone_action")) {
			// need_skip is read only when phone_action is present; otherwise needSkip stays false.
			needSkip = intent.getBooleanExtra("need_skip", false);
			phoneAction = intent.getStringExtra("phone_action");
			// Any value other than "bind" gets the register title.
			setTitle(getString(phoneAction.equals("bind") ? R.string.bind_phone : R.string.register));
			// On a fresh start, only "bind" and "register" add a first fragment. Any other value leaves
			// content_layout empty.
			if (savedInstanceState == null && phoneAction.equals("bind")) {
				SecurityVerifyFra securityVerifyFra = new SecurityVerifyFra();
				Bundle bundle = new Bundle();
				bundle.putString("phone_action", phoneAction);
				securityVerifyFra.setArguments(bundle);
				transaction = fragmentManager.beginTransaction();
				transaction.add(R.id.content_layout, securityVerifyFra);
				transaction.commit();
			}
			else if (savedInstanceState == null && phoneAction.equals("register")) {
				PhoneActionInitFra phoneActionInitFra = new PhoneActionInitFra();
				Bundle bundle = new Bundle();
				bundle.putString("phone_action", phoneAction);
				phoneActionInitFra.setArguments(bundle);
				transaction = fragmentManager.beginTransaction();
				transaction.add(R.id.content_layout, phoneActionInitFra);
				transaction.commit();
			}
		}
	}

	private void updateTitle() {
		setTitle(getString(phoneAction.equals("bind") ? R.string.bind_phone : R.string.register));
	}

	@Override
	public String getTitleText() {
		return getString(phoneAction.equals("bind") ? R.string.bind_phone : R.string.register);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PhoneActionBean bean){
		// An action other than register or bind, or a step with no branch below, changes nothing.
		if (bean.getAction().equals("register")) {
			// Register step 1 pushes the captcha screen for the phone, and step 2 pushes the
			// finish screen carrying phone, captcha and password. Both go on the back stack, so
			// back returns to the previous step.
			if (bean.getStep() == 1) {
				PhoneActionCaptchaFra phoneActionCaptchaFra = new PhoneActionCaptchaFra();
				Bundle bundle = new Bundle();
				bundle.putString("phone_action", "register");
				bundle.putString("phone", bean.getPhone());
				phoneActionCaptchaFra.setArguments(bundle);
				transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.content_layout, phoneActionCaptchaFra);
				transaction.addToBackStack(null);
				transaction.commit();
			} else if (bean.getStep() == 2) {
				PhoneActionFinishFra phoneActionFinishFra = new PhoneActionFinishFra();
				Bundle bundle = new Bundle();
				bundle.putString("phone_action", "register");
				bundle.putString("phone", bean.getPhone());
				bundle.putString("captcha", bean.getCaptcha());
				bundle.putString("password", bean.getPassword());
				phoneActionFinishFra.setArguments(bundle);
				transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.content_layout, phoneActionFinishFra);
				transaction.addToBackStack(null);
				transaction.commit();
			}
		} else if (bean.getAction().equals("bind")) {
			// Bind step 0 swaps the current fragment for PhoneActionInitFra without a back-stack
			// entry, so back from there has no earlier entry to pop. Step 1 pushes the captcha
			// screen.
			if (bean.getStep() == 0) {
				PhoneActionInitFra phoneActionInitFra = new PhoneActionInitFra();
				Bundle bundle = new Bundle();
				bundle.putString("phone_action", phoneAction);
				phoneActionInitFra.setArguments(bundle);
				transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.content_layout, phoneActionInitFra);
				transaction.commit();
			} else if (bean.getStep() == 1) {
				PhoneActionCaptchaFra phoneActionCaptchaFra = new PhoneActionCaptchaFra();
				Bundle bundle = new Bundle();
				bundle.putString("phone_action", "bind");
				bundle.putString("phone", bean.getPhone());
				phoneActionCaptchaFra.setArguments(bundle);
				transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.content_layout, phoneActionCaptchaFra);
				transaction.addToBackStack(null);
				transaction.commit();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (needSkip) {
			// 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps the skip item visible in the app
			// bar.
			MenuItemCompat.setShowAsAction(menu.add(0, R.id.menu_skip, 0, getString(R.string.skip)), 2);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Home and skip count as skipping only when needSkip is set; then the flag is saved and
		// finish runs before super. Otherwise both fall through to super.
		if (itemId == android.R.id.home || itemId == R.id.menu_skip) {
			if (needSkip) {
				MmkvPrefs.putInt("need_skip", 1);
				finish();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back records a skip even when it only pops a fragment rather than closing the screen.
		if (needSkip) {
			MmkvPrefs.putInt("need_skip", 1);
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register in onCreate, so no further PhoneActionBean events reach this
		// activity.
		EventBus.getDefault().unregister(this);
	}
}
