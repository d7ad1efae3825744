/*
 * Shows the apps that battery statistics rank as draining, lets the user untick rows, and runs a
 * memory clean on the ticked ones before moving on to the result page. Rows come from
 * CleanListManager.remainingApps when a previous run left some. Otherwise they come from the
 * "app_list" intent extra or the clean list, loaded off the UI thread while the advice text cycles
 * through "scanning" with dots. The stop button starts the clean, and onCleanStart drops unticked
 * rows, keeps them as the new remainingApps and slides the ticked visible rows off screen one
 * after another. The clean's finish callback and the last row animation each set a flag, and
 * whichever completes the pair opens BatterySaveResultActivity through showAnimResult.
 */
package com.melvebex.powerclean.ramcleanups2018.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.batterystats.core.BatteryStatsManager;
import com.batterystats.model.AppUsage;
import com.batterystats.model.BatteryStats;
import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.log.Logger;
import com.melvebex.powerclean.ramcleanups2018.manager.BatteryInfoManager;
import com.melvebex.powerclean.ramcleanups2018.manager.CleanListManager;
import com.melvebex.powerclean.ramcleanups2018.notification.AppUtils;
import com.melvebex.powerclean.ramcleanups2018.notification.CleanManager;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.ScanRecord;
import com.melvebex.powerclean.ramcleanups2018.util.AnalyticsUtils;
import com.melvebex.powerclean.ramcleanups2018.util.FormatUtils;
import com.melvebex.powerclean.ramcleanups2018.util.IntentUtils;
import com.melvebex.powerclean.ramcleanups2018.util.PackageUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ResUtils;
import com.melvebex.powerclean.ramcleanups2018.util.DisplayUtils;
import com.melvebex.powerclean.ramcleanups2018.view.ViewFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class BatterySaveActivity extends BaseActivity implements
		CleanManager.CleanListener {
	/**
	 * Records ticked when the stop button was pressed; a copy goes to the clean, and
	 * showAnimResult empties this list.
	 */
	private ArrayList<ScanRecord> selectedItems = new ArrayList<>();
	/**
	 * Rows backing the adapter, kept in falling order of consumePercent by sortConsumeItems; the
	 * adapter reads them by position, so every change needs notifyDataSetChanged.
	 */
	private ArrayList<ConsumeItem> consumeItems = new ArrayList<>();
	private ListView batteryList;
	private Button stopButton;
	/**
	 * Bucketed value from estimateBackTime, passed to the result page as "intent_data"; it stays 0
	 * when the page is opened before any clean, which the result page shows as its promotion text.
	 */
	private long estimatedBackTime;
	/**
	 * Set once the result page is started, so onFinish does not also open the back destination.
	 */
	private boolean resultShown;
	private TextView currentValueView;
	private ConsumeAdapter adapter;
	private BatteryStats statsData;
	/**
	 * True from the stop button press until showResult; while set, further presses and onFinish,
	 * and so the back key, do nothing.
	 */
	private boolean isCleaning;

	/**
	 * Suffixes appended to the scanning text by dotsTicker, picked by dotIndex modulo 4.
	 */
	String[] dotFrames = new String[] { "", " .", " ..", " ..." };
	private int dotIndex = 0;
	// The result page opens only once both the clean and the row animations have finished
	private AtomicBoolean cleanFinished = new AtomicBoolean(false);
	private AtomicBoolean animFinished = new AtomicBoolean(false);
	/**
	 * Distance each removed row slides left, read once in initViews.
	 */
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Skip straight to the result page when nothing is pending and the last save was recent
		if (CleanListManager.remainingApps.size() != 0
				|| (System.currentTimeMillis() - PrefHelper
						.getLong("last_battery_save",
								0l) >= 30 * 60 * 1000)) {
			// Reached when apps were left from the previous run, or when at least 30 minutes
			// (1,800,000 ms) have passed since showResult stored the save time; the 0 default
			// makes a page never saved before qualify.
			setContentView(R.layout.activity_battery_save);
			initViews();
			loadConsumeData();
			bindStopButton();
		} else {
			Intent intent = IntentUtils.createActivityStartIntent(this,
					BatterySaveResultActivity.class);
			// estimateBackTime has not run on this path, so 0 is sent.
			intent.putExtra("intent_data", estimatedBackTime);
			intent.putExtra("back_to_main", shouldBackToMain());
			startActivity(intent);
			resultShown = true;
			onFinish();
		}
	}

	private void initViews() {
		setPageTitle(R.string.page_battery_save);
		currentValueView = findViewById(R.id.current_value);

		stopButton = findViewById(R.id.stop_btn);
		// Kept disabled until loadConsumeData has built the rows.
		stopButton.setEnabled(false);
		batteryList = findViewById(R.id.battery_list);
		adapter = new ConsumeAdapter();
		batteryList.setAdapter(adapter);

		String percentStr = String.format(ResUtils.getString(R.string.format_percent),
				"" + BatteryInfoManager.getInstance().availBatteryPercent());
		currentValueView.setText(percentStr);

		screenWidth = DisplayUtils.getScreenWidth();
	}

	private void bindStopButton() {
		findViewById(R.id.stop_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards against a second press while a clean runs, which would otherwise add the
				// same records to selectedItems twice.
				if (!isCleaning) {
					findViewById(R.id.stop_btn).setEnabled(false);
					isCleaning = true;
					for (ConsumeItem item : consumeItems) {
						if (item.cleanItem.enabled) {
							selectedItems.add(item.cleanItem);
						}
					}
					estimateBackTime(selectedItems);
					// ArrayList.clone is a shallow copy, so clearing selectedItems in
					// showAnimResult does not empty the list the clean was given.
					CleanManager.getInstance().doMemoryClean(
							BatterySaveActivity.this,
							(ArrayList<ScanRecord>) selectedItems.clone(), 0);
				}
			}
		});
	}

	private void loadConsumeData() { 
		// Usage percentages read by getConsumePercent; they must be loaded before any row is
		// built.
		statsData = BatteryStatsManager.getInstance(this).getStatsData();

		if (CleanListManager.remainingApps.size() == 0) {
			setDotsTicker(true);

			TaskScheduler.run(new Runnable() {
				@Override
				public void run() {
					// Runs as a background task; the intent extra is preferred, and the clean list
					// is fetched only when the extra is missing or empty.
					List<ScanRecord> tempList = (List<ScanRecord>) getIntent()
							.getSerializableExtra("app_list");
					if (tempList == null || tempList.size() == 0) {
						tempList = CleanListManager.getInstance()
								.getCleanList();
					}
					final List<ScanRecord> list = tempList;

					TaskScheduler.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Builds nothing once the activity is finishing, since this post can
							// arrive after the user has left.
							if (!isFinishing()) {
								for (ScanRecord record : list) {
									// Every row starts ticked.
									record.enabled = true;
									ConsumeItem item = new ConsumeItem();
									item.packageName = record.packageName;
									item.consumePercent = getConsumePercent(record.packageName);
									item.cleanItem = record;
									consumeItems.add(item);
								}
								sortConsumeItems();
								adapter.notifyDataSetChanged();
								stopButton.setEnabled(true);
								setDotsTicker(false);
								findViewById(TextView.class, R.id.tv_advice)
										.setText(R.string.battery_save_advice);
							}
						}
					});
				}
			});
		} else {
			findViewById(TextView.class, R.id.tv_advice).setText(
					R.string.battery_save_advice);

			// Leftover apps are shown at once, without the scanning ticker, and are also all
			// ticked.
			for (ScanRecord record : CleanListManager.remainingApps) {
				record.enabled = true;
				ConsumeItem item = new ConsumeItem();
				item.packageName = record.packageName;
				item.consumePercent = getConsumePercent(record.packageName);
				item.cleanItem = record;
				consumeItems.add(item);
			}
			stopButton.setEnabled(true);
			sortConsumeItems();
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onCleanStart() {
		// Unticked records become the new remainingApps, so the next visit to this page starts
		// from them rather than from a fresh scan.
		boolean hasRemoved = false;
		CleanListManager.remainingApps.clear();
		for (ConsumeItem item : consumeItems) {
			if (!item.cleanItem.enabled) {
				CleanListManager.remainingApps.add(item.cleanItem);
			}
		}

		// Walks backward so that removing index i does not shift the rows still to be checked.
		for (int i = consumeItems.size() - 1; i >= 0; i--) {
			if (!consumeItems.get(i).cleanItem.enabled) {
				consumeItems.remove(i);
				hasRemoved = true;
			}
		}
		if (hasRemoved) {
			adapter.notifyDataSetChanged();
		}

		// When rows were removed, waits 500 ms so the list has laid out its shorter contents
		// before the visible children are looked up.
		TaskScheduler.scheduleTaskOnUiThread(hasRemoved ? 500 : 0,
				new Runnable() {
					@Override
					public void run() {
						// Finds the last ticked row on screen (rows off screen have no view to
						// animate), whose animation end sets animFinished. A result of -1 means
						// nothing will animate, so the flag is set here instead.
						final int first = batteryList.getFirstVisiblePosition();
						int lastEnabledIdx = -1;
						for (int i = Math.min(consumeItems.size(), first + batteryList.getChildCount()) - 1; i >= first; i--) {
							if (consumeItems.get(i).cleanItem.enabled) {
								lastEnabledIdx = i;
								break;
							}
						}
						if (lastEnabledIdx == -1) {
							animFinished.set(true);
							if (animFinished.get() && cleanFinished.get()) {
								animFinished.set(false);
								cleanFinished.set(false);
								showAnimResult();
							}
							return;
						}

						// Each ticked row starts after position × 100 ms, where position is its
						// index in the whole list: rows 0, 1 and 2 start at 0, 100 and 200 ms, and
						// if row 5 is the first visible its delay is 500 ms.
						for (int i = first; i <= lastEnabledIdx; i++) {
							if (consumeItems.get(i).cleanItem.enabled) {
								final int position = i;
								final int lastIdx = lastEnabledIdx;
								TaskScheduler.scheduleTaskOnUiThread(
										position * 100,
										new Runnable() {
											@Override
											public void run() {
												// The list may have scrolled since: the row is
												// found by its place now, and one gone off screen
												// is not animated, the last one still ending it.
												View child = batteryList
														.getChildAt(position - batteryList.getFirstVisiblePosition());
												if (child == null) {
													if (position == lastIdx) {
														animFinished.set(true);
														if (animFinished.get() && cleanFinished.get()) {
															animFinished.set(false);
															cleanFinished.set(false);
															showAnimResult();
														}
													}
													return;
												}
												child.clearAnimation();
												animateRemoveItem(child,
														position == lastIdx);
											}
										});
							}
						}
					}
				});

	}

	@Override
	public void onClean(String pkgName, long memory) {

	}

	@Override
	public void onCleanFinish() {
		Logger.d("jdoe", "clean finish");
		cleanFinished.set(true);
		// Both flags are reset before showAnimResult, so a later completion of either cannot open
		// the result page a second time.
		if (animFinished.get() && cleanFinished.get()) {
			animFinished.set(false);
			cleanFinished.set(false);
			showAnimResult();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setDotsTicker(false);
	}

	/**
	 * Stores the save time only after a clean, which is what the 30-minute check in onCreate
	 * reads; isCleaning is cleared first so that the closing onFinish call actually finishes.
	 */
	private void showResult(boolean fromCleanFinish) {
		Logger.d("jdoe", "show result");
		if (!isFinishing()) {
			if (fromCleanFinish) {
				PrefHelper.setLong(
						"last_battery_save", System.currentTimeMillis());
			}
			isCleaning = false;
			Intent intent = IntentUtils.createActivityStartIntent(this,
					BatterySaveResultActivity.class);
			intent.putExtra("intent_data", estimatedBackTime);
			intent.putExtra("back_to_main", shouldBackToMain());
			startActivity(intent);
			resultShown = true;
			onFinish();
		}
	}

	@Override
	public void onBackPressed() {
		AnalyticsUtils.logEvent("省电页面-点击返回的次数");
		onFinish();
	}

	/**
	 * Does nothing while a clean runs. Otherwise, unless a result page was opened, it starts the
	 * back-destination intent when MainActivity is not running and shouldBackToMain allows, then
	 * finishes.
	 */
	public void onFinish() {
		if (!isCleaning) {
			if (!resultShown && !MainActivity.isRunning
					&& shouldBackToMain()) {
				startActivity(AppUtils
						.getBackDestIntent(this));
			}
			finish();
		}
	}

	/**
	 * Linear search over statsData; an app without a usage entry gets 0, which sorts it to the
	 * end.
	 */
	private double getConsumePercent(String packageName) {
		for (AppUsage statsItem : statsData.appUsages) {
			if (statsItem.packageName.equals(packageName)) {
				return statsItem.percent;
			}
		}
		return 0;
	}

	/**
	 * Maps the number of ticked apps to a random value in a bucket: 0 apps give 0, 1–3 give 1 or
	 * 2, 4–8 give 3 or 4, and 9 or more give 5 or 6; with 5 apps, nextInt(2) returning 1 gives 4.
	 */
	private void estimateBackTime(ArrayList<ScanRecord> selectedItems) {
		int size = selectedItems.size();
		Random random = new Random();
		if (size == 0) {
			estimatedBackTime = 0;
		} else if (size < 4) {
			estimatedBackTime = 1 + random.nextInt(2);
		} else if (size < 9) {
			estimatedBackTime = 3 + random.nextInt(2);
		} else {
			estimatedBackTime = 5 + random.nextInt(2);
		}

	}

	/**
	 * Sorts ascending with ConsumeComparator, then reverses, so the heaviest consumer is row 0.
	 */
	private void sortConsumeItems() {
		synchronized (consumeItems) {
			Collections.sort(consumeItems, new ConsumeComparator());
			Collections.reverse(consumeItems);
		}
	}

	/**
	 * Binds consumeItems to item_batterysave rows; each row's position is stored as its tag, so
	 * the click handler knows which record to toggle.
	 */
	private class ConsumeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return consumeItems.size();
		}

		@Override
		public Object getItem(int position) {
			return consumeItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			// Reuses a recycled row when the list supplies one; every field is rebound below.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_batterysave,
						null);
			}
			ConsumeItem item = consumeItems.get(position);
			((TextView) ViewFinder.get(convertView, R.id.consume_value))
					.setText(" "
							+ FormatUtils.percentFormat(item.consumePercent));

			((TextView) ViewFinder.get(convertView, R.id.app_item_name))
					.setText(PackageUtils.getNameByPackage(item.packageName));

			((CheckBox) ViewFinder.get(convertView, R.id.app_item_check))
					.setTag(Integer.valueOf(position));

			((CheckBox) ViewFinder.get(convertView, R.id.app_item_check))
					.setChecked(item.cleanItem.enabled);

			((ImageView) ViewFinder.get(convertView, R.id.app_item_icon))
					.setImageDrawable(PackageUtils.getPackageIcon(item.packageName));

			LinearLayout layout = (LinearLayout) ViewFinder
					.get(convertView, R.id.linear_layout_app_item);
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CheckBox check = v
							.findViewById(R.id.app_item_check);
					// Flips the record's flag from the checkbox's shown state, then keeps the stop
					// button enabled only while at least one row is ticked.
					boolean checked = (!check.isChecked());
					// v is the row layout, whose tag getView set to the position.
					int position = (Integer) v.getTag();
					consumeItems.get(position).cleanItem.enabled = checked;
					check.setChecked(checked);

					Set<ConsumeItem> selectedSet = new HashSet<>();
					for (ConsumeItem selectedItem : consumeItems) {
						if (selectedItem.cleanItem.enabled) {
							selectedSet.add(selectedItem);
						}
					}
					if (selectedSet.size() == 0) {
						stopButton.setEnabled(false);
					} else {
						stopButton.setEnabled(true);
					}

					adapter.notifyDataSetChanged();
				}
			});
			layout.setTag(Integer.valueOf(position));

			return convertView;
		}
	}

	/**
	 * Orders by consumePercent ascending; equal values compare as 0.
	 */
	class ConsumeComparator implements Comparator<ConsumeItem> {
		@Override
		public int compare(ConsumeItem object1, ConsumeItem object2) {

			if (object1.consumePercent != object2.consumePercent)
				return (object1.consumePercent > object2.consumePercent) ? 1
						: -1;
			else
				return 0;
		}
	}

	/**
	 * Scheduled every 400 ms by setDotsTicker, each tick moves to the UI thread and writes the
	 * next frame; when dotIndex has reached 6, 6 % 4 = 2 and the text ends in two dots.
	 */
	Runnable dotsTicker = new Runnable() {

		@Override
		public void run() {
			TaskScheduler.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Wraps before indexing so dotIndex stays within dotFrames.
					dotIndex = dotIndex % 4;
					String content = getText(R.string.scanning).toString()
							+ dotFrames[dotIndex];
					findViewById(TextView.class,
							R.id.tv_advice).setText(content);
					dotIndex++;
				}
			});
		}
	};

	/**
	 * One list row: the record handed to the clean, its package and its share of battery use.
	 */
	class ConsumeItem {
		public ScanRecord cleanItem;
		public String packageName;
		public double consumePercent;

	}

	/**
	 * Starts the ticker at once with a 400 ms period, or removes it; onDestroy takes the stop
	 * branch so a running ticker does not outlive the page.
	 */
	private void setDotsTicker(boolean start) {
		if (start) {
			TaskScheduler
					.scheduleTaskAtFixedRateIgnoringTaskRunningTime(0, 400,
							dotsTicker);
		} else {
			TaskScheduler.removeScheduledTask(dotsTicker);
		}
	}

	/**
	 * Empties the rows and the selection before moving to the result page.
	 */
	public void showAnimResult() {
		consumeItems.clear();
		selectedItems.clear();
		adapter.notifyDataSetChanged();
		showResult(true);
	}

	/**
	 * Slides a row left by the screen width over 600 ms: at time 0.5 on a 1080-pixel screen
	 * translationX is −540, and at the final frame the row is set to GONE. Only the last row's
	 * animation carries the listener that sets animFinished.
	 */
	private void animateRemoveItem(final View item, boolean isLast) {
		Animation anim = new Animation() {

			@Override
			public boolean willChangeBounds() {
				return true;
			}

			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				if (interpolatedTime == 1) {
					item.setVisibility(View.GONE);
				} else {
					final int newTranslationX = -(int) (screenWidth * interpolatedTime);
					item.setTranslationX(newTranslationX);
					item.requestLayout();
				}
			}

		};
		if (isLast) {
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					Logger.d("jdoe", "anim finish");

					animFinished.set(true);
					if (animFinished.get() && cleanFinished.get()) {
						animFinished.set(false);
						cleanFinished.set(false);
						showAnimResult();
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}
		anim.setDuration(600);
		anim.setRepeatCount(0);
		// Keeps the end state after the animation stops, so the row does not snap back.
		anim.setFillAfter(true);
		anim.setFillBefore(false);
		item.startAnimation(anim);

	}

}
