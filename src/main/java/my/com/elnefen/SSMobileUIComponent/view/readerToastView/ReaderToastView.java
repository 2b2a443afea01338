/*
 * Builds and flashes two toast layouts, one for a reader being inserted and one for it being
 * removed, through a single lazily created ReaderToastView held in a static field. The public
 * setters first fetch or rebuild that instance, load drawables and colours, and fill the inserted
 * or removed RelativeLayout through the inner classes' static populate or attachCustomView
 * helpers. The flash methods then update the inserted layout's battery percentage text and image
 * from a level type and percentage, wrap each layout in a CustomToast once, and show it. State
 * shared on the instance links the setters to the flash methods, so setters must run before
 * flashes: iconHidden, the colours, the limit and the views that populate builds. The removed-UI
 * setters replace the instance, so inserted and battery settings made before them are lost.
 */
package my.com.elnefen.SSMobileUIComponent.view.readerToastView;

import static my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil.dpToPixels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import my.com.elnefen.SSMobileUIComponent.UIComponentConstant;
import my.com.elnefen.SSMobileUIComponent.view.toast.CustomToast;
import my.com.elnefen.SSMobileUIComponent.view.toast.CustomToastPositionType;

import org.junit.Assert;

public final class ReaderToastView {
	/**
	 * Text colours for the percentage, chosen by level type; getInstance fills in defaults and the
	 * battery setter replaces them.
	 */
	private int lowColor;
	private int criticalColor;
	private int normalColor;
	/**
	 * Shown in place of batteryIcon for the charging type; while it is null, a charging flash
	 * leaves the battery image on whatever drawable it last had.
	 */
	private Drawable chargingIcon;
	/**
	 * The normal battery image captured by the inserted builder, so a non-charging flash can
	 * restore it after the charging icon was swapped in.
	 */
	private Drawable batteryIcon;
	/**
	 * percentText and batteryImageView exist only once an inserted layout has been built with the
	 * icon block shown; flashes touch them only while iconHidden is false.
	 */
	private TextView percentText = null;
	private ImageView batteryImageView = null;

	/**
	 * Refreshed on every getInstance call, so it holds the last caller's context; the layouts keep
	 * the context they were created with.
	 */
	private Context context = null;
	/**
	 * Left at the default value, the percentage is never hidden by level; any other value hides
	 * the text and image for percentages above it.
	 */
	private int batteryLevelLimit = UIComponentConstant.READER_BATTERY_LVL_SHOWING_THRESOLD_DEFAULT;
	private ReaderToastInsertedView insertedToast = null;
	private ReaderToastRemovedView removedToast = null;
	/**
	 * Created lazily by the flash methods and cleared whenever the matching layout is replaced, so
	 * each new layout gets a new wrapper.
	 */
	private CustomToast insertedCustomToast = null;
	private CustomToast removedCustomToast = null;

	private LinearLayout centerLayout;
	private ImageView iconView;

	/**
	 * Id given to centerLayout, so that positionAtTop can place the icon below it.
	 */
	private int viewId = 0x3e9;
	/**
	 * When true, the builders skip the icon block and showInsertedToast skips battery updates.
	 */
	private boolean iconHidden = false;


	/**
	 * Resolves the resource ids into a drawable and colours on the singleton and resets the limit
	 * to the default, so the six-argument overload must set its limit after calling this.
	 */
	public static final void setReaderToastViewBatteryLevelUI(final Context context, int drawableId, int normalColor, int lowColor, int criticalColor) {
		ReaderToastView.getInstance(context);

		instance.chargingIcon = instance.context.getResources().getDrawable(drawableId);
		instance.normalColor = instance.context.getResources().getColor(normalColor);
		instance.criticalColor = instance.context.getResources().getColor(criticalColor);
		instance.lowColor = instance.context.getResources().getColor(lowColor);
		instance.batteryLevelLimit = UIComponentConstant.READER_BATTERY_LVL_SHOWING_THRESOLD_DEFAULT;
	}

