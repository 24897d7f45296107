/*
 * Holds one answer choice of a survey question with its points and type. toString returns the
 * text, so anything that shows the object as a string shows its label.
 */
package com.qualano.android.model;

/**
 * 问卷选项：文字、分值和类型
 */
public final class Option {

    private final String text;
    public final int points;
    public final int type;

    public Option(String text, int points) {
        this(text, points, ItemType.FIRST);
    }

    public Option(String text, int points, int type) {
        this.text = text;
        this.points = points;
        this.type = type;
    }

    @Override
    public String toString() {
        return text;
    }
}
