/*
 * Runs the cooling screen. If the last cooling finished less than 30 minutes ago, it forwards
 * straight to CoolerResultActivity with a result of 0; otherwise it shows a spinning fan and snow
 * bubbles while it cleans apps. startScan reads or measures the temperature, then on a
 * TaskScheduler task gathers cleanable apps from CleanManager, drops those whose cached count in
 * PrefHelper.coolerCache is unchanged, and hands the rest to doMemoryClean. Each onClean callback
 * removes an app from cleanList and lowers the shown temperature in proportion; when the list
 * empties, finishScan stops the bubbles and records the time and kept temperature. onBubbleOver,
 * the bubble view's callback, opens the result page with reduceAmount.
 */
package com.melvebex.powerclean.ramcleanups2018.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.notification.FontUtils;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.notification.CleanManager;
import com.melvebex.powerclean.ramcleanups2018.notification.AppUtils;
import com.melvebex.powerclean.ramcleanups2018.util.IntentUtils;
import com.melvebex.powerclean.ramcleanups2018.util.TemperatureUtils;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.ScanRecord;
import com.melvebex.powerclean.ramcleanups2018.view.FlyBubbleView;

import java.util.ArrayList;
import java.util.List;

public class CoolerActivity extends BaseActivity implements CleanManager.CleanListener, FlyBubbleView.OnBubbleOverListener {

	/**
	 * Apps still to be cleaned; filled on the scan task and shrunk by onClean, so its size drives
	 * the temperature countdown and the finish check.
	 */
	private ArrayList<ScanRecord> cleanList = new ArrayList<>();

	/**
	 * Set once a result page has been started, so onFinish does not also open the back
	 * destination.
	 */
	private boolean launchedResult;
	private FlyBubbleView bubbleView;
	private ImageView fanView;
	private Animation rotateAnimation;

	private long scanStartTime;

	// from intent
	private int temperature;

