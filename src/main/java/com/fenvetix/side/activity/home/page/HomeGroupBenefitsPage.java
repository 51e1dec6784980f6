/*
 * Holds the injected list view, the promotion whose goodsList supplies the rows, and the adapter
 * that draws them.
 */
package com.fenvetix.side.activity.home.page;

import android.widget.ListView;

import butterknife.InjectView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.home.bean.HomeSidePromotionJson;

public class HomeGroupBenefitsPage {

    @InjectView(R.id.listSideActivity)
    ListView mListSideActivity;
    public HomeSidePromotionJson promotion;
    public HomeGroupBenefitsPage$GroupBenefitsListAdapter groupBenefitsAdapter;
}