	public static final void setReaderToastViewInsertedUI(final Context context, int rectDrawableId, int batteryDrawableId, int iconDrawableId, final String title) {
		Drawable rect;
		Drawable battery;
		Drawable icon;
		// Only the inserted layout and its CustomToast wrapper are rebuilt; the removed layout and
		// any battery UI or limit set before this call are kept.
		ReaderToastView.getInstance(context);
		instance.iconHidden = false;
		instance.insertedToast = instance.new ReaderToastInsertedView(context);
		instance.insertedCustomToast = null;

		// Zero takes the hidden path: battery stays null, and iconHidden is set before populate
		// reads it.
		if(batteryDrawableId == 0) {
			instance.iconHidden = true;
			battery = null;
			rect = instance.context.getResources().getDrawable(rectDrawableId);
			icon = instance.context.getResources().getDrawable(iconDrawableId);
			ReaderToastInsertedView.populate(ReaderToastView.getInstance(context).insertedToast, instance.context, rect, icon, battery, title);
		}
		else {
			rect = instance.context.getResources().getDrawable(rectDrawableId);
			battery = instance.context.getResources().getDrawable(batteryDrawableId);
			icon = instance.context.getResources().getDrawable(iconDrawableId);
			ReaderToastInsertedView.populate(ReaderToastView.getInstance(context).insertedToast, instance.context, rect, icon, battery, title);
		}
	}

	public static final void setReaderToastViewRemovedUI(final Context context, int rectDrawableId, int iconDrawableId, final String title) {
		Drawable rect;
		Drawable icon;
		// Clearing the singleton drops every earlier setting, including the inserted UI, battery
		// colours and limit; the fresh instance starts with iconHidden false and no CustomToast.
		ReaderToastView.instance = null;

		ReaderToastView.getInstance(context);

		// An iconDrawableId of zero leaves only the rectangle and the title in the removed layout.
		if(iconDrawableId == 0) {
			instance.iconHidden = true;
			icon = null;
			rect = instance.context.getResources().getDrawable(rectDrawableId);
			ReaderToastRemovedView.populate(ReaderToastView.getInstance(context).removedToast, instance.context, rect, icon, title);
		}
		else {
			rect = instance.context.getResources().getDrawable(rectDrawableId);
			icon = instance.context.getResources().getDrawable(iconDrawableId);
			ReaderToastRemovedView.populate(ReaderToastView.getInstance(context).removedToast, instance.context, rect, icon, title);
		}
	}

	public static final void setReaderToastViewBatteryLevelUI(final Context context, int drawableId, int normalColor, int lowColor, int criticalColor, int limit) {
		setReaderToastViewBatteryLevelUI(context, drawableId, normalColor, lowColor, criticalColor);

		// The limit is written after the delegate call, which resets it to the default. Example: a
		// limit of 30 hides the percentage and image for a 45% flash but shows them for a 20%
		// flash.
		instance.batteryLevelLimit = limit;
	}

	/**
	 * A null battery hides the icon block. Battery and icon are passed on to populate in its own
	 * order.
	 */
	public static final void setReaderToastViewInsertedUI(final Context context, final Drawable rect, final Drawable battery, final Drawable icon, final String title) {
		ReaderToastView.getInstance(context);
		instance.iconHidden = false;
		instance.insertedToast = instance.new ReaderToastInsertedView(context);
		instance.insertedCustomToast = null;
		if(battery == null) {
			instance.iconHidden = true;
		}
		ReaderToastInsertedView.populate(ReaderToastView.getInstance(context).insertedToast, instance.context, rect, icon, battery, title);
	}

	public static final void setReaderToastViewInsertedUICustom(final Context context, final View customView)
	{
		// The custom view is added to a brand-new inserted layout. iconHidden is set, so
		// showInsertedToast leaves percentText and batteryImageView alone.
		ReaderToastView.getInstance(context);
		instance.insertedToast = instance.new ReaderToastInsertedView(context);
		instance.insertedCustomToast = null;
		// A bare new layout has no white background, so showInsertedToast finds a null background
		// and skips the alpha step.
		ReaderToastInsertedView.attachCustomView(instance.insertedToast, customView);
		instance.iconHidden = true;
	}

	public static final void setReaderToastViewRemovedUICustom(final Context context, final View customView)
	{
		// Clearing first gives a new removed layout and no cached CustomToast, but it also drops
		// all inserted and battery settings.
		ReaderToastView.instance = null;
		ReaderToastRemovedView.attachCustomView(ReaderToastView.getInstance(context).removedToast, customView);
	}

