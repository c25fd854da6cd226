/*
 * Holds one catalogue entry: title and description text, server paths for its image and file, a
 * content kind, a premium flag and an author who carries only a name. There are no setters, so
 * whatever deserialises it, such as the contents list of the remote config, sets the private
 * fields directly.
 */
package com.fast.food.restaurant.mod.for_.minecraft.pojos;

/**
 * One catalogue item. image and url are paths on the content server.
 */
public class ContentForMcpe {
    public enum ContentType {
        SERVER, ZIP, SKIN, MCWORLD, MCPACK, MCADDON
    }

    public static class Author {
        private String name;

        public String getName() {
            return name;
        }
    }

    private String title;
    private String description;
    private String image;
    private String url;
    private ContentType type;
    private boolean premium;
    private Author author;

    /**
     * Until a deserialiser fills them, every field stays null or false, so getType and getAuthor
     * can return null.
     */
    public ContentForMcpe() {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public ContentType getType() {
        return type;
    }

    public boolean isPremium() {
        return premium;
    }

    public Author getAuthor() {
        return author;
    }
}
