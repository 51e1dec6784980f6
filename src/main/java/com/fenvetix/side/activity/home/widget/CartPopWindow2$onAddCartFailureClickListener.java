/*
 * Declares no methods; CartPopWindow2 only keeps a public field of this type.
 */
package com.fenvetix.side.activity.home.widget;

public abstract interface CartPopWindow2$onAddCartFailureClickListener
{
}
