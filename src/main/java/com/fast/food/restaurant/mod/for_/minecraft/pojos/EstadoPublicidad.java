package com.fast.food.restaurant.mod.for_.minecraft.pojos;

/**
 * Where an ad stands between its load and its show; the listener callbacks move it along.
 */
public enum EstadoPublicidad {
    INIT, LOADED, FAILED, CLOSED, SHOWED, OPENED
}
