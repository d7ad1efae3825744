package com.melvebex.powerclean.ramcleanups2018.activity;

public class BoostResultActivity extends BaseActivity {
}
