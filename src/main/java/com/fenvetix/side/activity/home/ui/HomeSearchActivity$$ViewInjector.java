/*
 * Wires a HomeSearchActivity to its layout through ButterKnife. inject looks up each required view
 * by id, casts it where the field needs a narrower type and stores it on the target. It then
 * attaches one debounced listener per clickable view, each forwarding to the target's onDoClick.
 * reset clears the same 28 fields, so the activity holds no view references after it. A missing
 * required view, or one of the wrong type, stops inject with an exception whose message includes
 * the field or method text.
 */
package com.fenvetix.side.activity.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import butterknife.internal.DebouncingOnClickListener;
import com.fenvetix.side.R;

/**
 * Binds HomeSearchActivity's fields to their views and sends the clicks of the views listed on
 * onDoClick there, each through its own debounced listener $1..$9.
 */
public class HomeSearchActivity$$ViewInjector<T extends HomeSearchActivity> implements ButterKnife.Injector<T> {
  /**
   * finder decides how source is searched, so the same code serves an activity, a view or a
   * dialog.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // search_clear, search_edit and btn_ok are stored as fields here and also given click
    // listeners below.
    target.searchClear = finder.castView(finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'"), R.id.search_clear, "field 'searchClear'");
    target.searchEdit = finder.castView(finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'"), R.id.search_edit, "field 'searchEdit'");
    target.btn_ok = finder.castView(finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'"), R.id.btn_ok, "field 'btn_ok'");
    target.detail_price = finder.castView(finder.findRequiredView(source, R.id.detail_price, "field 'detail_price'"), R.id.detail_price, "field 'detail_price'");
    target.img_cart = finder.castView(finder.findRequiredView(source, R.id.img_cart, "field 'img_cart'"), R.id.img_cart, "field 'img_cart'");
    target.tv_count = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'"), R.id.tv_count, "field 'tv_count'");
    target.searchTime = finder.castView(finder.findRequiredView(source, R.id.search_time, "field 'searchTime'"), R.id.search_time, "field 'searchTime'");
    target.searchPrice = finder.castView(finder.findRequiredView(source, R.id.search_price, "field 'searchPrice'"), R.id.search_price, "field 'searchPrice'");
    target.searchMore = finder.castView(finder.findRequiredView(source, R.id.search_more, "field 'searchMore'"), R.id.search_more, "field 'searchMore'");
    target.screeningBg = finder.castView(finder.findRequiredView(source, R.id.screening_bg, "field 'screeningBg'"), R.id.screening_bg, "field 'screeningBg'");
    target.searchListView = finder.castView(finder.findRequiredView(source, R.id.search_listview, "field 'searchListView'"), R.id.search_listview, "field 'searchListView'");
    target.errorView = finder.castView(finder.findRequiredView(source, R.id.error_view, "field 'errorView'"), R.id.error_view, "field 'errorView'");
    target.errorText = finder.castView(finder.findRequiredView(source, R.id.error_text, "field 'errorText'"), R.id.error_text, "field 'errorText'");
    target.errorBtn = finder.castView(finder.findRequiredView(source, R.id.error_btn, "field 'errorBtn'"), R.id.error_btn, "field 'errorBtn'");
    target.historicalBg = finder.castView(finder.findRequiredView(source, R.id.history_bg, "field 'historicalBg'"), R.id.history_bg, "field 'historicalBg'");
    target.historicalList = finder.castView(finder.findRequiredView(source, R.id.history_list, "field 'historicalList'"), R.id.history_list, "field 'historicalList'");
    target.keywordsView = finder.castView(finder.findRequiredView(source, R.id.history_none, "field 'keywordsView'"), R.id.history_none, "field 'keywordsView'");
    target.clearView = finder.castView(finder.findRequiredView(source, R.id.clear_history, "field 'clearView'"), R.id.clear_history, "field 'clearView'");
    // shadeView and moreView are kept as plain views, so no cast is done for them.
    target.shadeView = finder.findRequiredView(source, R.id.shadow, "field 'shadeView'");
    target.moreView = finder.findRequiredView(source, R.id.more_arrow, "field 'moreView'");
    target.shoppingView = finder.castView(finder.findRequiredView(source, R.id.index_shopit, "field 'shoppingView'"), R.id.index_shopit, "field 'shoppingView'");
    target.stypeName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'stypeName'"), R.id.title_name, "field 'stypeName'");
    target.moreText = finder.castView(finder.findRequiredView(source, R.id.more_text, "field 'moreText'"), R.id.more_text, "field 'moreText'");
    target.jiageText = finder.castView(finder.findRequiredView(source, R.id.jiage_text, "field 'jiageText'"), R.id.jiage_text, "field 'jiageText'");
    target.timeText = finder.castView(finder.findRequiredView(source, R.id.time_text, "field 'timeText'"), R.id.time_text, "field 'timeText'");
    target.morediver = finder.castView(finder.findRequiredView(source, R.id.more_divider, "field 'morediver'"), R.id.more_divider, "field 'morediver'");
    target.jiagediver = finder.castView(finder.findRequiredView(source, R.id.jiage_divider, "field 'jiagediver'"), R.id.jiage_divider, "field 'jiagediver'");
    target.timediver = finder.castView(finder.findRequiredView(source, R.id.time_divider, "field 'timediver'"), R.id.time_divider, "field 'timediver'");
    ((View) finder.findRequiredView(source, R.id.time_layout, "method 'onDoClick'")).setOnClickListener(new TimeLayoutClick(this, target));
    ((View) finder.findRequiredView(source, R.id.search_text, "method 'onDoClick'")).setOnClickListener(new SearchTextClick(this, target));
    ((View) finder.findRequiredView(source, R.id.search_type_layout, "method 'onDoClick'")).setOnClickListener(new SearchTypeLayoutClick(this, target));
    ((View) finder.findRequiredView(source, R.id.price_layout, "method 'onDoClick'")).setOnClickListener(new PriceLayoutClick(this, target));
    ((View) finder.findRequiredView(source, R.id.more_layout, "method 'onDoClick'")).setOnClickListener(new MoreLayoutClick(this, target));
    ((View) finder.findRequiredView(source, R.id.search_edit, "method 'onDoClick'")).setOnClickListener(new SearchEditClick(this, target));
    ((View) finder.findRequiredView(source, R.id.search_clear, "method 'onDoClick'")).setOnClickListener(new SearchClearClick(this, target));
    ((View) finder.findRequiredView(source, R.id.btn_shopping_cart, "method 'onDoClick'")).setOnClickListener(new ShoppingCartClick(this, target));
    ((View) finder.findRequiredView(source, R.id.btn_ok, "method 'onDoClick'")).setOnClickListener(new OkButtonClick(this, target));
  }

  /**
   * Nulls only the field references; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.searchClear = null;
    target.searchEdit = null;
    target.btn_ok = null;
    target.detail_price = null;
    target.img_cart = null;
    target.tv_count = null;
    target.searchTime = null;
    target.searchPrice = null;
    target.searchMore = null;
    target.screeningBg = null;
    target.searchListView = null;
    target.errorView = null;
    target.errorText = null;
    target.errorBtn = null;
    target.historicalBg = null;
    target.historicalList = null;
    target.keywordsView = null;
    target.clearView = null;
    target.shadeView = null;
    target.moreView = null;
    target.shoppingView = null;
    target.stypeName = null;
    target.moreText = null;
    target.jiageText = null;
    target.timeText = null;
    target.morediver = null;
    target.jiagediver = null;
    target.timediver = null;
  }

    /**
     * Debounced click handler for one view listed on onDoClick; it forwards the view there unchanged.
     */
    static class TimeLayoutClick extends DebouncingOnClickListener {
      /**
       * Attached to time_layout in inject; holds the injector that created it.
       */
      final HomeSearchActivity$$ViewInjector injector;
      /**
       * The same activity instance whose fields inject set.
       */
      final HomeSearchActivity target;

