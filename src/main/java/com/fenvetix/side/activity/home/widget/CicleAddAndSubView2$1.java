/*
 * Empty package-private class; it declares no fields, constructors or methods.
 */
package com.fenvetix.side.activity.home.widget;

class CicleAddAndSubView2$1
{
}