	public static final void setReaderToastViewRemovedUI(final Context context, final Drawable rect, final Drawable icon, final String title) {
		ReaderToastView.instance = null;
		ReaderToastView.getInstance(context);
		// A null icon hides the icon block. Because the instance is new, iconHidden stays true for
		// later inserted flashes until an inserted drawable setter sets it back to false.
		if(icon == null) {
			instance.iconHidden = true;
		}
		ReaderToastRemovedView.populate(ReaderToastView.getInstance(context).removedToast, instance.context, rect, icon, title);
	}


	public static final void flashReaderToastViewInserted(final Context context, int duration, ReaderToastViewBatteryLevelType batteryLevelType, int batteryPercentage){
		// The duration is passed through unchanged; showInsertedToast multiplies it by 1000.
		ReaderToastView.showInsertedToast(context, duration, batteryLevelType, batteryPercentage);
	}

	public static final void flashReaderToastViewRemoved(final Context context, int duration){
		ReaderToastView.showRemovedToast(context, duration);
	}

	public static final void setImgBatteryAboveReader(final Context context) {
		// Reads centerLayout and iconView, so it needs an inserted layout that was built with the
		// icon block shown. Call it after the inserted setter, because that setter builds new
		// views.
		ReaderToastInsertedView.alignAtTop(ReaderToastView.getInstance(context).insertedToast, context);
	}

	public static final void setImgBatteryMarginTop(final Context context, int margin) {
		// The margin is in dp; see applyMargins for how it is split between the text and the
		// image.
		ReaderToastInsertedView.setMarginTop(ReaderToastView.getInstance(context).insertedToast, context, margin);
	}

	private ReaderToastView () {
		// Guards the singleton: constructing while instance is still set fails the assertion,
		// which is why the setters clear instance first.
		Assert.assertTrue("Duplication of singleton instance", instance == null);
	}

	/**
	 * Inserted layout: a title on a rectangle background and, unless iconHidden is set, an icon
	 * under a row of percentage text and battery image. Its views are stored on the outer instance
	 * so the flash methods can update them.
	 */
	private class ReaderToastInsertedView extends RelativeLayout {
		/**
		 * Copied from viewId when this layout is constructed.
		 */
		int anchorId = getViewId(ReaderToastView.this);

		public ReaderToastInsertedView(Context context) {
			super(context);
		}

		/**
		 * Moves centerLayout to the top centre of its parent with 10 dp of top padding in place of
		 * 30 dp, and puts the icon below it through the anchor id, so the battery row sits above
		 * the icon.
		 */
		private void positionAtTop(Context context){
			RelativeLayout.LayoutParams topLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			topLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			topLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);

			getCenterLayout(ReaderToastView.this).setPadding(0, (int) dpToPixels(context, 10), 0, 0);
			getCenterLayout(ReaderToastView.this).setLayoutParams(topLayout);

			RelativeLayout.LayoutParams iconLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			iconLayout.addRule(RelativeLayout.BELOW, getViewId(ReaderToastView.this));
			getIconView(ReaderToastView.this).setLayoutParams(iconLayout);

		}

		private void applyMargins(Context context, int topMargin){
			LinearLayout.LayoutParams percentLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Example: a topMargin of 12 gives the text 8 dp top and 10 dp right margins and the
			// image 12 dp top, so the text sits 4 dp higher. These new params drop the centring
			// gravity the builder gave the image.
			percentLayout.setMargins(0, (int)dpToPixels(context, topMargin - 4), (int)dpToPixels(context, 10), 0);
			getPercentText(ReaderToastView.this).setLayoutParams(percentLayout);

			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layout.setMargins(0, (int)dpToPixels(context, topMargin), 0, 0);
			getBatteryImageView(ReaderToastView.this).setLayoutParams(layout);
		}

