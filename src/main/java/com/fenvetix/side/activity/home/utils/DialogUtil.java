package com.fenvetix.side.activity.home.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.side.R;

/**
 * Static builders for the app's dialogs. Each one inflates a layout, wires its clicks, sizes the
 * window, shows the dialog and returns it already visible.
 */
public class DialogUtil {

	/**
	 * Back key and outside touch close this dialog. Confirm only dismisses. Cancel calls the
	 * listener, which must not be null.
	 */
	public static Dialog showCancelableDialog(Context context,final DialogUtil$DialogItemClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.AlphaDialog);
		dialog.setCancelable(true);
		View view = LayoutInflater.from(context).inflate(R.layout.view_cancelable_dialog, null);
		dialog.setContentView(view);

		view.findViewById(R.id.confirm).setOnClickListener(new DialogUtil$1(dialog));
		view.findViewById(R.id.cancel).setOnClickListener(new DialogUtil$2(listener));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is 80% of the screen width, or of the screen height in landscape. Dividing
		// first truncates, so a width of 1085 gives 108 * 8 = 864.
		int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			lp.width = DeviceInfoUtil.getScreenHeight(context) / 10 * 8;
		} else {
			lp.width = DeviceInfoUtil.getScreenWidth(context) / 10 * 8;
		}
		window.setAttributes(lp);
		dialog.show();
		return dialog;
	}

	/**
	 * Adds one row per item, top to bottom. Listeners are matched to items by index, and a null
	 * array or a null entry makes that row only dismiss. items must not be null; an empty array
	 * leaves only the title and the cancel row.
	 */
	public static Dialog showListDialog(Context context,String title, String[] items,
			DialogUtil$DialogItemClickListener[] listeners) {
		final Dialog dialog = new Dialog(context, R.style.AlphaDialog);
		dialog.setCancelable(true);
		View view = LayoutInflater.from(context).inflate(R.layout.view_list_dialog, null);
		dialog.setContentView(view);

		TextView titleText = (TextView) view.findViewById(R.id.title);
		titleText.setText(title);

		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.list_view);
		// Clears anything the layout put in the list, so only the generated rows remain.
		linearLayout.removeAllViews();
		int n = items.length;
		for (int i = 0; i < n; i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.rightMargin = 1;
			TextView itemText = new TextView(context);
			itemText.setLayoutParams(lp);
			itemText.setTextSize(16);
			itemText.setText(items[i]);
			itemText.setTextColor(context.getResources().getColor(R.color.dialog_item_color));
			int padding = context.getResources().getDimensionPixelSize(R.dimen.dialog_item_padding);
			itemText.setPadding(padding,padding,padding,padding);
			itemText.setSingleLine(true);
			itemText.setGravity(Gravity.CENTER);
			// The last row gets its own background and no divider after it, so dividers sit only
			// between rows.
			if (i != (n - 1)) {
				itemText.setBackgroundResource(R.drawable.shape_touch_state_bg);
			} else {
				itemText.setBackgroundResource(R.drawable.shape_dialog_item_bg_last);
			}
			// Dismisses, then reports the tapped row's trimmed text.
			itemText.setOnClickListener(new DialogUtil$3(dialog, listeners, i, itemText));
			linearLayout.addView(itemText);

			if (i != (n - 1)) {
				TextView splitLine = new TextView(context);
				splitLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
				splitLine.setBackgroundResource(android.R.color.darker_gray);
				linearLayout.addView(splitLine);
			}
		}

        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new DialogUtil$4(dialog));

		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Full screen width, pinned to the bottom with a slide animation.
		lp.width = DeviceInfoUtil.getScreenWidth(context);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_anim);
		window.setAttributes(lp);
		dialog.show();
		return dialog;
	}

	/**
	 * Not cancelable: the back key and outside touch are ignored, so only the confirm or the
	 * content view closes it. Both dismiss before calling the listener, and a null listener is
	 * allowed.
	 */
	public static Dialog showConfirmDialog(Context context,final String title,final String text,final String button,final DialogUtil$DialogClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.AlphaDialog);
		dialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.view_confirm_dialog, null);
		dialog.setContentView(view);

		TextView titleText = (TextView) view.findViewById(R.id.tv_title);
		titleText.setText(title);
		TextView contentText = (TextView) view.findViewById(R.id.content);
		contentText.setText(text);
		TextView confirmText = (TextView) view.findViewById(R.id.confirm);
		confirmText.setText(button);


		view.findViewById(R.id.confirm).setOnClickListener(new DialogUtil$5(dialog, listener));
		view.findViewById(R.id.content).setOnClickListener(new DialogUtil$6(dialog, listener));

		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			lp.width = DeviceInfoUtil.getScreenHeight(context) / 10 * 8;
		} else {
			lp.width = DeviceInfoUtil.getScreenWidth(context) / 10 * 8;
		}
		window.setAttributes(lp);
		dialog.show();
		return dialog;
	}

	/**
	 * Same layout and behavior as the confirm dialog, but the button keeps the layout's own label.
	 */
	public static Dialog showAlertDialog(Context context,final String title,final String text,final DialogUtil$DialogClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.AlphaDialog);
		dialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.view_confirm_dialog, null);
		dialog.setContentView(view);

		TextView titleText = (TextView) view.findViewById(R.id.tv_title);
		titleText.setText(title);
		TextView contentText = (TextView) view.findViewById(R.id.content);
		contentText.setText(text);

		view.findViewById(R.id.confirm).setOnClickListener(new DialogUtil$7(dialog, listener));
		view.findViewById(R.id.content).setOnClickListener(new DialogUtil$8(dialog, listener));

		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			lp.width = DeviceInfoUtil.getScreenHeight(context) / 10 * 8;
		} else {
			lp.width = DeviceInfoUtil.getScreenWidth(context) / 10 * 8;
		}
		window.setAttributes(lp);
		dialog.show();
		return dialog;
	}

	/**
	 * The button label is written to the content view and the message to concel.
	 */
	public static Dialog showThreeButtonDialog(Context context,final String title,final String text,final String button
											   ,final DialogUtil$DialogClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.AlphaDialog);
		dialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.view_three_click_dialog, null);
		dialog.setContentView(view);

		TextView titleText = (TextView) view.findViewById(R.id.tv_title);
		titleText.setText(title);
		TextView buttonText = (TextView) view.findViewById(R.id.content);
		buttonText.setText(button);
		TextView contentText = (TextView) view.findViewById(R.id.concel);
		contentText.setText(text);

		view.findViewById(R.id.confirm).setOnClickListener(new DialogUtil$9(dialog, listener));
		view.findViewById(R.id.content).setOnClickListener(new DialogUtil$10(dialog, listener));

		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			lp.width = DeviceInfoUtil.getScreenHeight(context) / 10 * 8;
		} else {
			lp.width = DeviceInfoUtil.getScreenWidth(context) / 10 * 8;
		}
		window.setAttributes(lp);
		dialog.show();
		return dialog;
	}

	/**
	 * Confirm and its divider are hidden and the dialog is not cancelable, so tapping the content
	 * is the only way to close it. listener may be null.
	 */
	public static Dialog showMessageDialog(Context context,String title,String text,final DialogUtil$DialogItemClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.AlphaDialog);
		dialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.view_confirm_dialog, null);
		dialog.setContentView(view);

		TextView titleText = (TextView) view.findViewById(R.id.tv_title);
		titleText.setText(title);
		TextView contentText = (TextView) view.findViewById(R.id.content);
		contentText.setText(text);
        View confirm = view.findViewById(R.id.confirm);
        confirm.setVisibility(View.GONE);
        View divider = view.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);

		contentText.setOnClickListener(new DialogUtil$11(dialog, listener));

		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			lp.width = DeviceInfoUtil.getScreenHeight(context) / 10 * 8;
		} else {
			lp.width = DeviceInfoUtil.getScreenWidth(context) / 10 * 8;
		}
		window.setAttributes(lp);
		dialog.show();
		return dialog;
	}
}
