/*
 * Wires the register screen's views into a RegisterActivity target and sends their clicks to its
 * onClick. inject looks up each required view by resource id in source through the Finder and
 * casts it into the matching field. Five of the eight views also get a debouncing listener that
 * forwards to target.onClick. reset nulls all eight fields. inject needs the target's layout
 * already in place, because every lookup is a required one.
 */
package com.fenvetix.side.activity.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements Injector<T> {
	/**
	 * Each clickable view is fetched once and used twice, for the field and for the listener, so
	 * field and listener always refer to the same View instance.
	 */
	@Override public void inject(Finder finder, final T target, Object source) {
	    View view;
		view = (View) finder.findRequiredView(source, 2131362333, "field 'registerBack' and method 'onClick'");
		target.registerBack = finder.castView(view, 2131362333, "field 'registerBack'");
		// DebouncingOnClickListener collapses rapid repeated taps into one doClick, so one quick
		// double tap on these buttons reaches onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, 2131362334, "field 'registerLast' and method 'onClick'");
		target.registerLast = finder.castView(view, 2131362334, "field 'registerLast'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The phone, code and password inputs only fill fields and get no listener, which is why
		// they are not in the target's @OnClick list.
		view = finder.findRequiredView(source, 2131362335, "field 'registerPhone'");
		target.registerPhone = finder.castView(view, 2131362335, "field 'registerPhone'");
		view = finder.findRequiredView(source, 2131362336, "field 'registerVerification'");
		target.registerVerification = finder.castView(view, 2131362336, "field 'registerVerification'");
		view = finder.findRequiredView(source, 2131362338, "field 'registerPswd'");
		target.registerPswd = finder.castView(view, 2131362338, "field 'registerPswd'");
		view = (View) finder.findRequiredView(source, 2131362337, "field 'registerGetVeri' and method 'onClick'");
		target.registerGetVeri = finder.castView(view, 2131362337, "field 'registerGetVeri'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, 2131362339, "field 'registerSer' and method 'onClick'");
		target.registerSer = finder.castView(view, 2131362339, "field 'registerSer'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, 2131362340, "field 'registerBtn' and method 'onClick'");
		target.registerBtn = finder.castView(view, 2131362340, "field 'registerBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Nulling every injected field drops the references to the old views, so the target must not
	 * touch these fields after reset until inject runs again.
	 */
	@Override public void reset(T target) {
		target.registerBack = null;
		target.registerLast = null;
		target.registerPhone = null;
		target.registerVerification = null;
		target.registerPswd = null;
		target.registerGetVeri = null;
		target.registerSer = null;
		target.registerBtn = null;
	}
}
