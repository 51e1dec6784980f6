package com.fenvetix.side.activity.business.pay;

import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;

class PayResultActivityCopy$1
  implements View.OnClickListener
{
  final PayResultActivityCopy activity;

  PayResultActivityCopy$1(PayResultActivityCopy activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.oneKeyShare.share(this.activity, this.activity.oneKeyShare, Wechat.d, "示例商店", "小C分享测试，狂点", "http://fd.topitme.com/d/8d/d9/1180947463579d98ddo.jpg", "http://www.topit.me/item/26435579", "http://www.topit.me/item/26435579", "http://www.topit.me/item/26435579");
  }
}