	/**
	 * reduceAmount is the total number of degrees to subtract; totalCount is cleanList's size when
	 * cleaning starts and is the divisor for progress in onClean.
	 */
	private int reduceAmount;
	private int totalCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 30-minute cooldown: 1000*60*30 = 1,800,000 ms since last_cooler_time, which finishScan
		// stores.
		if (System.currentTimeMillis() - PrefHelper.getLong("last_cooler_time", 0) < 1000 * 60 * 30) {

			Intent intent = IntentUtils.createActivityStartIntent(this, CoolerResultActivity.class);
			intent.putExtra("intent_data", 0);
			intent.putExtra("back_to_main", shouldBackToMain());

			startActivity(intent);
			launchedResult = true;
			onFinish();
		} else {
			setContentView(R.layout.activity_cooler_scan);

			initViews();
			startScan();
		}
	}

	@Override
	public void onBackPressed() {
		onFinish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bubbleView.startAnimation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (fanView != null) {
			fanView.clearAnimation();
			fanView = null;
		}
		if (bubbleView != null) {
			bubbleView.stopAnimation(true);
		}
	}

    private void applyFonts() {
        FontUtils.setTypeface(getWindow().getDecorView(), new int[]{R.id.tv_temp_title, R.id.tv_temp});
    }

	private void initViews() {
		setPageTitle(R.string.page_cooler);

		bubbleView = findViewById(FlyBubbleView.class, R.id.fly_dandelion);
		fanView = findViewById(ImageView.class, R.id.iv_fengche);
		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.infinity_rotate_animation);
		fanView.startAnimation(rotateAnimation);

		bubbleView.setResources(new int[]{R.drawable.ic_snow, R.drawable.ic_snow});
		bubbleView.setListener(this);

		applyFonts();
	}

	private void startScan() {
		// An org_temperature extra that is 0 or absent falls back to reading the device
		// temperature.
		temperature = getIntent().getIntExtra("org_temperature", 0);
		if (temperature == 0) {
			temperature = TemperatureUtils.getDeviceTemperature(this);
		}

		findViewById(TextView.class, R.id.tv_temp).setText(String.format("%s", temperature));

		TaskScheduler.run(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}

				// The 3000 ms minimum display time is measured from this start time.
				scanStartTime = System.currentTimeMillis();

				List<ScanRecord> canCleanList = CleanManager.getInstance().getCanCleanList(true, true);

				// Iterates backwards so removing an element does not shift the ones still to be
				// checked.
				for (int i = canCleanList.size() - 1; i >= 0; i--) {
					ScanRecord scanRecord = canCleanList.get(i);
					// An app is skipped when the cache already holds an entry for it with the same
					// count as this scan.
					if (PrefHelper.coolerCache.containsKey(scanRecord.packageName) && PrefHelper.coolerCache.get(scanRecord.packageName).count == scanRecord.count) {
						canCleanList.remove(scanRecord);
					}
				}

				cleanList.addAll(canCleanList);

				reduceAmount = calculateReduceAmount();
				totalCount = cleanList.size();

				if (cleanList.size() == 0) {
					// With nothing to clean, finishScan still waits until 3 s have passed since
					// scanStartTime, e.g. after 1200 ms it waits 1800 ms; Math.max keeps the delay
					// at 0 or more.
					TaskScheduler.scheduleTaskOnUiThread(Math.max(0, 3000 - (System.currentTimeMillis() - scanStartTime)), new Runnable() {
						@Override
						public void run() {
							finishScan(true);
						}
					});
				} else {
					for (ScanRecord scanRecord : cleanList) {
						PrefHelper.coolerCache.put(scanRecord.packageName, scanRecord);
					}

					// A clone is passed because onClean removes entries from cleanList; the third
					// argument is 5000 / size in integer ms, e.g. 4 apps give 1250.
					CleanManager.getInstance().doMemoryClean(CoolerActivity.this, (ArrayList<ScanRecord>) cleanList.clone(), (long) (5000 / cleanList.size()));
				}
			}
		});
	}

	@Override
	public void onCleanStart() {

	}

	@Override
	public void onClean(String pkg, long releaseMemory) {
		for (ScanRecord scanRecord : cleanList) {
			if (scanRecord.packageName.equals(pkg)) {
				cleanList.remove(scanRecord);
				break;
			}
		}

		// The temperature falls linearly with the share of apps done: with temperature 50,
		// reduceAmount 6 and totalCount 4, after 3 are cleaned it shows 50 - 6*3/4 = 50 - 4 = 46,
		// using integer division after the multiply.
		int currentTemperature = temperature - reduceAmount * (totalCount - cleanList.size()) / totalCount;
		findViewById(TextView.class, R.id.tv_temp).setText(String.format("%s", currentTemperature));

		if (cleanList.size() == 0) {
			TaskScheduler.scheduleTaskOnUiThread(Math.max(0, 3000 - (System.currentTimeMillis() - scanStartTime)), new Runnable() {
				@Override
				public void run() {
					finishScan(true);
				}
			});
		}
	}

	@Override
	public void onCleanFinish() {

	}


	/**
	 * Returns to the back destination only when no result page was launched, MainActivity is not
	 * running and shouldBackToMain holds; the isFinishing check makes repeated calls do nothing.
	 */
	public void onFinish() {
	    if (!isFinishing()) {
            if (!launchedResult && !MainActivity.isRunning && shouldBackToMain()) {
                startActivity(AppUtils.getBackDestIntent(this));
            }

            finish();
        }
	}


	private void finishScan(boolean jumpToResult) {
	    if (!isFinishing()) {
            bubbleView.stopAnimation(false);
            if (jumpToResult) {
                PrefHelper.setLong("last_cooler_time", System.currentTimeMillis());
                int result = temperature - reduceAmount;
                // The kept temperature stays below 45: any result of 45 or more stores 44, since
                // (int)(Math.random()*1 + 1) is always 1; e.g. 52 - 7 = 45 stores 44.
                PrefHelper.setKeepTemperature(result >= 45 ? 45 - (int) (Math.random() * 1D + 1D) : result);
            }
        }

	}

	/**
	 * Picks the degrees to subtract by band, each a random int in a range: below 40 gives 0, 40–44
	 * gives 1–2, 45–49 gives 2–4, 50–59 gives 5–9, and 60 or above gives 6–10.
	 */
	private int calculateReduceAmount() {
		int reduceAmount;

		if (temperature < 40) {
			reduceAmount = 0;
		} else if (temperature < 45) {
			reduceAmount = (int) (Math.random() * 2D + 1D);
		} else if (temperature < 50) {
			reduceAmount = (int) (Math.random() * 3D + 2D);
		} else if (temperature < 60) {
			reduceAmount = (int) (Math.random() * 5D + 5D);
		} else {
			reduceAmount = (int) (Math.random() * 5D + 6D);
		}
		return reduceAmount;
	}


	@Override
	public void onBubbleOver() {
		Intent intent = IntentUtils.createActivityStartIntent(this, CoolerResultActivity.class);
		// Boxed as a Long to match the getLongExtra read in CoolerResultActivity.
		intent.putExtra("intent_data", Long.valueOf(reduceAmount));
		intent.putExtra("back_to_main", shouldBackToMain());

		startActivity(intent);
		launchedResult = true;

		// onFinish runs 200 ms after the result activity has been started.
		TaskScheduler.scheduleTaskOnUiThread(200, new Runnable() {
			@Override
			public void run() {
				onFinish();
			}
		});
	}
}