		/**
		 * Reads iconHidden, so callers set it before calling populate. Each call adds new children
		 * to this layout, which is why callers pass a freshly created one.
		 */
		private void buildContent(final Context context, final Drawable rect, final Drawable icon, final Drawable battery, final String title) {
			final Drawable rectangle = rect;

			RelativeLayout.LayoutParams overallLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			RelativeLayout relLayout = this;
			relLayout.setLayoutParams(overallLayout);
			// showInsertedToast makes this fill transparent before showing, so only the rectangle
			// stays visible.
			relLayout.setBackgroundColor(Color.WHITE);

			/* Parent linear layout */
			LinearLayout.LayoutParams parentLinearLayoutParameters = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			parentLinearLayoutParameters.setMargins((int)dpToPixels(context, 40), 0, (int)dpToPixels(context, 40), 0);
			LinearLayout parentLinearLayout = new LinearLayout(context);
			parentLinearLayout.setLayoutParams(parentLinearLayoutParameters);
			// Background of the rectangle that holds the title and the icon block.
			parentLinearLayout.setBackgroundDrawable(rectangle);
			parentLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
			relLayout.addView(parentLinearLayout);

			/* Text title */
			RelativeLayout.LayoutParams textTitleParameters = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView textTitle = new TextView(context);
			textTitle.setLayoutParams(textTitleParameters);
			textTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			textTitle.setText(title);
			textTitle.setTextColor(Color.parseColor("#ffffff"));
			textTitle.setTextSize(20);
			textTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			parentLinearLayout.addView(textTitle);


			if(!isIconHidden(ReaderToastView.this)){

				/* Child relative layout */
				RelativeLayout.LayoutParams childRelLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				RelativeLayout childRelativeLayout = new RelativeLayout(context);
				childRelativeLayout.setLayoutParams(childRelLayout);
				parentLinearLayout.addView(childRelativeLayout);

				/* Image view */
				RelativeLayout.LayoutParams imageViewParameters = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				imageViewParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
				// These fields are reassigned here, so after a rebuild the flash methods point at
				// the newest views.
				iconView = new ImageView(context);
				getIconView(ReaderToastView.this).setLayoutParams(imageViewParameters);
				getIconView(ReaderToastView.this).setPadding((int)dpToPixels(context, 40), (int)dpToPixels(context, 10), (int)dpToPixels(context, 40), (int)dpToPixels(context, 10));
				getIconView(ReaderToastView.this).setImageDrawable(icon);
				childRelativeLayout.addView(getIconView(ReaderToastView.this));


				/* Linear layout */
				final RelativeLayout.LayoutParams linearLayoutParameters = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				linearLayoutParameters.addRule(RelativeLayout.CENTER_IN_PARENT);

				centerLayout = new LinearLayout(context);
				getCenterLayout(ReaderToastView.this).setLayoutParams(linearLayoutParameters);
				getCenterLayout(ReaderToastView.this).setId(anchorId);
				// The icon and this row share childRelativeLayout with no relative rule between
				// them, so the row is drawn over the icon, pushed 30 dp down.
				getCenterLayout(ReaderToastView.this).setPadding(0, (int)dpToPixels(context, 30), 0, 0);
				childRelativeLayout.addView(getCenterLayout(ReaderToastView.this));

				/* Battery percentage text and battery image */
				LinearLayout.LayoutParams percentLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				percentLayout.setMargins(0, 0, (int)dpToPixels(context, 10), 0);
				percentText = new TextView(context);
				getPercentText(ReaderToastView.this).setLayoutParams(percentLayout);
				getPercentText(ReaderToastView.this).setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
				// Placeholder text until the first flash sets the real percentage.
				getPercentText(ReaderToastView.this).setText("100%");
				getPercentText(ReaderToastView.this).setTextSize(17);
				getPercentText(ReaderToastView.this).setTextColor(Color.parseColor("#666666"));
				getPercentText(ReaderToastView.this).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				getCenterLayout(ReaderToastView.this).addView(getPercentText(ReaderToastView.this));

				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
				batteryImageView = new ImageView(context);
				getBatteryImageView(ReaderToastView.this).setLayoutParams(layout);
				getBatteryImageView(ReaderToastView.this).setImageDrawable(battery);
				// Kept so that a non-charging flash can switch back from chargingIcon.
				batteryIcon = battery;
				getCenterLayout(ReaderToastView.this).addView(getBatteryImageView(ReaderToastView.this));
			}
		}

		/**
		 * Used for custom views: it sets wrap_content params and adds no white background or
		 * rectangle, unlike buildContent.
		 */
		private void attachView(View customView){
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			this.setLayoutParams(layout);
			this.addView(customView);
		}

