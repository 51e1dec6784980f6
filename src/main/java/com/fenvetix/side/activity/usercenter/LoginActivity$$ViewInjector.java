/*
 * Binds LoginActivity's views to its fields and routes their clicks to its onClick. inject uses
 * ButterKnife's Finder to look up each required view by id in source and cast it to the field's
 * type, filling six fields and attaching click listeners to four of them: back, forget password,
 * login button and register. reset clears those same six fields. inject has to run after the
 * layout is set, since the lookups need the views to exist.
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

import com.fenvetix.side.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements Injector<T>
{

	/**
	 * Nulls every bound field so the target stops referring to its views; the listeners set by
	 * inject are left on the views.
	 */
	@Override
	public void reset(T target)
	{
		target.loginBack = null;
		target.loginPhone = null;
		target.loginPswd = null;
		target.forgetPswd = null;
		target.loginBtn = null;
		target.nextRegister = null;
	}

	@Override
	public void inject(Finder finder, final T target, Object source)
	{
		// The description string names the field and method, and it is used in the error raised
		// when the id is missing or the view has the wrong type.
		View loginBack = (View) finder.findRequiredView(source, R.id.login_back, "field 'loginBack' and method 'onClick'");
		target.loginBack = (ImageView) finder.castView(loginBack, R.id.login_back, "field 'loginBack'");
		// The debouncing listener drops rapid repeat clicks before calling doClick. All four
		// listeners forward to the same target.onClick, which tells them apart by view id.
		loginBack.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view)
			{
				target.onClick(view);
			}
		});
		// The phone and password inputs are only bound, with no listener.
		View loginPhone = (View) finder.findRequiredView(source, R.id.login_phone, "field 'loginPhone'");
		target.loginPhone = (EditText) finder.castView(loginPhone, R.id.login_phone, "field 'loginPhone'");
		View loginPswd = (View) finder.findRequiredView(source, R.id.login_pswd, "field 'loginPswd'");
		target.loginPswd = (EditText) finder.castView(loginPswd, R.id.login_pswd, "field 'loginPswd'");
		View forgetPswd = (View) finder.findRequiredView(source, R.id.forget_pswd, "field 'forgetPswd' and method 'onClick'");
		target.forgetPswd = (TextView) finder.castView(forgetPswd, R.id.forget_pswd, "field 'forgetPswd'");
		forgetPswd.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view)
			{
				target.onClick(view);
			}
		});
		View loginBtn = (View) finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
		target.loginBtn = (Button) finder.castView(loginBtn, R.id.login_btn, "field 'loginBtn'");
		loginBtn.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view)
			{
				target.onClick(view);
			}
		});
		View nextRegister = (View) finder.findRequiredView(source, R.id.next_register, "field 'nextRegister' and method 'onClick'");
		target.nextRegister = (LinearLayout) finder.castView(nextRegister, R.id.next_register, "field 'nextRegister'");
		nextRegister.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view)
			{
				target.onClick(view);
			}
		});
	}

}
