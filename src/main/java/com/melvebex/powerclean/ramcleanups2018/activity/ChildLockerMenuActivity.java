/*
 * Shows the app locker settings screen and handles three actions: opening the illegal-access list,
 * picking a password input mode from a dialog, and swapping the menu for an inline form that
 * stores a security email. onCreate binds the clicks to onClick and fills items with two choices,
 * a four-digit number and a pattern, which PwdTypeAdapter renders in the dialog's list. Choosing
 * one writes the static PasswordManager.inputMode, returns result code 1 and closes. Saving a
 * valid, matching email writes it to LockerPrefs and also closes.
 */
package com.melvebex.powerclean.ramcleanups2018.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.password.PasswordManager;
import com.melvebex.powerclean.ramcleanups2018.notification.FontUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ResUtils;
import com.melvebex.powerclean.ramcleanups2018.util.StringUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import thirdparty.locker.prefs.LockerPrefs;

public class ChildLockerMenuActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Password-type choices shown by PwdTypeAdapter; the dialog's click position indexes this
	 * list, so its order is the on-screen order.
	 */
	private List<PwdTypeItem> items = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_child_locker_menu);

		setPageTitle(R.string.app_locker_setting);

		FontUtils.setTypeface(getWindow().getDecorView(), new int[] { R.id.tv_change_pwd });
		
		// rootView is bound too but has no case in onClick, so a tap on it does nothing.
		bindClicks(new int[] { R.id.rootView, R.id.layout_change_password, R.id.layout_illegal_access_entry, R.id.layout_change_email, R.id.set_security_email_Confirm },this);
		PwdTypeItem pwdTypeItem = new PwdTypeItem(ResUtils.getString(R.string.lock_dialog_item_number_pw_4), PasswordManager.InputMode.DIGITS4);
		PwdTypeItem pwdTypeItem2 = new PwdTypeItem(ResUtils.getString(R.string.lock_dialog_item_pattern_pw), PasswordManager.InputMode.PATTERN);

		items.add(pwdTypeItem);
		items.add(pwdTypeItem2);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Opens IllegalAccessActivity with an empty package_name extra and finishes this menu, so it
	 * is no longer on the back stack.
	 */
	public void onViewIllegalAccessList(View v) {
		Intent it = new Intent(this, IllegalAccessActivity.class);
		it.putExtra("package_name", "");
		startActivity(it);
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.layout_illegal_access_entry:
				onViewIllegalAccessList(v);
				break;
			case R.id.layout_change_password:
				showPwdTypeMenu();
				break;
			case R.id.layout_change_email:
				showEmailSettings();
				break;
			// The confirm button sits inside the email form that showEmailSettings makes visible.
			case R.id.set_security_email_Confirm:

				Log.d("pwd", "email confirmed.");
				saveSecurityEmail();
				break;
		}

	}

	// 密保设置
	private void saveSecurityEmail() {
		final EditText firstEditText = findViewById(R.id.email_set_1st);
		firstEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		final EditText secondEditText = findViewById(R.id.email_set_2nd);
		secondEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		String firstStr = firstEditText.getText().toString();
		String secondStr = secondEditText.getText().toString();

		// Checks run in order: first the format of the first field, then that both fields match,
		// so a valid but mismatched pair gets the second tip.
		if (!StringUtils.isEmail(firstStr)) {
			ToastUtils.showToast(ResUtils.getString(R.string.lock_email_dialog_tips2), Toast.LENGTH_SHORT);
		} else if (!firstStr.equals(secondStr)) {
			ToastUtils.showToast(ResUtils.getString(R.string.lock_email_dialog_tips3), Toast.LENGTH_SHORT);
		} else {
			Log.d("pwd", secondEditText.getText().toString());
			// Stored under pref_key_lock_emailaddr; apply writes in the background while finish
			// follows right away.
			LockerPrefs pref = new LockerPrefs(ApplicationEx.getInstance());
			pref.putString(R.string.pref_key_lock_emailaddr, secondEditText.getText().toString());
			pref.apply();
			ToastUtils.showToast(ResUtils.getString(R.string.email_set_successfully), Toast.LENGTH_SHORT);
			finish();
		}
	}

	/**
	 * Opens no new screen: the title text changes and the menu list is hidden in favour of the
	 * email_set form on the same layout.
	 */
	private void showEmailSettings() {

		findViewById(TextView.class, R.id.tv_title).setText(ResUtils.getString(R.string.change_email));

		findViewById(R.id.locker_menu_items).setVisibility(View.GONE);
		findViewById(R.id.email_set).setVisibility(View.VISIBLE);
	}

	// 选择密码类型
	private void showPwdTypeMenu() {
		Log.d("pwd", "showPwdtypechooseMenu() executed.");
		// Skips the dialog once the activity is finishing.
		if (!isFinishing()) {
			final Dialog dialog = new Dialog(this, R.style.dialog);
			View content = View.inflate(this, R.layout.dialog_pwd_type_set, null);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(content);

			ListView lvListView = content.findViewById(R.id.list_of_pwdtype);
			lvListView.setAdapter(new PwdTypeAdapter());
			lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dialog.dismiss();
					// Sets the shared static mode that PwdTypeAdapter compares against, then
					// returns result code 1 and closes.
					PasswordManager.inputMode = items.get(position).getInputMode();
					setResult(1);
					finish();
				}
			});

			dialog.show();
		}
	}
	
	/**
	 * A new row is inflated for every position, with the check mark shown only on the row whose
	 * mode equals PasswordManager.inputMode.
	 */
	private class PwdTypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = View.inflate(ChildLockerMenuActivity.this, R.layout.layout_lock_pwdtype_choose_item, null);
			
			TextView tvPwdType = v.findViewById(R.id.tv_pwdtype);
			ImageView ivChecked = v.findViewById(R.id.iv_pwdtype_checked);
			
			tvPwdType.setText(items.get(position).getLabel());
			
			if (PasswordManager.inputMode == items.get(position).getInputMode()) {
				ivChecked.setVisibility(View.VISIBLE);
			} else {
				ivChecked.setVisibility(View.GONE);
			}

			return v;
		}

	}
	
	/**
	 * Pairs a display label with the input mode it selects; both are set once in the constructor.
	 */
	private class PwdTypeItem {
		private String label;
		private PasswordManager.InputMode inputMode;

		public PwdTypeItem(String label, PasswordManager.InputMode inputMode) {
			this.label = label;
			this.inputMode = inputMode;
		}
		
		public String getLabel() {
			return this.label;
		}
		public PasswordManager.InputMode getInputMode() {
			return this.inputMode;
		}
	}

}
