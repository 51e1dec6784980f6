package com.fenvetix.side.activity.home.widget;

/**
 * Copies the top model's ok-enable state onto the confirm button.
 */
class CartPopWindow2$1 implements ScrollViewModelTop.okEnableLisntener {
    final CartPopWindow2 window;

    CartPopWindow2$1(CartPopWindow2 window)
    {
        this.window = window;
    }

    @Override
    public void onOkEnableChanged(boolean enable)
    {
        window.confirmButton.setEnabled(enable);
    }
}
