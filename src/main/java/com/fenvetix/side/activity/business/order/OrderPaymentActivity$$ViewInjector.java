/*
 * Binds the payment screen's views: inject looks up seven views by id, casts them and stores them
 * in the activity's fields, then gives eight views a debounced click listener that forwards every
 * click to the activity's single onClick. reset sets the same seven fields back to null. Every
 * lookup goes through findRequiredView, so the layout must contain all fifteen ids or injection
 * fails.
 */
package com.fenvetix.side.activity.business.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenvetix.side.R;

/**
 * T is bounded to OrderPaymentActivity, so the assignments below reach its package-private fields
 * directly.
 */
public class OrderPaymentActivity$$ViewInjector<T extends com.fenvetix.side.activity.business.order.OrderPaymentActivity> implements ButterKnife.Injector<T> {
    /**
     * finder says how to search source for views; each lookup passes a description of the field,
     * so a missing or wrongly typed view fails with a message naming that field.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.iv_order_return = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_order_return, "field 'iv_order_return'"), R.id.iv_order_return, "field 'iv_order_return'");
        target.payHuodao = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.payHuodao, "field 'payHuodao'"), R.id.payHuodao, "field 'payHuodao'");
        target.payShuaka = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.payShuaka, "field 'payShuaka'"), R.id.payShuaka, "field 'payShuaka'");
        target.payKuaijie = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.payKuaijie, "field 'payKuaijie'"), R.id.payKuaijie, "field 'payKuaijie'");
        target.payQianbao = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.payQianbao, "field 'payQianbao'"), R.id.payQianbao, "field 'payQianbao'");
        target.payWeixin = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.payWeixin, "field 'payWeixin'"), R.id.payWeixin, "field 'payWeixin'");
        target.payZhifu = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.payZhifu, "field 'payZhifu'"), R.id.payZhifu, "field 'payZhifu'");
        ((View) finder.findRequiredView(source, R.id.layout_shuaka, "method 'onClick'")).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    // DebouncingOnClickListener drops clicks that arrive before the previous
                    // click's re-enable has run, so a quick double tap on any of these rows
                    // reaches onClick once; onClick then switches on the view id.
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.layout_weixin, "method 'onClick'")).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.layout_zhifu, "method 'onClick'")).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.layout_huodao, "method 'onClick'")).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.layout_kuaijie, "method 'onClick'")).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.layout_qianbao, "method 'onClick'")).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.retry_btn, "method 'onClick'")).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.textViewRetry, "method 'onClick'")).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
    }

    /**
     * Clears exactly the seven fields inject set; the click listeners stay attached to their
     * views.
     */
    @Override
    public void reset(T target) {
        target.iv_order_return = null;
        target.payHuodao = null;
        target.payShuaka = null;
        target.payKuaijie = null;
        target.payQianbao = null;
        target.payWeixin = null;
        target.payZhifu = null;
    }
}
