package com.fast.food.restaurant.mod.for_.minecraft.net;

/**
 * Resolves server paths against a base address.
 */
public class ImageUrlBuilder {
    private final String base;

    public ImageUrlBuilder(String base) {
        this.base = base;
    }

    /** Joins base and path with exactly one '/' between them. */
    public String build(String path) {
        String start = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        String end = path.startsWith("/") ? path.substring(1) : path;
        return start + "/" + end;
    }
}
