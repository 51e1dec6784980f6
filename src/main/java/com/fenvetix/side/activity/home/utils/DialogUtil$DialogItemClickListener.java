/*
 * Callback receiving a tapped dialog item's text, which may be empty.
 */
package com.fenvetix.side.activity.home.utils;

public interface DialogUtil$DialogItemClickListener {
   void onItemClick(String text);
}