		/**
		 * These static helpers let the outer class's static setters reach the private methods of a
		 * given layout.
		 */
		static void alignAtTop(ReaderToastInsertedView view,  Context context){
			view.positionAtTop(context);
		}

		static void setMarginTop(ReaderToastInsertedView view, Context context, int margin){
			view.applyMargins(context, margin);
		}

		static void populate(ReaderToastInsertedView view, final Context context, final Drawable rect, final Drawable icon, final Drawable battery, final String title){
			view.buildContent(context, rect, icon, battery, title);
		}

		static void attachCustomView(ReaderToastInsertedView view, final View custom) {
			view.attachView(custom);
		}
	}

	/**
	 * Removed layout: the same rectangle and title with an optional icon. It has no battery row
	 * and stores no view in outer fields.
	 */
	private class ReaderToastRemovedView extends RelativeLayout {
		public ReaderToastRemovedView(Context context) {
			super(context);
		}

		/**
		 * Also reads the outer instance's iconHidden, which the removed setters set on a fresh
		 * instance before calling.
		 */
		private void buildContent(Context context, Drawable rect, Drawable icon, final String title) {
			final Drawable rectangle = rect;

			RelativeLayout.LayoutParams overallLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			RelativeLayout relLayout = this;
			relLayout.setLayoutParams(overallLayout);
			relLayout.setBackgroundColor(Color.WHITE);

			/* Parent linear layout */
			LinearLayout.LayoutParams parentLinearLayoutParameters = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			parentLinearLayoutParameters.setMargins((int)dpToPixels(context, 40), 0, (int)dpToPixels(context, 40), 0);
			LinearLayout parentLinearLayout = new LinearLayout(context);
			parentLinearLayout.setLayoutParams(parentLinearLayoutParameters);
			parentLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
			parentLinearLayout.setBackgroundDrawable(rectangle);
			relLayout.addView(parentLinearLayout);

			/* Text title */
			RelativeLayout.LayoutParams textTitleParameters = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView textTitle = new TextView(context);
			textTitle.setLayoutParams(textTitleParameters);
			textTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			textTitle.setText(title);
			textTitle.setTextColor(Color.parseColor("#ffffff"));
			textTitle.setTextSize(20);
			textTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			parentLinearLayout.addView(textTitle);


			if(!isIconHidden(ReaderToastView.this)) {
				/* Child relative layout */
				RelativeLayout.LayoutParams childRelLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				RelativeLayout childRelativeLayout = new RelativeLayout(context);
				childRelativeLayout.setLayoutParams(childRelLayout);
				parentLinearLayout.addView(childRelativeLayout);


				/* Image view */
				RelativeLayout.LayoutParams imageViewParameters = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				imageViewParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(imageViewParameters);
				imageView.setPadding((int)dpToPixels(context, 40), (int)dpToPixels(context, 10), (int)dpToPixels(context, 40), (int)dpToPixels(context, 10));
				imageView.setImageDrawable(icon);
				childRelativeLayout.addView(imageView);
			}
		}

		private void attachView(final View customView) {
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			this.setLayoutParams(layout);
			this.addView(customView);
		}

		static void populate(ReaderToastRemovedView view, final Context context, final Drawable rect, final Drawable icon, final String title) {
			view.buildContent(context, rect, icon, title);
		}

		static void attachCustomView(ReaderToastRemovedView view, final View custom){
			view.attachView(custom);
		}
	}

	/**
	 * The one shared instance; the removed setters set it to null to force a rebuild.
	 */
	private static ReaderToastView instance = null;

	/**
	 * Lazily creates the instance with default colours, no charging icon and empty inserted and
	 * removed layouts, then stores the given context on every call.
	 */
	public static ReaderToastView getInstance(final Context context) {
		if (instance == null) {
			instance = new ReaderToastView();
			instance.chargingIcon = null;
			instance.normalColor = Color.parseColor("#cccccc");
			instance.criticalColor = Color.parseColor("#ec1c23");
			instance.lowColor =  Color.parseColor("#f6ab18");

			instance.insertedToast = instance.new ReaderToastInsertedView(context);
			instance.removedToast = instance.new ReaderToastRemovedView(context);
		}

		instance.context = context;
		return instance;
	}

	private static void showInsertedToast(final Context context, int duration, ReaderToastViewBatteryLevelType batteryLevelType, int batteryPercentage){
		// An alpha of zero hides the white fill that buildContent gives the layout. Custom layouts
		// have no background, hence the null check.
		Drawable insertedBackground = getInstance(context).insertedToast.getBackground();
		if(insertedBackground != null) {
			insertedBackground.setAlpha(0);
		}

		// Skipped when the icon block was never built, since the percentage views would not exist.
		if(getInstance(context).iconHidden == false){
			if(!(batteryLevelType == ReaderToastViewBatteryLevelType.ReaderToastViewBatteryLevelTypeNoCheck)){
				// A limit at its default value never hides anything. Example: with a limit of 30,
				// a 45% flash hides both views, while a 30% flash falls through to the else
				// branch.
				if(instance.batteryLevelLimit != UIComponentConstant.READER_BATTERY_LVL_SHOWING_THRESOLD_DEFAULT && batteryPercentage > instance.batteryLevelLimit) {
					instance.percentText.setVisibility(View.GONE);
					// The battery image is set back to VISIBLE on a later flash at or below the
					// limit.
					instance.batteryImageView.setVisibility(View.GONE);
				}
				else{
					instance.batteryImageView.setVisibility(View.VISIBLE);
					// Charging hides the percentage and shows chargingIcon if one was set.
					if(batteryLevelType == ReaderToastViewBatteryLevelType.ReaderToastViewBatteryLevelTypeCharging){
						instance.percentText.setVisibility(View.GONE);
						if(instance.chargingIcon != null) {
							instance.batteryImageView.setImageDrawable(instance.chargingIcon);
						}
					}
					else {
						instance.batteryImageView.setImageDrawable(instance.batteryIcon);
						instance.percentText.setText(Integer.toString(batteryPercentage) + "%");
						instance.percentText.setVisibility(View.VISIBLE);

						if(batteryLevelType == ReaderToastViewBatteryLevelType.ReaderToastViewBatteryLevelTypeCriticalLow){
							// The stored colours are ARGB values; resource ids are resolved when
							// the battery setter runs.
							instance.percentText.setTextColor(instance.criticalColor);
						}
						else if(batteryLevelType == ReaderToastViewBatteryLevelType.ReaderToastViewBatteryLevelTypeLow){
							instance.percentText.setTextColor(instance.lowColor);
						}
						else {
							instance.percentText.setTextColor(instance.normalColor);
						}
					}
				}

			}
			else {
				// NoCheck always hides both the text and the image.
				instance.percentText.setVisibility(View.GONE);
				instance.batteryImageView.setVisibility(View.GONE);
			}
		}

		// Made once per layout; the setters that replace the layout clear this field.
		if(instance.insertedCustomToast == null) {
			instance.insertedCustomToast = new CustomToast(context, instance.insertedToast, CustomToastPositionType.CustomToastPositionTypeCenter);
		}

		// Example: a duration of 3 gives show(3000).
		instance.insertedCustomToast.show(duration * 1000);
	}

	private static void showRemovedToast(final Context context, int duration){
		// Same background and wrapper steps as the inserted flash, without any battery handling.
		Drawable removedBackground = getInstance(context).removedToast.getBackground();
		if(removedBackground != null) {
			removedBackground.setAlpha(0);
		}

		if(instance.removedCustomToast == null) {
			instance.removedCustomToast = new CustomToast(context, instance.removedToast, CustomToastPositionType.CustomToastPositionTypeCenter);
		}

		instance.removedCustomToast.show(duration * 1000);
	}

	/**
	 * Package-level accessors that the inner layouts use to reach the outer instance's fields.
	 */
	static LinearLayout getCenterLayout(ReaderToastView toastView) {
		return toastView.centerLayout;
	}

	static ImageView getIconView(ReaderToastView toastView) {
		return toastView.iconView;
	}

	static int getViewId(ReaderToastView toastView) {
		return toastView.viewId;
	}

	static boolean isIconHidden(ReaderToastView toastView) {
		return toastView.iconHidden;
	}

	static TextView getPercentText(ReaderToastView toastView) {
		return toastView.percentText;
	}

	static ImageView getBatteryImageView(ReaderToastView toastView) {
		return toastView.batteryImageView;
	}
}
