/*
 * Builds, shows and returns Android dialogs from inflated layouts: each static show method creates
 * a Dialog in the AlphaDialog style, binds tap handlers, sizes the window and calls show before
 * returning it. Taps go to small static nested OnClickListener classes that hold the dialog and
 * the caller's callback. Most of these classes dismiss the dialog and then call the callback when
 * it is non-null. Five dialogs are sized to eight tenths of a screen dimension, while the list
 * dialog spans the screen width at the bottom. Results reach callers through
 * DialogUtil$DialogClickListener or DialogUtil$DialogItemClickListener.
 */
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

public class DialogUtil {

	/**
	 * The view with id confirm only dismisses. The view with id cancel calls listener.onItemClick
	 * with an empty string and leaves the dialog showing, so listener must be non-null. This and
	 * the list dialog are the two set cancelable, so the back key can close them.
	 */
	public static Dialog showCancelableDialog(Context context,final DialogUtil$DialogItemClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.AlphaDialog);
		dialog.setCancelable(true);
		View view = LayoutInflater.from(context).inflate(R.layout.view_cancelable_dialog, null);
		dialog.setContentView(view);

		view.findViewById(R.id.confirm).setOnClickListener(new CancelableDismissClick(dialog));
		view.findViewById(R.id.cancel).setOnClickListener(new CancelableCancelClick(listener));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is eight tenths of the screen width, or of DeviceInfoUtil.getScreenHeight in
		// landscape, with the division done first: 1080 gives 1080 / 10 * 8 = 864, and 1085 also
		// gives 864 because the remainder is dropped. The confirm, alert, three-button and message
		// dialogs repeat this sizing.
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
	 * Shows one single-line, centred row per entry of items, plus a cancel view that only
	 * dismisses. items must be non-null, and an empty array yields no rows. listeners may be null
	 * or hold null slots, but a non-null array needs at least items.length entries, since a tap on
	 * row i reads listeners[i].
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
		// Empties the inflated container so it holds only the rows built below.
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
			// Every row but the last gets shape_touch_state_bg and the last gets
			// shape_dialog_item_bg_last, so with three items rows 0 and 1 share one drawable.
			if (i != (n - 1)) {
				itemText.setBackgroundResource(R.drawable.shape_touch_state_bg);
			} else {
				itemText.setBackgroundResource(R.drawable.shape_dialog_item_bg_last);
			}
			// The listener captures this row's index and TextView, so a tap reports this row's own
			// text to listeners[i].
			itemText.setOnClickListener(new ListItemClick(dialog, listeners, i, itemText));
			linearLayout.addView(itemText);

