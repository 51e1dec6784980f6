/*
 * Connects each view field of a ShopDetailActivity to the view found under a fixed numeric id in a
 * source, and clears the same fields again. inject does every lookup through the ButterKnife
 * Finder it is given, so the same code serves whatever source that finder searches. reset nulls
 * each field that inject sets, so the target stops holding those views. Until inject has run,
 * every one of these fields is null, and the activity's own setup code reads them directly.
 */
package com.fenvetix.side.activity.home.ui;

import butterknife.ButterKnife;

public class ShopDetailActivity$$ViewInjector<T extends ShopDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, which fails with an error naming the field when the id is
   * absent, rather than leaving the field null. The description string, such as field 'goodsMenu',
   * serves only that message. castView then converts the found view to the type of the field being
   * assigned, and reports the same id and description if the cast fails.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each numeric id appears twice on a line, so a failed lookup and a failed cast name the same
    // id and field.
    target.goodsMenu = finder.castView(finder.findRequiredView(source, 2131362373, "field 'goodsMenu'"), 2131362373, "field 'goodsMenu'");
    target.goodsList = finder.castView(finder.findRequiredView(source, 2131362374, "field 'goodsList'"), 2131362374, "field 'goodsList'");
    target.backBtn = finder.castView(finder.findRequiredView(source, 2131362832, "field 'backBtn'"), 2131362832, "field 'backBtn'");
    target.shopName = finder.castView(finder.findRequiredView(source, 2131362834, "field 'shopName'"), 2131362834, "field 'shopName'");
    target.errMessage = finder.castView(finder.findRequiredView(source, 2131362712, "field 'errMessage'"), 2131362712, "field 'errMessage'");
    target.errBtn = finder.castView(finder.findRequiredView(source, 2131362713, "field 'errBtn'"), 2131362713, "field 'errBtn'");
    target.errLayout = finder.castView(finder.findRequiredView(source, 2131362441, "field 'errLayout'"), 2131362441, "field 'errLayout'");
    target.tv_count = finder.castView(finder.findRequiredView(source, 2131362007, "field 'tv_count'"), 2131362007, "field 'tv_count'");
    target.img_cart = finder.castView(finder.findRequiredView(source, 2131362006, "field 'img_cart'"), 2131362006, "field 'img_cart'");
    target.rightErrorView = finder.castView(finder.findRequiredView(source, 2131362375, "field 'rightErrorView'"), 2131362375, "field 'rightErrorView'");
    target.rightErrorBtn = finder.castView(finder.findRequiredView(source, 2131362822, "field 'rightErrorBtn'"), 2131362822, "field 'rightErrorBtn'");
    target.rightErrorMessage = finder.castView(finder.findRequiredView(source, 2131362821, "field 'rightErrorMessage'"), 2131362821, "field 'rightErrorMessage'");
    // shadeView is declared as a plain View, so the found view is assigned without castView.
    // gouwuche_layout, shoppingView and shopdetailShade below follow the same pattern.
    target.shadeView = finder.findRequiredView(source, 2131362379, "field 'shadeView'");
    target.detail_price = finder.castView(finder.findRequiredView(source, 2131362003, "field 'detail_price'"), 2131362003, "field 'detail_price'");
    target.gouwuche_layout = finder.findRequiredView(source, 2131362005, "field 'gouwuche_layout'");
    target.btn_ok = finder.castView(finder.findRequiredView(source, 2131362004, "field 'btn_ok'"), 2131362004, "field 'btn_ok'");
    target.shoppingView = finder.findRequiredView(source, 2131362376, "field 'shoppingView'");
    target.headerView = finder.castView(finder.findRequiredView(source, 2131362833, "field 'headerView'"), 2131362833, "field 'headerView'");
    target.shopDetailView = finder.castView(finder.findRequiredView(source, 2131362378, "field 'shopDetailView'"), 2131362378, "field 'shopDetailView'");
    target.shopUserMobileView = finder.castView(finder.findRequiredView(source, 2131362801, "field 'shopUserMobileView'"), 2131362801, "field 'shopUserMobileView'");
    target.shopUserMobile = finder.castView(finder.findRequiredView(source, 2131362803, "field 'shopUserMobile'"), 2131362803, "field 'shopUserMobile'");
    target.shopUserName = finder.castView(finder.findRequiredView(source, 2131362788, "field 'shopUserName'"), 2131362788, "field 'shopUserName'");
    target.shopUserAddress = finder.castView(finder.findRequiredView(source, 2131362800, "field 'shopUserAddress'"), 2131362800, "field 'shopUserAddress'");
    target.shopdetailShade = finder.findRequiredView(source, 2131362377, "field 'shopdetailShade'");
    target.sanjiaoIcon = finder.castView(finder.findRequiredView(source, 2131362835, "field 'sanjiaoIcon'"), 2131362835, "field 'sanjiaoIcon'");
    target.shopIcon = finder.castView(finder.findRequiredView(source, 2131362787, "field 'shopIcon'"), 2131362787, "field 'shopIcon'");
    target.expressHomeView = finder.castView(finder.findRequiredView(source, 2131362792, "field 'expressHomeView'"), 2131362792, "field 'expressHomeView'");
    target.arrShopView = finder.castView(finder.findRequiredView(source, 2131362789, "field 'arrShopView'"), 2131362789, "field 'arrShopView'");
    target.nightshopView = finder.castView(finder.findRequiredView(source, 2131362795, "field 'nightshopView'"), 2131362795, "field 'nightshopView'");
    target.downSaleView = finder.castView(finder.findRequiredView(source, 2131362796, "field 'downSaleView'"), 2131362796, "field 'downSaleView'");
    target.shopNotFindView = finder.castView(finder.findRequiredView(source, 2131362817, "field 'shopNotFindView'"), 2131362817, "field 'shopNotFindView'");
    target.shopHeadView = finder.castView(finder.findRequiredView(source, 2131362371, "field 'shopHeadView'"), 2131362371, "field 'shopHeadView'");
    target.shopLocationBtn = finder.castView(finder.findRequiredView(source, 2131362819, "field 'shopLocationBtn'"), 2131362819, "field 'shopLocationBtn'");
    target.bussinessTime = finder.castView(finder.findRequiredView(source, 2131362798, "field 'bussinessTime'"), 2131362798, "field 'bussinessTime'");
    target.freightMsg = finder.castView(finder.findRequiredView(source, 2131362807, "field 'freightMsg'"), 2131362807, "field 'freightMsg'");
    // Every field bound here has a matching null assignment in reset. A binding added to one
    // method but not the other leaves a view reference behind after reset.
    target.firstOrderMsg = finder.castView(finder.findRequiredView(source, 2131362809, "field 'firstOrderMsg'"), 2131362809, "field 'firstOrderMsg'");
  }

  /**
   * Sets to null every field that inject assigns, in the same order. A reset target no longer
   * refers to its views, and inject has to run again before they are used.
   */
  @Override public void reset(T target) {
    target.goodsMenu = null;
    target.goodsList = null;
    target.backBtn = null;
    target.shopName = null;
    target.errMessage = null;
    target.errBtn = null;
    target.errLayout = null;
    target.tv_count = null;
    target.img_cart = null;
    target.rightErrorView = null;
    target.rightErrorBtn = null;
    target.rightErrorMessage = null;
    target.shadeView = null;
    target.detail_price = null;
    target.gouwuche_layout = null;
    target.btn_ok = null;
    target.shoppingView = null;
    target.headerView = null;
    target.shopDetailView = null;
    target.shopUserMobileView = null;
    target.shopUserMobile = null;
    target.shopUserName = null;
    target.shopUserAddress = null;
    target.shopdetailShade = null;
    target.sanjiaoIcon = null;
    target.shopIcon = null;
    target.expressHomeView = null;
    target.arrShopView = null;
    target.nightshopView = null;
    target.downSaleView = null;
    target.shopNotFindView = null;
    target.shopHeadView = null;
    target.shopLocationBtn = null;
    target.bussinessTime = null;
    target.freightMsg = null;
    target.firstOrderMsg = null;
  }
}
