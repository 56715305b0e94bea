/*
 * Generic factory whose make builds a T and may throw the reflective instantiation exceptions.
 */
package com.syvenix.ushop.ViewPager;

public interface DecoderFactory<T> {

    T make() throws IllegalAccessException, InstantiationException;

}
