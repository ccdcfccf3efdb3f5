/*
 * Stand-in for SimpleSlide of the material-intro library (not served by any registry): one intro
 * page with its colours, image, title and description resources.
 */
package com.heinrichreimersoftware.materialintro.slide;

public class SimpleSlide {

    private final int background;
    private final int backgroundDark;
    private final int image;
    private final int title;
    private final int description;
    private final boolean scrollable;

    private SimpleSlide(Builder builder) {
        background = builder.background;
        backgroundDark = builder.backgroundDark;
        image = builder.image;
        title = builder.title;
        description = builder.description;
        scrollable = builder.scrollable;
    }

    public int getBackground() {
        return background;
    }

    public int getBackgroundDark() {
        return backgroundDark;
    }

    public int getImage() {
        return image;
    }

    public int getTitle() {
        return title;
    }

    public int getDescription() {
        return description;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public static class Builder {
        private int background;
        private int backgroundDark;
        private int image;
        private int title;
        private int description;
        private boolean scrollable = true;

        public Builder background(int colourRes) {
            background = colourRes;
            return this;
        }

        public Builder backgroundDark(int colourRes) {
            backgroundDark = colourRes;
            return this;
        }

        public Builder image(int drawableRes) {
            image = drawableRes;
            return this;
        }

        public Builder title(int stringRes) {
            title = stringRes;
            return this;
        }

        public Builder description(int stringRes) {
            description = stringRes;
            return this;
        }

        public Builder scrollable(boolean scrollable) {
            this.scrollable = scrollable;
            return this;
        }

        /**
         * This stub builds without checking the background; material-intro's Builder throws
         * IllegalArgumentException when no background was set.
         */
        public SimpleSlide build() {
            return new SimpleSlide(this);
        }
    }
}
