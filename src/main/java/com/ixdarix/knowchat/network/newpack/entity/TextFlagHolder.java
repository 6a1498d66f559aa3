/*
 * Pairs a string with two independent boolean flags, all set through plain accessors; text starts
 * empty and both flags start false.
 */
package com.ixdarix.knowchat.network.newpack.entity;

/**
 * function: 文字容器
 * <p>
 */
public class TextFlagHolder {
    private String text = "";
    private boolean flagOne = false;
    private boolean flagTwo = false;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isFlagOne() {
        return flagOne;
    }

    public void setFlagOne(boolean flagOne) {
        this.flagOne = flagOne;
    }

    public boolean isFlagTwo() {
        return flagTwo;
    }

    public void setFlagTwo(boolean flagTwo) {
        this.flagTwo = flagTwo;
    }

    /** 相册条末尾的“添加”格（flagTwo 为 true） */
    public boolean isAddItem() {
        // Reads the same field as isFlagTwo, so setFlagTwo(true) is the only way to make an item
        // report itself as the add cell.
        return flagTwo;
    }
}
