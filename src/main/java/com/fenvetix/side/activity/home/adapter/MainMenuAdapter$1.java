/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.fenvetix.side.activity.home.adapter;

class MainMenuAdapter$1 {
}