      /**
       * Receives the activity from inject, which passes itself as the injector.
       */
      TimeLayoutClick(HomeSearchActivity$$ViewInjector injector, HomeSearchActivity target) {
        this.injector = injector;
        this.target = target;
      }

      @Override
      public void doClick(View view) {
        // Called from ButterKnife's onClick only while its enabled flag is set. That call clears
        // the flag and posts its reset, so a second tap before the reset runs is dropped.
        this.target.onDoClick(view);
      }
    }

    /**
     * Debounced click handler for one view listed on onDoClick; it forwards the view there unchanged.
     */
    static class SearchTextClick extends DebouncingOnClickListener {
      /**
       * Attached to search_text, a view with a listener but no field of its own.
       */
      final HomeSearchActivity$$ViewInjector injector;
      final HomeSearchActivity target;

      SearchTextClick(HomeSearchActivity$$ViewInjector injector, HomeSearchActivity target) {
        this.injector = injector;
        this.target = target;
      }

      @Override
      public void doClick(View view) {
        // The enabled flag is static and shared by every debounced listener, so a tap here right
        // after a tap on another listed view can be dropped.
        this.target.onDoClick(view);
      }
    }

    /**
     * Debounced click handler for one view listed on onDoClick; it forwards the view there unchanged.
     */
    static class SearchTypeLayoutClick extends DebouncingOnClickListener {
      /**
       * Attached to search_type_layout, which has no field of its own.
       */
      final HomeSearchActivity$$ViewInjector injector;
      final HomeSearchActivity target;

