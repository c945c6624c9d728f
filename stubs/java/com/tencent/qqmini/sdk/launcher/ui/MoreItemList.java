/*
 * The add methods use the fixed ids 0, 1, 3, 4 and SHORTCUT_ID; build returns the builder's own
 * list, not a copy.
 */
package com.tencent.qqmini.sdk.launcher.ui;

import java.util.ArrayList;

/** Stand-in for the QQ mini-game SDK's more-panel list (stubs/). */
public class MoreItemList {

    public static class Builder {
        private final ArrayList<MoreItem> items = new ArrayList<>();

        private Builder add(int id, String text, int drawable) {
            MoreItem item = new MoreItem();
            item.id = id;
            item.text = text;
            item.drawable = drawable;
            return addMoreItem(item);
        }

        public Builder addShareQQ(String text, int drawable) {
            return add(0, text, drawable);
        }

        public Builder addShareQzone(String text, int drawable) {
            return add(1, text, drawable);
        }

        public Builder addShareWxFriends(String text, int drawable) {
            return add(3, text, drawable);
        }

        public Builder addShareWxMoments(String text, int drawable) {
            return add(4, text, drawable);
        }

        public Builder addShortcut(String text, int drawable) {
            return add(MoreItem.SHORTCUT_ID, text, drawable);
        }

        public Builder addMoreItem(MoreItem item) {
            items.add(item);
            return this;
        }

        public ArrayList<MoreItem> build() {
            return items;
        }
    }
}
