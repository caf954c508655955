/*
 * A 64 by 64 push button drawn from one of two textured quads, an up image and a down image taken
 * from side-by-side regions of the UI texture. onPress sets pressed and sends the listener its id
 * with 1, while both onValue and onRelease clear pressed and send 0; draw picks the quad by
 * pressed.
 */
package com.ixnoto.game.widget;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.ixnoto.render.Renderer;

public final class Button extends Widget {
    public boolean pressed = false;
    private Mesh upMesh;
    private Mesh downMesh;
    private int srcX;
    private int srcY;

    public Button(int id) {
        this.value = id;
        this.width = 64;
        this.height = 64;
        this.srcX = 0;
        this.srcY = 64;
        // Scales pixel sizes into texture coordinates: srcY 64 becomes 0.5 and the 64-pixel width
        // and height become 0.5, so the up quad samples u 0 to 0.5 and v 0.5 to 1.0.
        float s = 0.0078125F;
        float srcY2 = (float) this.srcY * s;
        float srcWidth = (float) this.width * s;
        float srcHeight = (float) this.height * s;
        this.upMesh = new Mesh(true, 4, new VertexAttribute[]{new VertexAttribute(0, 2, "a_position"), new VertexAttribute(3, 2, "a_texcoord")});
        // Four vertices of x, y, u, v each, with positions centred on the origin at plus or minus
        // 32.
        float[] vertices = new float[]{-0.5F * (float) this.width, 0.5F * (float) this.height, 0.0F, srcY2, -0.5F * (float) this.width, -0.5F * (float) this.height, 0.0F, srcY2 + srcHeight, 0.5F * (float) this.width, -0.5F * (float) this.height, 0.0F + srcWidth, srcY2 + srcHeight, 0.5F * (float) this.width, 0.5F * (float) this.height, 0.0F + srcWidth, srcY2};
        this.upMesh.a(vertices);
        this.downMesh = new Mesh(true, 4, new VertexAttribute[]{new VertexAttribute(0, 2, "a_position"), new VertexAttribute(3, 2, "a_texcoord")});
        // The down quad reuses the array with the same positions and v range but u shifted by 0.5,
        // so it samples u 0.5 to 1.0.
        vertices[0] = -0.5F * (float) this.width;
        vertices[1] = 0.5F * (float) this.height;
        vertices[2] = 0.5F;
        vertices[3] = srcY2;
        vertices[4] = -0.5F * (float) this.width;
        vertices[5] = -0.5F * (float) this.height;
        vertices[6] = 0.5F;
        vertices[7] = srcY2 + srcHeight;
        vertices[8] = 0.5F * (float) this.width;
        vertices[9] = -0.5F * (float) this.height;
        vertices[10] = srcWidth + 0.5F;
        vertices[11] = srcY2 + srcHeight;
        vertices[12] = 0.5F * (float) this.width;
        vertices[13] = 0.5F * (float) this.height;
        vertices[14] = srcWidth + 0.5F;
        vertices[15] = srcY2;
        this.downMesh.a(vertices);
    }

    @Override
    public final void onRelease() {
        this.pressed = false;
        if (this.listener != null) {
            this.listener.onValueChanged(this.value, 0.0F);
        }

    }

    /**
     * The position is ignored, so a press anywhere on the button counts the same.
     */
    @Override
    public final void onPress(int pos) {
        this.pressed = true;
        if (this.listener != null) {
            this.listener.onValueChanged(this.value, 1.0F);
        }

    }

    @Override
    public final void onValue(int pos) {
        // Letting go of the button releases it.
        this.onRelease();
    }

    @Override
    public final void draw(Texture ui) {
        Renderer.glContext.glEnable(GL10.GL_BLEND);
        Renderer.glContext.glEnable(GL10.GL_TEXTURE_2D);
        Renderer.glContext.a(1.0F, 1.0F, 1.0F, 1.0F);
        ui.bind();
        Renderer.glContext.c();
        // Quad corners lie at plus or minus width/2 and height/2, so the widget's centre is the
        // point passed here; with width 64 that is x + 32.
        Renderer.glContext.c((float) (this.x + this.width / 2), (float) (this.y + this.height / 2), 0.0F);
        if (this.pressed) {
            this.downMesh.a(6);
        } else {
            this.upMesh.a(6);
        }

        Renderer.glContext.b();
    }
}
