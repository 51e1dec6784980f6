package com.fenvetix.side.activity.usercenter;

import android.content.Context;
import android.content.Intent;

import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.util.LogUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.http.BusinessRequest;

class UpdateUserNameActivity$2 extends BusinessRequest {

    /**
     * Updates and persists the cached user before returning the new name.
     */
    @Override public void onSuccess() {
      super.onSuccess();
      ToastUtil.showToast(context, "修改成功！");
      User user = activity.app.getSessionUser();
      user.setNickName(nickName);
      user.save();
      Intent intent = new Intent();
      intent.putExtra("nickName", nickName);
      // The caller must check result code 111000 and read the "nickName" extra.
      activity.setResult(111000, intent);
      activity.finish();
    }

    /**
     * The screen stays open, so the user can retry.
     */
    @Override public void onFailure(BaseException arg0) {
      super.onFailure(arg0);

      ToastUtil.showToast(context, "修改失败！");
      LogUtil.log("UpdateUserNameActivity", "" + arg0.toString());
    }

  UpdateUserNameActivity$2(UpdateUserNameActivity activity, Context ctx, Context context, String nickName) {
    super(ctx);
        this.activity = activity;
        this.context = context;
        this.nickName = nickName;
    }

    final UpdateUserNameActivity activity;
    final Context context;
    final String nickName;
}
