/*
 * Declares an empty class with no fields or methods.
 */
package com.jalroza.adapter.recycler;

public class GuideNavBean {

}
