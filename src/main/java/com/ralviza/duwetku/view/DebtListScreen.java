package com.ralviza.duwetku.view;

public class DebtListScreen extends ContainerBase {

    public DebtListScreen() {
        setup();
    }

    public final void setup() {
        // The list shows section 2, then a divider, then section 1.
        setOrdering(1);
        addItem(new SectionItem(2));
        addItem(new DividerItem());
        addItem(new SectionItem(1));
    }

}
