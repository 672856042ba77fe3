/*
 * Empty abstract base whose type parameter bounds each subclass to FluentBase.
 */
package com.ralviza.duwetku.view;

public abstract class FluentBase<T extends FluentBase> {
}
