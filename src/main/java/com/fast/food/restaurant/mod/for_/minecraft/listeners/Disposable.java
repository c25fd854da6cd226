/*
 * Declares a single no-argument dispose operation for implementers.
 */
package com.fast.food.restaurant.mod.for_.minecraft.listeners;

public interface Disposable {
    void dispose();
}
