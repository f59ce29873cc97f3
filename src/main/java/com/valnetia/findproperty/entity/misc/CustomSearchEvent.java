package com.valnetia.findproperty.entity.misc;

/**
 * Asks the home page to open the custom house search; text is the label of the entry that was
 * tapped.
 */
public class CustomSearchEvent {
    private final String text;

    public CustomSearchEvent(String text) {
        this.text = text;
    }
}