      /**
       * Each inject builds a new listener, and setOnClickListener replaces the old one, so
       * injecting twice still leaves one listener per view.
       */
      SearchTypeLayoutClick(HomeSearchActivity$$ViewInjector injector, HomeSearchActivity target) {
        this.injector = injector;
        this.target = target;
      }

      @Override
      public void doClick(View view) {
        this.target.onDoClick(view);
      }
    }

    /**
     * Debounced click handler for one view listed on onDoClick; it forwards the view there unchanged.
     */
    static class PriceLayoutClick extends DebouncingOnClickListener {
      /**
       * Attached to price_layout; search_price is a different id, bound only as a field.
       */
      final HomeSearchActivity$$ViewInjector injector;
      final HomeSearchActivity target;

      PriceLayoutClick(HomeSearchActivity$$ViewInjector injector, HomeSearchActivity target) {
        this.injector = injector;
        this.target = target;
      }

      @Override
      public void doClick(View view) {
        // Runs on the main thread like any view click, so onDoClick may change views directly.
        this.target.onDoClick(view);
      }
    }

    /**
     * Debounced click handler for one view listed on onDoClick; it forwards the view there unchanged.
     */
    static class MoreLayoutClick extends DebouncingOnClickListener {
      /**
       * Attached to more_layout; more_arrow, more_text and more_divider are bound only as fields,
       * with no listener.
       */
      final HomeSearchActivity$$ViewInjector injector;
      final HomeSearchActivity target;

      MoreLayoutClick(HomeSearchActivity$$ViewInjector injector, HomeSearchActivity target) {
        this.injector = injector;
        this.target = target;
      }

      @Override
      public void doClick(View view) {
        // target keeps a strong reference to the activity for as long as the view holds this
        // listener.
        this.target.onDoClick(view);
      }
    }

    /**
     * Debounced click handler for one view listed on onDoClick; it forwards the view there unchanged.
     */
    static class SearchEditClick extends DebouncingOnClickListener {
      /**
       * Attached to search_edit, which inject also stores as searchEdit, so the clicked view and
       * that field are the same object while bound.
       */
      final HomeSearchActivity$$ViewInjector injector;
      final HomeSearchActivity target;

      SearchEditClick(HomeSearchActivity$$ViewInjector injector, HomeSearchActivity target) {
        this.injector = injector;
        this.target = target;
      }

      @Override
      public void doClick(View view) {
        // After reset the field is null but this listener stays, so onDoClick can still be reached
        // with the view argument set.
        this.target.onDoClick(view);
      }
    }

    /**
     * Debounced click handler for one view listed on onDoClick; it forwards the view there unchanged.
     */
    static class SearchClearClick extends DebouncingOnClickListener {
      /**
       * Attached to search_clear, which is also bound as searchClear.
       */
      final HomeSearchActivity$$ViewInjector injector;
      final HomeSearchActivity target;

      SearchClearClick(HomeSearchActivity$$ViewInjector injector, HomeSearchActivity target) {
        this.injector = injector;
        this.target = target;
      }

      @Override
      public void doClick(View view) {
        // A tap here and one on search_edit share the debounce flag, so the second of two quick
        // taps is dropped.
        this.target.onDoClick(view);
      }
    }

    /**
     * Debounced click handler for one view listed on onDoClick; it forwards the view there unchanged.
     */
    static class ShoppingCartClick extends DebouncingOnClickListener {
      /**
       * Attached to btn_shopping_cart, which is looked up only to set this listener and has no
       * field.
       */
      final HomeSearchActivity$$ViewInjector injector;
      final HomeSearchActivity target;

      /**
       * Both references are final and set once here.
       */
      ShoppingCartClick(HomeSearchActivity$$ViewInjector injector, HomeSearchActivity target) {
        this.injector = injector;
        this.target = target;
      }

      @Override
      public void doClick(View view) {
        this.target.onDoClick(view);
      }
    }

    /**
     * Debounced click handler for one view listed on onDoClick; it forwards the view there unchanged.
     */
    static class OkButtonClick extends DebouncingOnClickListener {
      /**
       * Attached to btn_ok, which is also stored as the btn_ok field; it is the last listener
       * inject sets.
       */
      final HomeSearchActivity$$ViewInjector injector;
      final HomeSearchActivity target;

      OkButtonClick(HomeSearchActivity$$ViewInjector injector, HomeSearchActivity target) {
        this.injector = injector;
        this.target = target;
      }

      @Override
      public void doClick(View view) {
        // Like every listener here, it calls the single onDoClick, so all nine clickable views
        // share one handler.
        this.target.onDoClick(view);
      }
    }
}
