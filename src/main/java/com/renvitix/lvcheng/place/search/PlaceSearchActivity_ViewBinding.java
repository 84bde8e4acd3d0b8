/*
 * Looks up every view a place-search screen needs in a given root view, stores each one in a field
 * of the activity passed in, and routes taps on eighteen of them to that activity's single onClick
 * method. The layout has six result sections (country, city, scenic, scenicSpot, periphery,
 * strategy), and each has the same shape: a "more" text, a title row, two result rows with image
 * and name texts, a divider, and a wrapping container. The constructor does all lookups and wiring
 * at once, and unbind undoes them in reverse. unbind may run once per binding; a second call
 * throws. Between the two calls the activity's view fields are non-null, and after unbind they are
 * null again.
 */
package com.renvitix.lvcheng.place.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.view.MyListView;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;

/**
 * Binds views for any PlaceSearchActivity subtype T. It holds the target so unbind can clear the
 * same fields the constructor filled. Each clickable view is also kept in a private field of its
 * own, so its listener can be removed even after the activity's copy is cleared.
 */
public class PlaceSearchActivity_ViewBinding<T extends PlaceSearchActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind finishes,
   * and unbind uses a null value here to detect a repeated call.
   */
  protected T target;

  /**
   * These eighteen fields hold the raw views that got click listeners, three per section: the
   * "more" text and the two result rows. They exist only so unbind can call
   * setOnClickListener(null) on them. Every field is set in the constructor and nulled in unbind,
   * so none of them is null in between.
   */
  private View countryMoreView;
  private View countryOneView;
  private View countryTwoView;
  private View cityMoreView;
  private View cityOneView;
  private View cityTwoView;
  private View scenicMoreView;
  private View scenicOneView;
  private View scenicTwoView;
  private View scenicSpotMoreView;
  private View scenicSpotOneView;
  private View scenicSpotTwoView;
  private View peripheryMoreView;
  private View peripheryOneView;
  private View peripheryTwoView;
  private View strategyMoreView;
  private View strategyOneView;
  private View strategyTwoView;

  /**
   * Must run on the UI thread, because it reads the view tree and attaches listeners. Lookups run
   * in layout order, one section at a time. Every lookup is "required": if an id is missing from
   * source, or the view has the wrong class, the call fails with an exception whose message
   * includes the quoted field text. Construction then stops partway, leaving some target fields
   * set and others null.
   */
  @UiThread
  public PlaceSearchActivity_ViewBinding(T target, View source) {
    // The target is stored before any lookup so the object is consistent for unbind. The click
    // listeners below capture the constructor parameter itself, not this field, so clearing this
    // field later does not stop them on its own.
    this.target = target;

    // The search input is typed as ContainsEmojiEditText, so the view with this id must be that
    // class or a subclass. A plain EditText in the layout would fail the cast here.
    target.tvNameTitleSearch = Utils.findRequiredViewAsType(source, R.id.tv_name_title_search, "field 'tvNameTitleSearch'", ContainsEmojiEditText.class);
    target.tvRightTitleSearch = Utils.findRequiredViewAsType(source, R.id.tv_right_title_search, "field 'tvRightTitleSearch'", TextView.class);
    // Clickable views take two steps instead of one findRequiredViewAsType call. The untyped View
    // is needed both for the private listener field and for setOnClickListener. The description
    // string names both the field and the method, so a missing id reports that the click binding
    // failed too.
    View view = Utils.findRequiredView(source, R.id.tv_country_more, "field 'tvCountryMore' and method 'onClick'");
    // castView checks the type of the view already found, without a second lookup. tvCountryMore
    // must be a TextView or subclass.
    target.tvCountryMore = Utils.castView(view, R.id.tv_country_more, "field 'tvCountryMore'", TextView.class);
    countryMoreView = view;
    // DebouncingOnClickListener takes clicks in onClick and passes them to doClick. It drops
    // further clicks until the main thread runs a posted re-enable, so a quick double tap gives
    // one doClick call instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the eighteen listeners passes the tapped view to this same target.onClick. The
        // activity has to tell the sources apart itself, for example by view id; this class gives
        // no other signal.
        target.onClick(p0);
      }
    });
    // The title row is bound as a field only, with no listener. Only the "more" text and the two
    // result rows in each section respond to taps through this class.
    target.rlCountryTitle = Utils.findRequiredViewAsType(source, R.id.rl_country_title, "field 'rlCountryTitle'", RelativeLayout.class);
    target.ivCountryImgOne = Utils.findRequiredViewAsType(source, R.id.iv_country_img_one, "field 'ivCountryImgOne'", ImageView.class);
    target.tvCountryZhnameOne = Utils.findRequiredViewAsType(source, R.id.tv_country_zhname_one, "field 'tvCountryZhnameOne'", TextView.class);
    target.tvCountryEnnameOne = Utils.findRequiredViewAsType(source, R.id.tv_country_enname_one, "field 'tvCountryEnnameOne'", TextView.class);
    // The same local variable view is reused for each clickable lookup. Each listener is attached
    // right after its assignment, so reusing it never sends one view's clicks through another's
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_country_one, "field 'rlCountryOne' and method 'onClick'");
    target.rlCountryOne = Utils.castView(view, R.id.rl_country_one, "field 'rlCountryOne'", RelativeLayout.class);
    countryOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider uses findRequiredView with no cast, so any View class in the layout passes. The
    // field only has to hold a plain View.
    target.viewCountryLine = Utils.findRequiredView(source, R.id.view_country_line, "field 'viewCountryLine'");
    target.ivCountryImgTwo = Utils.findRequiredViewAsType(source, R.id.iv_country_img_two, "field 'ivCountryImgTwo'", ImageView.class);
    target.tvCountryZhnameTwo = Utils.findRequiredViewAsType(source, R.id.tv_country_zhname_two, "field 'tvCountryZhnameTwo'", TextView.class);
    target.tvCountryEnnameTwo = Utils.findRequiredViewAsType(source, R.id.tv_country_enname_two, "field 'tvCountryEnnameTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_country_two, "field 'rlCountryTwo' and method 'onClick'");
    target.rlCountryTwo = Utils.castView(view, R.id.rl_country_two, "field 'rlCountryTwo'", RelativeLayout.class);
    countryTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container for the whole country section. It is bound after its children, so lookup order
    // only follows the layout listing. Every lookup searches source directly, not the view bound
    // just before, so the order has no effect on the result.
    target.llCountry = Utils.findRequiredViewAsType(source, R.id.ll_country, "field 'llCountry'", LinearLayout.class);
    // The city section starts here and repeats the country pattern with one extra text per row,
    // tvCityCountryOne and tvCityCountryTwo. The country section has no such text. The scenic,
    // scenicSpot, periphery and strategy sections below follow the city shape.
    view = Utils.findRequiredView(source, R.id.tv_city_more, "field 'tvCityMore' and method 'onClick'");
    target.tvCityMore = Utils.castView(view, R.id.tv_city_more, "field 'tvCityMore'", TextView.class);
    cityMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlCityTitle = Utils.findRequiredViewAsType(source, R.id.rl_city_title, "field 'rlCityTitle'", RelativeLayout.class);
    target.ivCityImgOne = Utils.findRequiredViewAsType(source, R.id.iv_city_img_one, "field 'ivCityImgOne'", ImageView.class);
    target.tvCityZhnameOne = Utils.findRequiredViewAsType(source, R.id.tv_city_zhname_one, "field 'tvCityZhnameOne'", TextView.class);
    target.tvCityEnnameOne = Utils.findRequiredViewAsType(source, R.id.tv_city_enname_one, "field 'tvCityEnnameOne'", TextView.class);
    // This row text has no counterpart in the country section. A layout change that removed it
    // would fail here at bind time, not later when the activity uses the field.
    target.tvCityCountryOne = Utils.findRequiredViewAsType(source, R.id.tv_city_country_one, "field 'tvCityCountryOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_city_one, "field 'rlCityOne' and method 'onClick'");
    target.rlCityOne = Utils.castView(view, R.id.rl_city_one, "field 'rlCityOne'", RelativeLayout.class);
    cityOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewCityLine = Utils.findRequiredView(source, R.id.view_city_line, "field 'viewCityLine'");
    target.ivCityImgTwo = Utils.findRequiredViewAsType(source, R.id.iv_city_img_two, "field 'ivCityImgTwo'", ImageView.class);
    target.tvCityZhnameTwo = Utils.findRequiredViewAsType(source, R.id.tv_city_zhname_two, "field 'tvCityZhnameTwo'", TextView.class);
    target.tvCityEnnameTwo = Utils.findRequiredViewAsType(source, R.id.tv_city_enname_two, "field 'tvCityEnnameTwo'", TextView.class);
    target.tvCityCountryTwo = Utils.findRequiredViewAsType(source, R.id.tv_city_country_two, "field 'tvCityCountryTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_city_two, "field 'rlCityTwo' and method 'onClick'");
    target.rlCityTwo = Utils.castView(view, R.id.rl_city_two, "field 'rlCityTwo'", RelativeLayout.class);
    cityTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Closes the city section. At this point the six city click sources are the "more" text plus
    // the two rows, held in cityMoreView, cityOneView and cityTwoView.
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    // The scenic section begins and has the same eight bound children as the city section, plus
    // its container.
    view = Utils.findRequiredView(source, R.id.tv_scenic_more, "field 'tvScenicMore' and method 'onClick'");
    target.tvScenicMore = Utils.castView(view, R.id.tv_scenic_more, "field 'tvScenicMore'", TextView.class);
    scenicMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlScenicTitle = Utils.findRequiredViewAsType(source, R.id.rl_scenic_title, "field 'rlScenicTitle'", RelativeLayout.class);
    target.ivScenicImgOne = Utils.findRequiredViewAsType(source, R.id.iv_scenic_img_one, "field 'ivScenicImgOne'", ImageView.class);
    target.tvScenicZhnameOne = Utils.findRequiredViewAsType(source, R.id.tv_scenic_zhname_one, "field 'tvScenicZhnameOne'", TextView.class);
    target.tvScenicEnnameOne = Utils.findRequiredViewAsType(source, R.id.tv_scenic_enname_one, "field 'tvScenicEnnameOne'", TextView.class);
    target.tvScenicCountryOne = Utils.findRequiredViewAsType(source, R.id.tv_scenic_country_one, "field 'tvScenicCountryOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_scenic_one, "field 'rlScenicOne' and method 'onClick'");
    target.rlScenicOne = Utils.castView(view, R.id.rl_scenic_one, "field 'rlScenicOne'", RelativeLayout.class);
    scenicOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewScenicLine = Utils.findRequiredView(source, R.id.view_scenic_line, "field 'viewScenicLine'");
    target.ivScenicImgTwo = Utils.findRequiredViewAsType(source, R.id.iv_scenic_img_two, "field 'ivScenicImgTwo'", ImageView.class);
    target.tvScenicZhnameTwo = Utils.findRequiredViewAsType(source, R.id.tv_scenic_zhname_two, "field 'tvScenicZhnameTwo'", TextView.class);
    target.tvScenicEnnameTwo = Utils.findRequiredViewAsType(source, R.id.tv_scenic_enname_two, "field 'tvScenicEnnameTwo'", TextView.class);
    target.tvScenicCountryTwo = Utils.findRequiredViewAsType(source, R.id.tv_scenic_country_two, "field 'tvScenicCountryTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_scenic_two, "field 'rlScenicTwo' and method 'onClick'");
    target.rlScenicTwo = Utils.castView(view, R.id.rl_scenic_two, "field 'rlScenicTwo'", RelativeLayout.class);
    scenicTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llScenic = Utils.findRequiredViewAsType(source, R.id.ll_scenic, "field 'llScenic'", LinearLayout.class);
    // The resource ids in this section keep camel case, as in tv_scenicSpot_more, unlike the
    // lowercase ids elsewhere. Renaming either the id or the field means changing this line and
    // the matching layout entry together.
    view = Utils.findRequiredView(source, R.id.tv_scenicSpot_more, "field 'tvScenicSpotMore' and method 'onClick'");
    target.tvScenicSpotMore = Utils.castView(view, R.id.tv_scenicSpot_more, "field 'tvScenicSpotMore'", TextView.class);
    scenicSpotMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlScenicSpotTitle = Utils.findRequiredViewAsType(source, R.id.rl_scenicSpot_title, "field 'rlScenicSpotTitle'", RelativeLayout.class);
    target.ivScenicSpotImgOne = Utils.findRequiredViewAsType(source, R.id.iv_scenicSpot_img_one, "field 'ivScenicSpotImgOne'", ImageView.class);
    target.tvScenicSpotZhnameOne = Utils.findRequiredViewAsType(source, R.id.tv_scenicSpot_zhname_one, "field 'tvScenicSpotZhnameOne'", TextView.class);
    target.tvScenicSpotEnnameOne = Utils.findRequiredViewAsType(source, R.id.tv_scenicSpot_enname_one, "field 'tvScenicSpotEnnameOne'", TextView.class);
    target.tvScenicSpotCountryOne = Utils.findRequiredViewAsType(source, R.id.tv_scenicSpot_country_one, "field 'tvScenicSpotCountryOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_scenicSpot_one, "field 'rlScenicSpotOne' and method 'onClick'");
    target.rlScenicSpotOne = Utils.castView(view, R.id.rl_scenicSpot_one, "field 'rlScenicSpotOne'", RelativeLayout.class);
    scenicSpotOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewScenicSpotLine = Utils.findRequiredView(source, R.id.view_scenicSpot_line, "field 'viewScenicSpotLine'");
    target.ivScenicSpotImgTwo = Utils.findRequiredViewAsType(source, R.id.iv_scenicSpot_img_two, "field 'ivScenicSpotImgTwo'", ImageView.class);
    target.tvScenicSpotZhnameTwo = Utils.findRequiredViewAsType(source, R.id.tv_scenicSpot_zhname_two, "field 'tvScenicSpotZhnameTwo'", TextView.class);
    target.tvScenicSpotEnnameTwo = Utils.findRequiredViewAsType(source, R.id.tv_scenicSpot_enname_two, "field 'tvScenicSpotEnnameTwo'", TextView.class);
    target.tvScenicSpotCountryTwo = Utils.findRequiredViewAsType(source, R.id.tv_scenicSpot_country_two, "field 'tvScenicSpotCountryTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_scenicSpot_two, "field 'rlScenicSpotTwo' and method 'onClick'");
    target.rlScenicSpotTwo = Utils.castView(view, R.id.rl_scenicSpot_two, "field 'rlScenicSpotTwo'", RelativeLayout.class);
    scenicSpotTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llScenicSpot = Utils.findRequiredViewAsType(source, R.id.ll_scenicSpot, "field 'llScenicSpot'", LinearLayout.class);
    // The periphery section, with the same layout shape and the same three click sources as the
    // sections before it.
    view = Utils.findRequiredView(source, R.id.tv_periphery_more, "field 'tvPeripheryMore' and method 'onClick'");
    target.tvPeripheryMore = Utils.castView(view, R.id.tv_periphery_more, "field 'tvPeripheryMore'", TextView.class);
    peripheryMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlPeripheryTitle = Utils.findRequiredViewAsType(source, R.id.rl_periphery_title, "field 'rlPeripheryTitle'", RelativeLayout.class);
    target.ivPeripheryImgOne = Utils.findRequiredViewAsType(source, R.id.iv_periphery_img_one, "field 'ivPeripheryImgOne'", ImageView.class);
    target.tvPeripheryZhnameOne = Utils.findRequiredViewAsType(source, R.id.tv_periphery_zhname_one, "field 'tvPeripheryZhnameOne'", TextView.class);
    target.tvPeripheryEnnameOne = Utils.findRequiredViewAsType(source, R.id.tv_periphery_enname_one, "field 'tvPeripheryEnnameOne'", TextView.class);
    target.tvPeripheryCountryOne = Utils.findRequiredViewAsType(source, R.id.tv_periphery_country_one, "field 'tvPeripheryCountryOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_periphery_one, "field 'rlPeripheryOne' and method 'onClick'");
    target.rlPeripheryOne = Utils.castView(view, R.id.rl_periphery_one, "field 'rlPeripheryOne'", RelativeLayout.class);
    peripheryOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPeripheryLine = Utils.findRequiredView(source, R.id.view_periphery_line, "field 'viewPeripheryLine'");
    target.ivPeripheryImgTwo = Utils.findRequiredViewAsType(source, R.id.iv_periphery_img_two, "field 'ivPeripheryImgTwo'", ImageView.class);
    target.tvPeripheryZhnameTwo = Utils.findRequiredViewAsType(source, R.id.tv_periphery_zhname_two, "field 'tvPeripheryZhnameTwo'", TextView.class);
    target.tvPeripheryEnnameTwo = Utils.findRequiredViewAsType(source, R.id.tv_periphery_enname_two, "field 'tvPeripheryEnnameTwo'", TextView.class);
    target.tvPeripheryCountryTwo = Utils.findRequiredViewAsType(source, R.id.tv_periphery_country_two, "field 'tvPeripheryCountryTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_periphery_two, "field 'rlPeripheryTwo' and method 'onClick'");
    target.rlPeripheryTwo = Utils.castView(view, R.id.rl_periphery_two, "field 'rlPeripheryTwo'", RelativeLayout.class);
    peripheryTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPeriphery = Utils.findRequiredViewAsType(source, R.id.ll_periphery, "field 'llPeriphery'", LinearLayout.class);
    // The strategy section, the last of the six repeated groups. After its container, the
    // remaining lookups cover the list area for search history and its empty state.
    view = Utils.findRequiredView(source, R.id.tv_strategy_more, "field 'tvStrategyMore' and method 'onClick'");
    target.tvStrategyMore = Utils.castView(view, R.id.tv_strategy_more, "field 'tvStrategyMore'", TextView.class);
    strategyMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlStrategyTitle = Utils.findRequiredViewAsType(source, R.id.rl_strategy_title, "field 'rlStrategyTitle'", RelativeLayout.class);
    target.ivStrategyImgOne = Utils.findRequiredViewAsType(source, R.id.iv_strategy_img_one, "field 'ivStrategyImgOne'", ImageView.class);
    target.tvStrategyZhnameOne = Utils.findRequiredViewAsType(source, R.id.tv_strategy_zhname_one, "field 'tvStrategyZhnameOne'", TextView.class);
    target.tvStrategyEnnameOne = Utils.findRequiredViewAsType(source, R.id.tv_strategy_enname_one, "field 'tvStrategyEnnameOne'", TextView.class);
    target.tvStrategyCountryOne = Utils.findRequiredViewAsType(source, R.id.tv_strategy_country_one, "field 'tvStrategyCountryOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_strategy_one, "field 'rlStrategyOne' and method 'onClick'");
    target.rlStrategyOne = Utils.castView(view, R.id.rl_strategy_one, "field 'rlStrategyOne'", RelativeLayout.class);
    strategyOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewStrategyLine = Utils.findRequiredView(source, R.id.view_strategy_line, "field 'viewStrategyLine'");
    target.ivStrategyImgTwo = Utils.findRequiredViewAsType(source, R.id.iv_strategy_img_two, "field 'ivStrategyImgTwo'", ImageView.class);
    target.tvStrategyZhnameTwo = Utils.findRequiredViewAsType(source, R.id.tv_strategy_zhname_two, "field 'tvStrategyZhnameTwo'", TextView.class);
    target.tvStrategyEnnameTwo = Utils.findRequiredViewAsType(source, R.id.tv_strategy_enname_two, "field 'tvStrategyEnnameTwo'", TextView.class);
    target.tvStrategyCountryTwo = Utils.findRequiredViewAsType(source, R.id.tv_strategy_country_two, "field 'tvStrategyCountryTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_strategy_two, "field 'rlStrategyTwo' and method 'onClick'");
    target.rlStrategyTwo = Utils.castView(view, R.id.rl_strategy_two, "field 'rlStrategyTwo'", RelativeLayout.class);
    strategyTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llStrategy = Utils.findRequiredViewAsType(source, R.id.ll_strategy, "field 'llStrategy'", LinearLayout.class);
    // The field is typed RelativeLayout, so the layout element with id ll_search_place must be a
    // RelativeLayout or subclass, whatever the prefix of the field name suggests.
    target.llSearchPlace = Utils.findRequiredViewAsType(source, R.id.ll_search_place, "field 'llSearchPlace'", RelativeLayout.class);
    target.ivNoDataSearch = Utils.findRequiredViewAsType(source, R.id.iv_no_data_search, "field 'ivNoDataSearch'", ImageView.class);
    // Bound as MyListView, the type the activity declares. A standard ListView in the layout would
    // fail the cast.
    target.lvSearchHistory = Utils.findRequiredViewAsType(source, R.id.lv_search_history, "field 'lvSearchHistory'", MyListView.class);
    // This button is bound with no listener, so any click handling for it has to be set up outside
    // this class.
    target.btnSerarchHistoryDelete = Utils.findRequiredViewAsType(source, R.id.btn_serarch_history_delete, "field 'btnSerarchHistoryDelete'", Button.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the method clear this.target at the end and still reach the activity's
    // fields throughout.
    T target = this.target;
    // A second call finds target already null and throws instead of running setOnClickListener on
    // listener fields that are now null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor assigned is set back to null in the same order. Any activity
    // code that reads these fields after unbind gets null and must check for it.
    target.tvNameTitleSearch = null;
    target.tvRightTitleSearch = null;
    target.tvCountryMore = null;
    target.rlCountryTitle = null;
    target.ivCountryImgOne = null;
    target.tvCountryZhnameOne = null;
    target.tvCountryEnnameOne = null;
    target.rlCountryOne = null;
    target.viewCountryLine = null;
    target.ivCountryImgTwo = null;
    target.tvCountryZhnameTwo = null;
    target.tvCountryEnnameTwo = null;
    target.rlCountryTwo = null;
    target.llCountry = null;
    target.tvCityMore = null;
    target.rlCityTitle = null;
    target.ivCityImgOne = null;
    target.tvCityZhnameOne = null;
    target.tvCityEnnameOne = null;
    target.tvCityCountryOne = null;
    target.rlCityOne = null;
    target.viewCityLine = null;
    target.ivCityImgTwo = null;
    target.tvCityZhnameTwo = null;
    target.tvCityEnnameTwo = null;
    target.tvCityCountryTwo = null;
    target.rlCityTwo = null;
    target.llCity = null;
    target.tvScenicMore = null;
    target.rlScenicTitle = null;
    target.ivScenicImgOne = null;
    target.tvScenicZhnameOne = null;
    target.tvScenicEnnameOne = null;
    target.tvScenicCountryOne = null;
    target.rlScenicOne = null;
    target.viewScenicLine = null;
    target.ivScenicImgTwo = null;
    target.tvScenicZhnameTwo = null;
    target.tvScenicEnnameTwo = null;
    target.tvScenicCountryTwo = null;
    target.rlScenicTwo = null;
    target.llScenic = null;
    target.tvScenicSpotMore = null;
    target.rlScenicSpotTitle = null;
    target.ivScenicSpotImgOne = null;
    target.tvScenicSpotZhnameOne = null;
    target.tvScenicSpotEnnameOne = null;
    target.tvScenicSpotCountryOne = null;
    target.rlScenicSpotOne = null;
    target.viewScenicSpotLine = null;
    target.ivScenicSpotImgTwo = null;
    target.tvScenicSpotZhnameTwo = null;
    target.tvScenicSpotEnnameTwo = null;
    target.tvScenicSpotCountryTwo = null;
    target.rlScenicSpotTwo = null;
    target.llScenicSpot = null;
    target.tvPeripheryMore = null;
    target.rlPeripheryTitle = null;
    target.ivPeripheryImgOne = null;
    target.tvPeripheryZhnameOne = null;
    target.tvPeripheryEnnameOne = null;
    target.tvPeripheryCountryOne = null;
    target.rlPeripheryOne = null;
    target.viewPeripheryLine = null;
    target.ivPeripheryImgTwo = null;
    target.tvPeripheryZhnameTwo = null;
    target.tvPeripheryEnnameTwo = null;
    target.tvPeripheryCountryTwo = null;
    target.rlPeripheryTwo = null;
    target.llPeriphery = null;
    target.tvStrategyMore = null;
    target.rlStrategyTitle = null;
    target.ivStrategyImgOne = null;
    target.tvStrategyZhnameOne = null;
    target.tvStrategyEnnameOne = null;
    target.tvStrategyCountryOne = null;
    target.rlStrategyOne = null;
    target.viewStrategyLine = null;
    target.ivStrategyImgTwo = null;
    target.tvStrategyZhnameTwo = null;
    target.tvStrategyEnnameTwo = null;
    target.tvStrategyCountryTwo = null;
    target.rlStrategyTwo = null;
    target.llStrategy = null;
    target.llSearchPlace = null;
    target.ivNoDataSearch = null;
    target.lvSearchHistory = null;
    target.btnSerarchHistoryDelete = null;
    target.llSearchHistory = null;

    // Removing each listener drops the anonymous class that captured the activity, so a later tap
    // does not reach onClick and the views no longer hold the activity. Each listener is removed
    // before its field is nulled; reversing the two lines would call a method on null.
    countryMoreView.setOnClickListener(null);
    countryMoreView = null;
    countryOneView.setOnClickListener(null);
    countryOneView = null;
    countryTwoView.setOnClickListener(null);
    countryTwoView = null;
    cityMoreView.setOnClickListener(null);
    cityMoreView = null;
    cityOneView.setOnClickListener(null);
    cityOneView = null;
    cityTwoView.setOnClickListener(null);
    cityTwoView = null;
    scenicMoreView.setOnClickListener(null);
    scenicMoreView = null;
    scenicOneView.setOnClickListener(null);
    scenicOneView = null;
    scenicTwoView.setOnClickListener(null);
    scenicTwoView = null;
    scenicSpotMoreView.setOnClickListener(null);
    scenicSpotMoreView = null;
    scenicSpotOneView.setOnClickListener(null);
    scenicSpotOneView = null;
    scenicSpotTwoView.setOnClickListener(null);
    scenicSpotTwoView = null;
    peripheryMoreView.setOnClickListener(null);
    peripheryMoreView = null;
    peripheryOneView.setOnClickListener(null);
    peripheryOneView = null;
    peripheryTwoView.setOnClickListener(null);
    peripheryTwoView = null;
    strategyMoreView.setOnClickListener(null);
    strategyMoreView = null;
    strategyOneView.setOnClickListener(null);
    strategyOneView = null;
    strategyTwoView.setOnClickListener(null);
    strategyTwoView = null;

    // Clearing the target last marks the binding as spent, which is what lets the check at the top
    // reject a repeated call.
    this.target = null;
  }
}
