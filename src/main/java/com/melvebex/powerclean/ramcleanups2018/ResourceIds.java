package com.melvebex.powerclean.ramcleanups2018;

/**
 * Each int[] below lists the attribute ids a custom view reads, and each matching int constant is
 * that attribute's position in the array. The constants are listed alphabetically, but the arrays
 * are not, so an index does not follow the listing order. For example, ArcTopView holds
 * arc_top_radius at 0 and arc_top_color at 1. CircleProgressBar holds twelve ids, so its indices
 * run 0 to 11, with circleMargin last at 11. A TypedArray from obtainStyledAttributes is indexed
 * in the same order as the int[] passed in. If an array is reordered, or an id is added or
 * removed, every offset for that view must be updated with it, or reads will silently return
 * another attribute's value.
 */
public final class ResourceIds {

	/** Attribute keys for the app's custom views. */
	public static final class Styleable {
		/**
         * Attributes that can be used with a AdsAttrs.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #AdsAttrs_adSize com.melvebex.powerclean.ramcleanups2018:adSize}</code></td><td></td></tr>
         * <tr><td><code>{@link #AdsAttrs_adSizes com.melvebex.powerclean.ramcleanups2018:adSizes}</code></td><td></td></tr>
         * <tr><td><code>{@link #AdsAttrs_adUnitId com.melvebex.powerclean.ramcleanups2018:adUnitId}</code></td><td></td></tr>
         * </table>
         * @see #AdsAttrs_adSize
         * @see #AdsAttrs_adSizes
         * @see #AdsAttrs_adUnitId
         */
		public static final int[] AdsAttrs = { R.attr.adSize, R.attr.adSizes,
				R.attr.adUnitId };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#adSize}
         * attribute's value can be found in the {@link #AdsAttrs} array.
         */
		public static final int AdsAttrs_adSize = 0;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#adSizes}
         * attribute's value can be found in the {@link #AdsAttrs} array.
         */
		public static final int AdsAttrs_adSizes = 1;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#adUnitId}
         * attribute's value can be found in the {@link #AdsAttrs} array.
         */
		public static final int AdsAttrs_adUnitId = 2;
		/**
         * Attributes that can be used with a ArcTopView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #ArcTopView_arc_top_color com.melvebex.powerclean.ramcleanups2018:arc_top_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #ArcTopView_arc_top_radius com.melvebex.powerclean.ramcleanups2018:arc_top_radius}</code></td><td></td></tr>
         * </table>
         * @see #ArcTopView_arc_top_color
         * @see #ArcTopView_arc_top_radius
         */
		public static final int[] ArcTopView = { R.attr.arc_top_radius,
				R.attr.arc_top_color };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#arc_top_color}
         * attribute's value can be found in the {@link #ArcTopView} array.
         */
		public static final int ArcTopView_arc_top_color = 1;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#arc_top_radius}
         * attribute's value can be found in the {@link #ArcTopView} array.
         */
		public static final int ArcTopView_arc_top_radius = 0;
		/**
         * Attributes that can be used with a CircleImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CircleImageView_border_color com.melvebex.powerclean.ramcleanups2018:border_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleImageView_border_width com.melvebex.powerclean.ramcleanups2018:border_width}</code></td><td></td></tr>
         * </table>
         * @see #CircleImageView_border_color
         * @see #CircleImageView_border_width
         */
		public static final int[] CircleImageView = { R.attr.border_width,
				R.attr.border_color };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#border_color}
         * attribute's value can be found in the {@link #CircleImageView} array.
         */
		public static final int CircleImageView_border_color = 1;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#border_width}
         * attribute's value can be found in the {@link #CircleImageView} array.
         */
		public static final int CircleImageView_border_width = 0;
		/**
         * Attributes that can be used with a CircleProgressBar.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CircleProgressBar_CircleBgColor com.melvebex.powerclean.ramcleanups2018:CircleBgColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_CircleInsideBgColor com.melvebex.powerclean.ramcleanups2018:CircleInsideBgColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_CirclePaintColor com.melvebex.powerclean.ramcleanups2018:CirclePaintColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_CircleProgressBgColor com.melvebex.powerclean.ramcleanups2018:CircleProgressBgColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_circleMargin com.melvebex.powerclean.ramcleanups2018:circleMargin}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_drawCircleInsideBG com.melvebex.powerclean.ramcleanups2018:drawCircleInsideBG}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_maxProgress com.melvebex.powerclean.ramcleanups2018:maxProgress}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_progress com.melvebex.powerclean.ramcleanups2018:progress}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_progressBGStrokeWidth com.melvebex.powerclean.ramcleanups2018:progressBGStrokeWidth}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_progressStrokeWidth com.melvebex.powerclean.ramcleanups2018:progressStrokeWidth}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_startAngle com.melvebex.powerclean.ramcleanups2018:startAngle}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleProgressBar_sweepAngle com.melvebex.powerclean.ramcleanups2018:sweepAngle}</code></td><td></td></tr>
         * </table>
         * @see #CircleProgressBar_CircleBgColor
         * @see #CircleProgressBar_CircleInsideBgColor
         * @see #CircleProgressBar_CirclePaintColor
         * @see #CircleProgressBar_CircleProgressBgColor
         * @see #CircleProgressBar_circleMargin
         * @see #CircleProgressBar_drawCircleInsideBG
         * @see #CircleProgressBar_maxProgress
         * @see #CircleProgressBar_progress
         * @see #CircleProgressBar_progressBGStrokeWidth
         * @see #CircleProgressBar_progressStrokeWidth
         * @see #CircleProgressBar_startAngle
         * @see #CircleProgressBar_sweepAngle
         */
		public static final int[] CircleProgressBar = {
				R.attr.maxProgress,
				R.attr.progress,
				R.attr.progressStrokeWidth,
				R.attr.progressBGStrokeWidth,
				R.attr.CircleBgColor,
				R.attr.CirclePaintColor,
				R.attr.CircleProgressBgColor,
				R.attr.CircleInsideBgColor, R.attr.drawCircleInsideBG,
				R.attr.startAngle, R.attr.sweepAngle, R.attr.circleMargin };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#CircleBgColor}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         */
		public static final int CircleProgressBar_CircleBgColor = 4;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#CircleInsideBgColor}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         */
		public static final int CircleProgressBar_CircleInsideBgColor = 7;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#CirclePaintColor}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         */
		public static final int CircleProgressBar_CirclePaintColor = 5;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#CircleProgressBgColor}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         */
		public static final int CircleProgressBar_CircleProgressBgColor = 6;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#circleMargin}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         */
		public static final int CircleProgressBar_circleMargin = 11;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#drawCircleInsideBG}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         */
		public static final int CircleProgressBar_drawCircleInsideBG = 8;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#maxProgress}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         */
		public static final int CircleProgressBar_maxProgress = 0;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#progress}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         */
		public static final int CircleProgressBar_progress = 1;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#progressBGStrokeWidth}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         */
		public static final int CircleProgressBar_progressBGStrokeWidth = 3;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#progressStrokeWidth}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         */
		public static final int CircleProgressBar_progressStrokeWidth = 2;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#startAngle}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         */
		public static final int CircleProgressBar_startAngle = 9;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#sweepAngle}
         * attribute's value can be found in the {@link #CircleProgressBar} array.
         */
		public static final int CircleProgressBar_sweepAngle = 10;
		/**
         * Attributes that can be used with a LoadingImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #LoadingImageView_circleCrop com.melvebex.powerclean.ramcleanups2018:circleCrop}</code></td><td></td></tr>
         * <tr><td><code>{@link #LoadingImageView_imageAspectRatio com.melvebex.powerclean.ramcleanups2018:imageAspectRatio}</code></td><td></td></tr>
         * <tr><td><code>{@link #LoadingImageView_imageAspectRatioAdjust com.melvebex.powerclean.ramcleanups2018:imageAspectRatioAdjust}</code></td><td></td></tr>
         * </table>
         * @see #LoadingImageView_circleCrop
         * @see #LoadingImageView_imageAspectRatio
         * @see #LoadingImageView_imageAspectRatioAdjust
         */
		public static final int[] LoadingImageView = {
				R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio,
				R.attr.circleCrop };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#circleCrop}
         * attribute's value can be found in the {@link #LoadingImageView} array.
         */
		public static final int LoadingImageView_circleCrop = 2;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#imageAspectRatio}
         * attribute's value can be found in the {@link #LoadingImageView} array.
         */
		public static final int LoadingImageView_imageAspectRatio = 1;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#imageAspectRatioAdjust}
         * attribute's value can be found in the {@link #LoadingImageView} array.
         */
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		/**
         * Attributes that can be used with a LockerPasswordDotView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #LockerPasswordDotView_locker_circle_color com.melvebex.powerclean.ramcleanups2018:locker_circle_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #LockerPasswordDotView_locker_circle_radius com.melvebex.powerclean.ramcleanups2018:locker_circle_radius}</code></td><td></td></tr>
         * </table>
         * @see #LockerPasswordDotView_locker_circle_color
         * @see #LockerPasswordDotView_locker_circle_radius
         */
		public static final int[] LockerPasswordDotView = {
				R.attr.locker_circle_radius, R.attr.locker_circle_color };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#locker_circle_color}
         * attribute's value can be found in the {@link #LockerPasswordDotView} array.
         */
		public static final int LockerPasswordDotView_locker_circle_color = 1;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#locker_circle_radius}
         * attribute's value can be found in the {@link #LockerPasswordDotView} array.
         */
		public static final int LockerPasswordDotView_locker_circle_radius = 0;
		/**
         * Attributes that can be used with a PasswordView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #PasswordView_cols com.melvebex.powerclean.ramcleanups2018:cols}</code></td><td></td></tr>
         * <tr><td><code>{@link #PasswordView_horizontalSpacing com.melvebex.powerclean.ramcleanups2018:horizontalSpacing}</code></td><td></td></tr>
         * <tr><td><code>{@link #PasswordView_maxHScale com.melvebex.powerclean.ramcleanups2018:maxHScale}</code></td><td></td></tr>
         * <tr><td><code>{@link #PasswordView_maxHeight com.melvebex.powerclean.ramcleanups2018:maxHeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #PasswordView_maxVScale com.melvebex.powerclean.ramcleanups2018:maxVScale}</code></td><td></td></tr>
         * <tr><td><code>{@link #PasswordView_maxWidth com.melvebex.powerclean.ramcleanups2018:maxWidth}</code></td><td></td></tr>
         * <tr><td><code>{@link #PasswordView_rows com.melvebex.powerclean.ramcleanups2018:rows}</code></td><td></td></tr>
         * <tr><td><code>{@link #PasswordView_squareChildren com.melvebex.powerclean.ramcleanups2018:squareChildren}</code></td><td></td></tr>
         * <tr><td><code>{@link #PasswordView_verticalSpacing com.melvebex.powerclean.ramcleanups2018:verticalSpacing}</code></td><td></td></tr>
         * </table>
         * @see #PasswordView_cols
         * @see #PasswordView_horizontalSpacing
         * @see #PasswordView_maxHScale
         * @see #PasswordView_maxHeight
         * @see #PasswordView_maxVScale
         * @see #PasswordView_maxWidth
         * @see #PasswordView_rows
         * @see #PasswordView_squareChildren
         * @see #PasswordView_verticalSpacing
         */
		public static final int[] PasswordView = { R.attr.horizontalSpacing,
				R.attr.verticalSpacing, R.attr.maxWidth, R.attr.maxHeight,
				R.attr.maxVScale, R.attr.maxHScale, R.attr.rows, R.attr.cols,
				R.attr.squareChildren };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#cols}
         * attribute's value can be found in the {@link #PasswordView} array.
         */
		public static final int PasswordView_cols = 7;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#horizontalSpacing}
         * attribute's value can be found in the {@link #PasswordView} array.
         */
		public static final int PasswordView_horizontalSpacing = 0;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#maxHScale}
         * attribute's value can be found in the {@link #PasswordView} array.
         */
		public static final int PasswordView_maxHScale = 5;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#maxHeight}
         * attribute's value can be found in the {@link #PasswordView} array.
         */
		public static final int PasswordView_maxHeight = 3;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#maxVScale}
         * attribute's value can be found in the {@link #PasswordView} array.
         */
		public static final int PasswordView_maxVScale = 4;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#maxWidth}
         * attribute's value can be found in the {@link #PasswordView} array.
         */
		public static final int PasswordView_maxWidth = 2;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#rows}
         * attribute's value can be found in the {@link #PasswordView} array.
         */
		public static final int PasswordView_rows = 6;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#squareChildren}
         * attribute's value can be found in the {@link #PasswordView} array.
         */
		public static final int PasswordView_squareChildren = 8;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#verticalSpacing}
         * attribute's value can be found in the {@link #PasswordView} array.
         */
		public static final int PasswordView_verticalSpacing = 1;
		/**
         * Attributes that can be used with a PatternView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #PatternView_defaultCircleColor com.melvebex.powerclean.ramcleanups2018:defaultCircleColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #PatternView_gridSize com.melvebex.powerclean.ramcleanups2018:gridSize}</code></td><td></td></tr>
         * <tr><td><code>{@link #PatternView_maxSize com.melvebex.powerclean.ramcleanups2018:maxSize}</code></td><td></td></tr>
         * <tr><td><code>{@link #PatternView_touchedIcon com.melvebex.powerclean.ramcleanups2018:touchedIcon}</code></td><td></td></tr>
         * <tr><td><code>{@link #PatternView_touchedLineColor com.melvebex.powerclean.ramcleanups2018:touchedLineColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #PatternView_untouchIcon com.melvebex.powerclean.ramcleanups2018:untouchIcon}</code></td><td></td></tr>
         * </table>
         * @see #PatternView_defaultCircleColor
         * @see #PatternView_gridSize
         * @see #PatternView_maxSize
         * @see #PatternView_touchedIcon
         * @see #PatternView_touchedLineColor
         * @see #PatternView_untouchIcon
         */
		public static final int[] PatternView = { R.attr.maxSize,
				R.attr.defaultCircleColor, R.attr.gridSize,
				R.attr.untouchIcon, R.attr.touchedIcon,
				R.attr.touchedLineColor };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#defaultCircleColor}
         * attribute's value can be found in the {@link #PatternView} array.
         */
		public static final int PatternView_defaultCircleColor = 1;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#gridSize}
         * attribute's value can be found in the {@link #PatternView} array.
         */
		public static final int PatternView_gridSize = 2;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#maxSize}
         * attribute's value can be found in the {@link #PatternView} array.
         */
		public static final int PatternView_maxSize = 0;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#touchedIcon}
         * attribute's value can be found in the {@link #PatternView} array.
         */
		public static final int PatternView_touchedIcon = 4;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#touchedLineColor}
         * attribute's value can be found in the {@link #PatternView} array.
         */
		public static final int PatternView_touchedLineColor = 5;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#untouchIcon}
         * attribute's value can be found in the {@link #PatternView} array.
         */
		public static final int PatternView_untouchIcon = 3;
		/**
         * Attributes that can be used with a ProPreference.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #ProPreference_isPro com.melvebex.powerclean.ramcleanups2018:isPro}</code></td><td></td></tr>
         * </table>
         * @see #ProPreference_isPro
         */
		public static final int[] ProPreference = { R.attr.isPro };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#isPro}
         * attribute's value can be found in the {@link #ProPreference} array.
         */
		public static final int ProPreference_isPro = 0;
		/**
         * Attributes that can be used with a RippleFrameLayout.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RippleFrameLayout_mrl_rippleAlpha com.melvebex.powerclean.ramcleanups2018:mrl_rippleAlpha}</code></td><td></td></tr>
         * <tr><td><code>{@link #RippleFrameLayout_mrl_rippleBackground com.melvebex.powerclean.ramcleanups2018:mrl_rippleBackground}</code></td><td></td></tr>
         * <tr><td><code>{@link #RippleFrameLayout_mrl_rippleColor com.melvebex.powerclean.ramcleanups2018:mrl_rippleColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #RippleFrameLayout_mrl_rippleDelayClick com.melvebex.powerclean.ramcleanups2018:mrl_rippleDelayClick}</code></td><td></td></tr>
         * <tr><td><code>{@link #RippleFrameLayout_mrl_rippleDimension com.melvebex.powerclean.ramcleanups2018:mrl_rippleDimension}</code></td><td></td></tr>
         * <tr><td><code>{@link #RippleFrameLayout_mrl_rippleDuration com.melvebex.powerclean.ramcleanups2018:mrl_rippleDuration}</code></td><td></td></tr>
         * <tr><td><code>{@link #RippleFrameLayout_mrl_rippleFadeDuration com.melvebex.powerclean.ramcleanups2018:mrl_rippleFadeDuration}</code></td><td></td></tr>
         * <tr><td><code>{@link #RippleFrameLayout_mrl_rippleHover com.melvebex.powerclean.ramcleanups2018:mrl_rippleHover}</code></td><td></td></tr>
         * <tr><td><code>{@link #RippleFrameLayout_mrl_rippleHoverDuration com.melvebex.powerclean.ramcleanups2018:mrl_rippleHoverDuration}</code></td><td></td></tr>
         * <tr><td><code>{@link #RippleFrameLayout_mrl_rippleInAdapter com.melvebex.powerclean.ramcleanups2018:mrl_rippleInAdapter}</code></td><td></td></tr>
         * <tr><td><code>{@link #RippleFrameLayout_mrl_rippleOverlay com.melvebex.powerclean.ramcleanups2018:mrl_rippleOverlay}</code></td><td></td></tr>
         * <tr><td><code>{@link #RippleFrameLayout_mrl_ripplePersistent com.melvebex.powerclean.ramcleanups2018:mrl_ripplePersistent}</code></td><td></td></tr>
         * <tr><td><code>{@link #RippleFrameLayout_mrl_rippleRoundedCorners com.melvebex.powerclean.ramcleanups2018:mrl_rippleRoundedCorners}</code></td><td></td></tr>
         * </table>
         * @see #RippleFrameLayout_mrl_rippleAlpha
         * @see #RippleFrameLayout_mrl_rippleBackground
         * @see #RippleFrameLayout_mrl_rippleColor
         * @see #RippleFrameLayout_mrl_rippleDelayClick
         * @see #RippleFrameLayout_mrl_rippleDimension
         * @see #RippleFrameLayout_mrl_rippleDuration
         * @see #RippleFrameLayout_mrl_rippleFadeDuration
         * @see #RippleFrameLayout_mrl_rippleHover
         * @see #RippleFrameLayout_mrl_rippleHoverDuration
         * @see #RippleFrameLayout_mrl_rippleInAdapter
         * @see #RippleFrameLayout_mrl_rippleOverlay
         * @see #RippleFrameLayout_mrl_ripplePersistent
         * @see #RippleFrameLayout_mrl_rippleRoundedCorners
         */
		public static final int[] RippleFrameLayout = { R.attr.mrl_rippleColor,
				R.attr.mrl_rippleDimension, R.attr.mrl_rippleOverlay,
				R.attr.mrl_rippleAlpha, R.attr.mrl_rippleDuration,
				R.attr.mrl_rippleFadeDuration, R.attr.mrl_rippleHover,
				R.attr.mrl_rippleBackground, R.attr.mrl_rippleDelayClick,
				R.attr.mrl_ripplePersistent, R.attr.mrl_rippleInAdapter,
				R.attr.mrl_rippleRoundedCorners,
				R.attr.mrl_rippleHoverDuration };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#mrl_rippleAlpha}
         * attribute's value can be found in the {@link #RippleFrameLayout} array.
         */
		public static final int RippleFrameLayout_mrl_rippleAlpha = 3;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#mrl_rippleBackground}
         * attribute's value can be found in the {@link #RippleFrameLayout} array.
         */
		public static final int RippleFrameLayout_mrl_rippleBackground = 7;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#mrl_rippleColor}
         * attribute's value can be found in the {@link #RippleFrameLayout} array.
         */
		public static final int RippleFrameLayout_mrl_rippleColor = 0;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#mrl_rippleDelayClick}
         * attribute's value can be found in the {@link #RippleFrameLayout} array.
         */
		public static final int RippleFrameLayout_mrl_rippleDelayClick = 8;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#mrl_rippleDimension}
         * attribute's value can be found in the {@link #RippleFrameLayout} array.
         */
		public static final int RippleFrameLayout_mrl_rippleDimension = 1;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#mrl_rippleDuration}
         * attribute's value can be found in the {@link #RippleFrameLayout} array.
         */
		public static final int RippleFrameLayout_mrl_rippleDuration = 4;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#mrl_rippleFadeDuration}
         * attribute's value can be found in the {@link #RippleFrameLayout} array.
         */
		public static final int RippleFrameLayout_mrl_rippleFadeDuration = 5;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#mrl_rippleHover}
         * attribute's value can be found in the {@link #RippleFrameLayout} array.
         */
		public static final int RippleFrameLayout_mrl_rippleHover = 6;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#mrl_rippleHoverDuration}
         * attribute's value can be found in the {@link #RippleFrameLayout} array.
         */
		public static final int RippleFrameLayout_mrl_rippleHoverDuration = 12;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#mrl_rippleInAdapter}
         * attribute's value can be found in the {@link #RippleFrameLayout} array.
         */
		public static final int RippleFrameLayout_mrl_rippleInAdapter = 10;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#mrl_rippleOverlay}
         * attribute's value can be found in the {@link #RippleFrameLayout} array.
         */
		public static final int RippleFrameLayout_mrl_rippleOverlay = 2;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#mrl_ripplePersistent}
         * attribute's value can be found in the {@link #RippleFrameLayout} array.
         */
		public static final int RippleFrameLayout_mrl_ripplePersistent = 9;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#mrl_rippleRoundedCorners}
         * attribute's value can be found in the {@link #RippleFrameLayout} array.
         */
		public static final int RippleFrameLayout_mrl_rippleRoundedCorners = 11;
		/**
         * Attributes that can be used with a RoundImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RoundImageView_cornerRadius com.melvebex.powerclean.ramcleanups2018:cornerRadius}</code></td><td></td></tr>
         * </table>
         * @see #RoundImageView_cornerRadius
         */
		public static final int[] RoundImageView = { R.attr.cornerRadius };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#cornerRadius}
         * attribute's value can be found in the {@link #RoundImageView} array.
         */
		public static final int RoundImageView_cornerRadius = 0;
		/**
         * Attributes that can be used with a Themes.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #Themes_waveViewStyle com.melvebex.powerclean.ramcleanups2018:waveViewStyle}</code></td><td></td></tr>
         * </table>
         * @see #Themes_waveViewStyle
         */
		public static final int[] Themes = { R.attr.waveViewStyle };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#waveViewStyle}
         * attribute's value can be found in the {@link #Themes} array.
         */
		public static final int Themes_waveViewStyle = 0;
		/**
         * Attributes that can be used with a TriCheckBox.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #TriCheckBox_initStatus com.melvebex.powerclean.ramcleanups2018:initStatus}</code></td><td></td></tr>
         * <tr><td><code>{@link #TriCheckBox_state_empty_check com.melvebex.powerclean.ramcleanups2018:state_empty_check}</code></td><td></td></tr>
         * <tr><td><code>{@link #TriCheckBox_state_full_check com.melvebex.powerclean.ramcleanups2018:state_full_check}</code></td><td></td></tr>
         * <tr><td><code>{@link #TriCheckBox_state_half_check com.melvebex.powerclean.ramcleanups2018:state_half_check}</code></td><td></td></tr>
         * <tr><td><code>{@link #TriCheckBox_status com.melvebex.powerclean.ramcleanups2018:status}</code></td><td></td></tr>
         * </table>
         * @see #TriCheckBox_initStatus
         * @see #TriCheckBox_state_empty_check
         * @see #TriCheckBox_state_full_check
         * @see #TriCheckBox_state_half_check
         * @see #TriCheckBox_status
         */
		public static final int[] TriCheckBox = { R.attr.state_full_check,
				R.attr.state_half_check, R.attr.state_empty_check,
				R.attr.status, R.attr.initStatus };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#initStatus}
         * attribute's value can be found in the {@link #TriCheckBox} array.
         */
		public static final int TriCheckBox_initStatus = 4;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#state_empty_check}
         * attribute's value can be found in the {@link #TriCheckBox} array.
         */
		public static final int TriCheckBox_state_empty_check = 2;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#state_full_check}
         * attribute's value can be found in the {@link #TriCheckBox} array.
         */
		public static final int TriCheckBox_state_full_check = 0;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#state_half_check}
         * attribute's value can be found in the {@link #TriCheckBox} array.
         */
		public static final int TriCheckBox_state_half_check = 1;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#status}
         * attribute's value can be found in the {@link #TriCheckBox} array.
         */
		public static final int TriCheckBox_status = 3;
		/**
         * Attributes that can be used with a WaveView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #WaveView_above_wave_color com.melvebex.powerclean.ramcleanups2018:above_wave_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #WaveView_below_wave_height_factor com.melvebex.powerclean.ramcleanups2018:below_wave_height_factor}</code></td><td></td></tr>
         * <tr><td><code>{@link #WaveView_blow_wave_color com.melvebex.powerclean.ramcleanups2018:blow_wave_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #WaveView_wave_height com.melvebex.powerclean.ramcleanups2018:wave_height}</code></td><td></td></tr>
         * <tr><td><code>{@link #WaveView_wave_hz com.melvebex.powerclean.ramcleanups2018:wave_hz}</code></td><td></td></tr>
         * <tr><td><code>{@link #WaveView_wave_length com.melvebex.powerclean.ramcleanups2018:wave_length}</code></td><td></td></tr>
         * <tr><td><code>{@link #WaveView_wave_progress com.melvebex.powerclean.ramcleanups2018:wave_progress}</code></td><td></td></tr>
         * </table>
         * @see #WaveView_above_wave_color
         * @see #WaveView_below_wave_height_factor
         * @see #WaveView_blow_wave_color
         * @see #WaveView_wave_height
         * @see #WaveView_wave_hz
         * @see #WaveView_wave_length
         * @see #WaveView_wave_progress
         */
		public static final int[] WaveView = { R.attr.above_wave_color,
				R.attr.blow_wave_color, R.attr.wave_progress,
				R.attr.below_wave_height_factor, R.attr.wave_length,
				R.attr.wave_height, R.attr.wave_hz };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#above_wave_color}
         * attribute's value can be found in the {@link #WaveView} array.
         */
		public static final int WaveView_above_wave_color = 0;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#below_wave_height_factor}
         * attribute's value can be found in the {@link #WaveView} array.
         */
		public static final int WaveView_below_wave_height_factor = 3;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#blow_wave_color}
         * attribute's value can be found in the {@link #WaveView} array.
         */
		public static final int WaveView_blow_wave_color = 1;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#wave_height}
         * attribute's value can be found in the {@link #WaveView} array.
         */
		public static final int WaveView_wave_height = 5;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#wave_hz}
         * attribute's value can be found in the {@link #WaveView} array.
         */
		public static final int WaveView_wave_hz = 6;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#wave_length}
         * attribute's value can be found in the {@link #WaveView} array.
         */
		public static final int WaveView_wave_length = 4;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#wave_progress}
         * attribute's value can be found in the {@link #WaveView} array.
         */
		public static final int WaveView_wave_progress = 2;
		/**
         * Attributes that can be used with a com_facebook_like_view.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #com_facebook_like_view_com_facebook_auxiliary_view_position com.melvebex.powerclean.ramcleanups2018:com_facebook_auxiliary_view_position}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_facebook_like_view_com_facebook_foreground_color com.melvebex.powerclean.ramcleanups2018:com_facebook_foreground_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_facebook_like_view_com_facebook_horizontal_alignment com.melvebex.powerclean.ramcleanups2018:com_facebook_horizontal_alignment}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_facebook_like_view_com_facebook_object_id com.melvebex.powerclean.ramcleanups2018:com_facebook_object_id}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_facebook_like_view_com_facebook_object_type com.melvebex.powerclean.ramcleanups2018:com_facebook_object_type}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_facebook_like_view_com_facebook_style com.melvebex.powerclean.ramcleanups2018:com_facebook_style}</code></td><td></td></tr>
         * </table>
         * @see #com_facebook_like_view_com_facebook_auxiliary_view_position
         * @see #com_facebook_like_view_com_facebook_foreground_color
         * @see #com_facebook_like_view_com_facebook_horizontal_alignment
         * @see #com_facebook_like_view_com_facebook_object_id
         * @see #com_facebook_like_view_com_facebook_object_type
         * @see #com_facebook_like_view_com_facebook_style
         */
		public static final int[] com_facebook_like_view = {
				R.attr.com_facebook_foreground_color,
				R.attr.com_facebook_object_id,
				R.attr.com_facebook_object_type, R.attr.com_facebook_style,
				R.attr.com_facebook_auxiliary_view_position,
				R.attr.com_facebook_horizontal_alignment };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#com_facebook_auxiliary_view_position}
         * attribute's value can be found in the {@link #com_facebook_like_view} array.
         */
		public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#com_facebook_foreground_color}
         * attribute's value can be found in the {@link #com_facebook_like_view} array.
         */
		public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#com_facebook_horizontal_alignment}
         * attribute's value can be found in the {@link #com_facebook_like_view} array.
         */
		public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#com_facebook_object_id}
         * attribute's value can be found in the {@link #com_facebook_like_view} array.
         */
		public static final int com_facebook_like_view_com_facebook_object_id = 1;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#com_facebook_object_type}
         * attribute's value can be found in the {@link #com_facebook_like_view} array.
         */
		public static final int com_facebook_like_view_com_facebook_object_type = 2;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#com_facebook_style}
         * attribute's value can be found in the {@link #com_facebook_like_view} array.
         */
		public static final int com_facebook_like_view_com_facebook_style = 3;
		/**
         * Attributes that can be used with a com_facebook_login_view.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #com_facebook_login_view_com_facebook_confirm_logout com.melvebex.powerclean.ramcleanups2018:com_facebook_confirm_logout}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_facebook_login_view_com_facebook_login_text com.melvebex.powerclean.ramcleanups2018:com_facebook_login_text}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_facebook_login_view_com_facebook_logout_text com.melvebex.powerclean.ramcleanups2018:com_facebook_logout_text}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_facebook_login_view_com_facebook_tooltip_mode com.melvebex.powerclean.ramcleanups2018:com_facebook_tooltip_mode}</code></td><td></td></tr>
         * </table>
         * @see #com_facebook_login_view_com_facebook_confirm_logout
         * @see #com_facebook_login_view_com_facebook_login_text
         * @see #com_facebook_login_view_com_facebook_logout_text
         * @see #com_facebook_login_view_com_facebook_tooltip_mode
         */
		public static final int[] com_facebook_login_view = {
				R.attr.com_facebook_confirm_logout,
				R.attr.com_facebook_login_text,
				R.attr.com_facebook_logout_text,
				R.attr.com_facebook_tooltip_mode };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#com_facebook_confirm_logout}
         * attribute's value can be found in the {@link #com_facebook_login_view} array.
         */
		public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#com_facebook_login_text}
         * attribute's value can be found in the {@link #com_facebook_login_view} array.
         */
		public static final int com_facebook_login_view_com_facebook_login_text = 1;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#com_facebook_logout_text}
         * attribute's value can be found in the {@link #com_facebook_login_view} array.
         */
		public static final int com_facebook_login_view_com_facebook_logout_text = 2;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#com_facebook_tooltip_mode}
         * attribute's value can be found in the {@link #com_facebook_login_view} array.
         */
		public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
		/**
         * Attributes that can be used with a com_facebook_profile_picture_view.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #com_facebook_profile_picture_view_com_facebook_is_cropped com.melvebex.powerclean.ramcleanups2018:com_facebook_is_cropped}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_facebook_profile_picture_view_com_facebook_preset_size com.melvebex.powerclean.ramcleanups2018:com_facebook_preset_size}</code></td><td></td></tr>
         * </table>
         * @see #com_facebook_profile_picture_view_com_facebook_is_cropped
         * @see #com_facebook_profile_picture_view_com_facebook_preset_size
         */
		public static final int[] com_facebook_profile_picture_view = {
				R.attr.com_facebook_preset_size, R.attr.com_facebook_is_cropped };
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#com_facebook_is_cropped}
         * attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
         */
		public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
		/**
         * <p>This symbol is the offset where the {@link com.melvebex.powerclean.ramcleanups2018.R.attr#com_facebook_preset_size}
         * attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
         */
		public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
	}

}
