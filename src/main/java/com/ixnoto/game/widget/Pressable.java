/*
 * Input and drawing callbacks that WidgetManager invokes on each widget.
 */
package com.ixnoto.game.widget;

import com.badlogic.gdx.graphics.Texture;

public interface Pressable {
    void onRelease();

    void onPress(int position);

    void draw(Texture texture);

    void onValue(int position);
}