			// Dividers go only between rows: n items get n - 1 one-pixel gray lines, and a single
			// item gets none.
			if (i != (n - 1)) {
				TextView splitLine = new TextView(context);
				splitLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
				splitLine.setBackgroundResource(android.R.color.darker_gray);
				linearLayout.addView(splitLine);
			}
		}

        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new ListDismissClick(dialog));

		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// This window takes the full screen width, sits at the bottom through Gravity.BOTTOM and
		// uses the dialog_anim window animation.
		lp.width = DeviceInfoUtil.getScreenWidth(context);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_anim);
		window.setAttributes(lp);
		dialog.show();
		return dialog;
	}

	/**
	 * Not cancelable, so the back key does not close it. The view with id confirm shows button
	 * and, when tapped, dismisses and calls onCancel. Tapping the content text dismisses and calls
	 * onConfirm. With a null listener, both taps only dismiss.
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


		view.findViewById(R.id.confirm).setOnClickListener(new ConfirmDialogCancelClick(dialog, listener));
		view.findViewById(R.id.content).setOnClickListener(new ConfirmDialogConfirmClick(dialog, listener));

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
	 * Same layout and wiring as showConfirmDialog, but the confirm view keeps its layout text
	 * because no label is passed.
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

		view.findViewById(R.id.confirm).setOnClickListener(new AlertCancelClick(dialog, listener));
		view.findViewById(R.id.content).setOnClickListener(new AlertConfirmClick(dialog, listener));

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
	 * Writes button into the view with id content and text into the view with id concel. Tapping
	 * confirm dismisses and calls onCancel. Tapping content, which shows the button label,
	 * dismisses and calls onConfirm. Not cancelable.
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

		view.findViewById(R.id.confirm).setOnClickListener(new ThreeButtonCancelClick(dialog, listener));
		view.findViewById(R.id.content).setOnClickListener(new ThreeButtonConfirmClick(dialog, listener));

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
	 * Reuses view_confirm_dialog with the confirm view and divider set GONE, so they take no
	 * space. The content text is the one tap target this method binds: it dismisses, then calls
	 * onItemClick with an empty string when listener is non-null. Not cancelable.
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

		contentText.setOnClickListener(new MessageContentClick(dialog, listener));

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
	 * Dismisses the cancelable dialog without calling back.
	 */
	static final class CancelableDismissClick implements View.OnClickListener {
	   final Dialog dialog;

	   CancelableDismissClick(Dialog dialog) {
	      this.dialog = dialog;
	   }

	   @Override
	   public void onClick(View view) {
	      this.dialog.dismiss();
	   }
	}

	/**
	 * Sends an empty string to onItemClick without dismissing, so the dialog stays showing unless
	 * it is dismissed elsewhere.
	 */
	static final class CancelableCancelClick implements View.OnClickListener {
	   final DialogUtil$DialogItemClickListener listener;

	   CancelableCancelClick(DialogUtil$DialogItemClickListener listener) {
	      this.listener = listener;
	   }

	   @Override
	   public void onClick(View view) {
	      this.listener.onItemClick("");
	   }
	}

	/**
	 * Shares the listeners array across rows; index selects this row's listener and textView
	 * supplies the reported text.
	 */
	static final class ListItemClick implements View.OnClickListener {
	   final Dialog dialog;
	   final DialogUtil$DialogItemClickListener[] listeners;
	   final int index;
	   final TextView textView;

	   ListItemClick(Dialog dialog, DialogUtil$DialogItemClickListener[] listeners, int index, TextView textView) {
	      this.dialog = dialog;
	      this.listeners = listeners;
	      this.index = index;
	      this.textView = textView;
	   }

	   @Override
	   public void onClick(View view) {
	      // Dismissal comes first and happens even when this row has no listener.
	      this.dialog.dismiss();
	      // Skips the callback when the array or this row's slot is null. The text is trimmed, so
	      // a row reading " Edit " reports "Edit".
	      if(this.listeners != null && this.listeners[this.index] != null) {
	         this.listeners[this.index].onItemClick(this.textView.getText().toString().trim());
	      }

	   }
	}

	/**
	 * Cancel handler of the list dialog; it dismisses only.
	 */
	static final class ListDismissClick implements View.OnClickListener {
	   final Dialog dialog;

	   ListDismissClick(Dialog dialog) {
	      this.dialog = dialog;
	   }

	   @Override
	   public void onClick(View view) {
	      this.dialog.dismiss();
	   }
	}

	/**
	 * Bound to the view with id confirm in showConfirmDialog: dismiss, then onCancel if listener
	 * is non-null.
	 */
	static final class ConfirmDialogCancelClick implements View.OnClickListener {
	   final Dialog dialog;
	   final DialogUtil$DialogClickListener listener;

	   ConfirmDialogCancelClick(Dialog dialog, DialogUtil$DialogClickListener listener) {
	      this.dialog = dialog;
	      this.listener = listener;
	   }

	   @Override
	   public void onClick(View view) {
	      this.dialog.dismiss();
	      if(this.listener != null) {
	         this.listener.onCancel();
	      }

	   }
	}

	/**
	 * Bound to the content text in showConfirmDialog: dismiss, then onConfirm if listener is
	 * non-null.
	 */
	static final class ConfirmDialogConfirmClick implements View.OnClickListener {
	   final Dialog dialog;
	   final DialogUtil$DialogClickListener listener;

	   ConfirmDialogConfirmClick(Dialog dialog, DialogUtil$DialogClickListener listener) {
	      this.dialog = dialog;
	      this.listener = listener;
	   }

	   @Override
	   public void onClick(View view) {
	      this.dialog.dismiss();
	      if(this.listener != null) {
	         this.listener.onConfirm();
	      }

	   }
	}

	/**
	 * showAlertDialog's confirm-view handler: dismiss, then onCancel if listener is non-null.
	 */
	static final class AlertCancelClick implements View.OnClickListener {
	   final Dialog dialog;
	   final DialogUtil$DialogClickListener listener;

	   AlertCancelClick(Dialog dialog, DialogUtil$DialogClickListener listener) {
	      this.dialog = dialog;
	      this.listener = listener;
	   }

	   @Override
	   public void onClick(View view) {
	      this.dialog.dismiss();
	      if(this.listener != null) {
	         this.listener.onCancel();
	      }

	   }
	}

	/**
	 * showAlertDialog's content-text handler: dismiss, then onConfirm if listener is non-null.
	 */
	static final class AlertConfirmClick implements View.OnClickListener {
	   final Dialog dialog;
	   final DialogUtil$DialogClickListener listener;

	   AlertConfirmClick(Dialog dialog, DialogUtil$DialogClickListener listener) {
	      this.dialog = dialog;
	      this.listener = listener;
	   }

	   @Override
	   public void onClick(View view) {
	      this.dialog.dismiss();
	      if(this.listener != null) {
	         this.listener.onConfirm();
	      }

	   }
	}

	/**
	 * showThreeButtonDialog's confirm-view handler: dismiss, then onCancel if listener is
	 * non-null.
	 */
	static final class ThreeButtonCancelClick implements View.OnClickListener {
	   final Dialog dialog;
	   final DialogUtil$DialogClickListener listener;

	   ThreeButtonCancelClick(Dialog dialog, DialogUtil$DialogClickListener listener) {
	      this.dialog = dialog;
	      this.listener = listener;
	   }

	   @Override
	   public void onClick(View view) {
	      this.dialog.dismiss();
	      if(this.listener != null) {
	         this.listener.onCancel();
	      }

	   }
	}

	/**
	 * showThreeButtonDialog's content-view handler: dismiss, then onConfirm if listener is
	 * non-null.
	 */
	static final class ThreeButtonConfirmClick implements View.OnClickListener {
	   final Dialog dialog;
	   final DialogUtil$DialogClickListener listener;

	   ThreeButtonConfirmClick(Dialog dialog, DialogUtil$DialogClickListener listener) {
	      this.dialog = dialog;
	      this.listener = listener;
	   }

	   @Override
	   public void onClick(View view) {
	      this.dialog.dismiss();
	      if(this.listener != null) {
	         this.listener.onConfirm();
	      }

	   }
	}

	/**
	 * showMessageDialog's content-text handler: dismiss, then onItemClick with an empty string if
	 * listener is non-null.
	 */
	static final class MessageContentClick implements View.OnClickListener {
	   final Dialog dialog;
	   final DialogUtil$DialogItemClickListener listener;

	   MessageContentClick(Dialog dialog, DialogUtil$DialogItemClickListener listener) {
	      this.dialog = dialog;
	      this.listener = listener;
	   }

	   @Override
	   public void onClick(View view) {
	      this.dialog.dismiss();
	      if(this.listener != null) {
	         this.listener.onItemClick("");
	      }

	   }
	}
}
